// Stand-in for the framework's bridge.ThreadDeath: the error that ends a thread that is stopped.
package bridge;

@SuppressWarnings({ "serial", "removal" })
public class ThreadDeath extends java.lang.ThreadDeath
{
}
