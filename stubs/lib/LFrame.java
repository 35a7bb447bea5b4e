// Stand-in for the framework's game window: a Swing frame with an Actions and an Options menu and a sound switch.
package lib;

import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import bridge.JCheckBoxMenuItem;
import bridge.JMenu;
import bridge.JMenuItem;

@SuppressWarnings("serial")
public class LFrame extends JFrame implements LFrameProtocol
{
	/** end the program when the last window closes */
	public static boolean exitWithLastFrame = false;
	private static int openFrames = 0;
	private final JMenu actions = new JMenu(G.getTranslations().get("Actions"));
	private final JMenu options = new JMenu(G.getTranslations().get("Options"));
	private final JCheckBoxMenuItem sound = new JCheckBoxMenuItem(G.getTranslations().get("Sound"));
	private boolean dontKill = false;
	private boolean killed = false;
	/** what closing the window does, before the window goes */
	public Runnable onClose = null;

	public LFrame(String title)
	{
		super(title);
		JMenuBar bar = new JMenuBar();
		bar.add(actions);
		bar.add(options);
		options.add(sound);
		sound.setState(true);
		setJMenuBar(bar);
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e)
			{
				if(dontKill)
				{
					return;
				}
				if(onClose != null)
				{
					onClose.run();
				}
				else
				{
					killFrame();
				}
			}
		});
		synchronized(LFrame.class)
		{
			openFrames++;
		}
	}

	public JCheckBoxMenuItem addOption(String text, boolean initial, DeferredEvents events)
	{
		return(addOption(text, initial, options, events));
	}

	public JCheckBoxMenuItem addOption(String text, boolean initial, JMenu menu, DeferredEvents events)
	{
		JCheckBoxMenuItem item = new JCheckBoxMenuItem(text);
		item.setState(initial);
		if(events != null)
		{
			item.addActionListener(events);
		}
		menu.add(item);
		return(item);
	}

	public JMenuItem addAction(String text, DeferredEvents events)
	{
		JMenuItem item = new JMenuItem(text);
		if(events != null)
		{
			item.addActionListener(events);
		}
		actions.add(item);
		return(item);
	}

	public void addAction(JMenu menu, DeferredEvents events)
	{
		actions.add(menu);
	}

	public void removeAction(javax.swing.JMenuItem item)
	{
		if(item != null)
		{
			actions.remove(item);
		}
	}

	/** a menu of its own; items added to it later send their actions to events too */
	public void addToMenuBar(JMenu menu, DeferredEvents events)
	{
		if(events != null)
		{
			menu.getPopupMenu().addContainerListener(new ContainerAdapter() {
				public void componentAdded(ContainerEvent e)
				{
					if(e.getChild() instanceof javax.swing.JMenuItem)
					{
						((javax.swing.JMenuItem)e.getChild()).addActionListener(events);
					}
				}
			});
		}
		getJMenuBar().add(menu);
		getJMenuBar().revalidate();
	}

	public void setDontKill(boolean v)
	{
		dontKill = v;
	}

	public void setIconAsImage(Image im)
	{
		if((im != null) && (im.image != null))
		{
			setIconImage(im.image);
		}
	}

	public void setDoSound(boolean v)
	{
		sound.setState(v);
	}

	public boolean doSound()
	{
		return(sound.getState());
	}

	public void killFrame()
	{
		boolean last;
		synchronized(LFrame.class)
		{
			if(killed)
			{
				return;
			}
			killed = true;
			last = (--openFrames == 0);
		}
		dispose();
		if(last && exitWithLastFrame)
		{
			System.exit(0);
		}
	}

	/** shown or hidden on the window's own thread, whoever asks */
	public void setVisible(boolean v)
	{
		if(SwingUtilities.isEventDispatchThread())
		{
			super.setVisible(v);
		}
		else
		{
			SwingUtilities.invokeLater(() -> super.setVisible(v));
		}
	}

	public void screenResized()
	{
	}
}
