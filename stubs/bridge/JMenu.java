// Stand-in for the framework's bridge.JMenu: Swing's menu, whose items are bridge menu items.
package bridge;

@SuppressWarnings("serial")
public class JMenu extends javax.swing.JMenu
{
	public JMenu(String title)
	{
		super(title);
	}

	public JMenuItem getItem(int i)
	{
		return((JMenuItem)super.getItem(i));
	}
}
