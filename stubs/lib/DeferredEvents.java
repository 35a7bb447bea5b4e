// Stand-in for the framework's deferred events: menu actions queued on the window's thread, run later on the game's.
package lib;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public class DeferredEvents implements ActionListener
{
	private final Vector<ActionEvent> queue = new Vector<ActionEvent>();

	public void actionPerformed(ActionEvent e)
	{
		queue.addElement(e);
	}

	/** run every queued event through the handler */
	public void handleDeferredEvent(DeferredEventHandler handler)
	{
		while(!queue.isEmpty())
		{
			ActionEvent e = queue.remove(0);
			handler.handleDeferredEvent(e.getSource(), e.getActionCommand());
		}
	}
}
