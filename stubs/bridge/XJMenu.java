// Stand-in for the framework's bridge.XJMenu: a menu that may be shown as a pop-up; here a plain menu.
package bridge;

@SuppressWarnings("serial")
public class XJMenu extends JMenu
{
	public XJMenu(String title, boolean popup)
	{
		super(title);
	}
}
