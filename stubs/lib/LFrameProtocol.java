// Stand-in for the framework's lib.LFrameProtocol: the window a game runs in, with its menus.
package lib;

import bridge.JCheckBoxMenuItem;
import bridge.JMenu;
import bridge.JMenuItem;

public interface LFrameProtocol
{
	public JCheckBoxMenuItem addOption(String text, boolean initial, DeferredEvents events);
	public JCheckBoxMenuItem addOption(String text, boolean initial, JMenu menu, DeferredEvents events);
	public JMenuItem addAction(String text, DeferredEvents events);
	public void addAction(JMenu menu, DeferredEvents events);
	public void removeAction(javax.swing.JMenuItem item);
	public void addToMenuBar(JMenu menu, DeferredEvents events);
	public void setDontKill(boolean v);
	public void setIconAsImage(Image im);
	public void setDoSound(boolean v);
	public boolean doSound();
	public void killFrame();
	public void setVisible(boolean v);
	public void screenResized();
}
