// Stand-in for the framework's bridge.ActionEvent: an action on a menu item or control.
package bridge;

public class ActionEvent
{
	private final Object source;

	public ActionEvent(Object source)
	{
		this.source = source;
	}

	public Object getSource()
	{
		return(source);
	}
}
