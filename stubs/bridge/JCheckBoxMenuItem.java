// Stand-in for the framework's bridge.JCheckBoxMenuItem: a menu item with a check box.
package bridge;

import javax.swing.JToggleButton;

@SuppressWarnings("serial")
public class JCheckBoxMenuItem extends JMenuItem
{
	public JCheckBoxMenuItem(String text)
	{
		super(text);
		setModel(new JToggleButton.ToggleButtonModel());
	}

	public String getUIClassID()
	{
		return("CheckBoxMenuItemUI");
	}

	public boolean getState()
	{
		return(isSelected());
	}

	public void setState(boolean v)
	{
		setSelected(v);
	}

	public void addItemListener(ItemListener l)
	{
		super.addItemListener((e) -> l.itemStateChanged(new ItemEvent(this)));
	}
}
