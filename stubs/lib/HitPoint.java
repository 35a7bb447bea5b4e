// Stand-in for the framework's lib.HitPoint: the point a mouse event hit.
package lib;

public class HitPoint
{
	public int x;
	public int y;

	public HitPoint(int x, int y)
	{
		this.x = x;
		this.y = y;
	}
}
