// Stand-in for the framework's bridge.ItemEvent: a check box item changed state.
package bridge;

public class ItemEvent
{
	private final Object source;

	public ItemEvent(Object source)
	{
		this.source = source;
	}

	public Object getSource()
	{
		return(source);
	}
}
