// Stand-in for the framework's lib.SizeProvider: a component that reports its size.
package lib;

public interface SizeProvider
{
}
