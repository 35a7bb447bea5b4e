// Stand-in for the framework's lib.G: the static services a game uses (settings, time, errors, instances).
package lib;

public class G
{
	public static long Date()
	{
		return(System.currentTimeMillis());
	}
}
