// Stand-in for the framework's bridge.MouseEvent: the position of a mouse event in the component.
package bridge;

public class MouseEvent
{
	private final int x;
	private final int y;

	public MouseEvent(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	public int getX()
	{
		return(x);
	}

	public int getY()
	{
		return(y);
	}
}
