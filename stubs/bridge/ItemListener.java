// Stand-in for the framework's bridge.ItemListener.
package bridge;

public interface ItemListener
{
	public void itemStateChanged(ItemEvent e);
}
