// Stand-in for the framework's lib.XY: a board cell, equal by value so it can key a Hashtable.
package lib;

public class XY implements java.io.Serializable
{
	public int x;
	public int y;

	public XY(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	public boolean equals(Object o)
	{
		return((o instanceof XY) && (((XY)o).x == x) && (((XY)o).y == y));
	}

	public int hashCode()
	{
		return((x * 1000) + y);
	}

	public String toString()
	{
		return("(" + x + "," + y + ")");
	}
}
