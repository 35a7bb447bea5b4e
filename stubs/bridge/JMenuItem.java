// Stand-in for the framework's bridge.JMenuItem: Swing's menu item.
package bridge;

@SuppressWarnings("serial")
public class JMenuItem extends javax.swing.JMenuItem
{
	public JMenuItem(String text)
	{
		super(text);
	}
}
