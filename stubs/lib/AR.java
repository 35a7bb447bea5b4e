// Stand-in for the framework's lib.AR: array helpers.
package lib;

public class AR
{
	public static void setValue(int[] a, int v)
	{
		java.util.Arrays.fill(a, v);
	}

	public static void copy(int[] to, int[] from)
	{
		System.arraycopy(from, 0, to, 0, Math.min(to.length, from.length));
	}
}
