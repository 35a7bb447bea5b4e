// Stand-in for the framework's lib.Random: the robots' random numbers, from the JDK's.
package lib;

public class Random extends java.util.Random
{
	public Random()
	{
		super();
	}
}
