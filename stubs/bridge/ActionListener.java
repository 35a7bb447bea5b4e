// Stand-in for the framework's bridge.ActionListener.
package bridge;

public interface ActionListener
{
	public void actionPerformed(ActionEvent e);
}
