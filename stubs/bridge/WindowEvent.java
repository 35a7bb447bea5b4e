// Stand-in for the framework's bridge.WindowEvent: the game window gained or lost the focus.
package bridge;

public class WindowEvent
{
	public final boolean active;

	public WindowEvent(boolean active)
	{
		this.active = active;
	}
}
