package online.telsazo.common;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowAdapter;

import javax.swing.JFrame;
import javax.swing.RootPaneContainer;

import bridge.MouseEvent;
import bridge.WindowEvent;

import lib.ChatInterface;
import lib.DeferredEventHandler;
import lib.DeferredEvents;
import lib.ExtendedHashtable;
import lib.G;
import lib.InternationalStrings;
import lib.LFrameProtocol;

import online.shared.SharedConstants;

/**
 * The base of a game's client: the viewer and board it plays on, the chat, the frame and its
 * menus, the settings it was launched with, and the robots it can run.
 */
public abstract class commonPanel implements SharedConstants, DeferredEventHandler
{
	public commonGameViewer v = null;
	public GameBoard b = null;
	public InternationalStrings s = null;
	public ChatInterface theChat = null;
	public LFrameProtocol myFrame = null;
	public LFrameProtocol selectorFrame = null;
	public ExtendedHashtable sharedInfo = null;
	public ExtendedHashtable initInfo = null;
	public DeferredEvents deferredEvents = null;
	public boolean reviewOnly = false;
	public boolean chatOnly = false;
	public boolean extraactions = false;
	// 0 while running, else the time to stop
	public long exitTime = 0;
	public int randomseed = 0;

	// robots known by uid, with their level and evaluator
	public static String[] robotUids = {};
	public static int[] robotLevels = {};
	public static String[] robotEvaluators = {};
	// the robot levels this program has: 0 autoPlay, 1 betterPlay
	public static boolean[] RobotClassAvailable = { true, true, false, false, false, false };
	public static String[] RobotLevelEvaluator = { autoPlay.DEFAULT_EVALUATOR, "G:-common.BetterGameEvaluator", null, null, null, null };

	private JFrame chatFrame = null;

	public commonPanel()
	{
	}

	/** take up the launch settings, the frame, and the viewer with its board and chat */
	public void init(ExtendedHashtable info, LFrameProtocol frame)
	{
		initInfo = sharedInfo = info;
		myFrame = frame;
		s = G.getTranslations();
		reviewOnly = info.getBoolean("reviewOnly", false);
		chatOnly = info.getBoolean("chatOnly", false);
		extraactions = info.getBoolean("extraactions", false);
		theChat = (ChatInterface)info.get("theChat");
		if(theChat == null)
		{
			info.put("theChat", theChat = new ChatInterface());
		}
		v = (commonGameViewer)info.get("viewer");
		if(v != null)
		{
			v.init(info, frame, null);
			b = v.b;
			deferredEvents = v.deferredEvents;
		}
		else
		{
			b = new GameBoard(info.getInt("randomseed", 0));
			deferredEvents = new DeferredEvents();
		}
		if(frame instanceof Window)
		{
			((Window)frame).addWindowListener(new WindowAdapter() {
				public void windowActivated(java.awt.event.WindowEvent e)
				{
					commonPanel.this.windowActivated(new WindowEvent(true));
				}

				public void windowDeactivated(java.awt.event.WindowEvent e)
				{
					commonPanel.this.windowDeactivated(new WindowEvent(false));
				}
			});
		}
	}

	/** the panel's own menu items: it has none beyond the game's */
	public void initMenus()
	{
	}

	/** show the chat in a frame of its own, or below the board */
	public void CreateChat(boolean framed)
	{
		if(framed)
		{
			chatFrame = new JFrame(s.get("Chat"));
			chatFrame.add(theChat);
			chatFrame.pack();
			chatFrame.setVisible(true);
		}
		else if(myFrame instanceof RootPaneContainer)
		{
			Container c = ((RootPaneContainer)myFrame).getContentPane();
			c.add(theChat, BorderLayout.SOUTH);
			c.validate();
		}
	}

	/** put the viewer in the frame, at the size the settings ask for */
	public void setGameBounds(ExtendedHashtable info)
	{
		if((myFrame instanceof RootPaneContainer) && (v != null))
		{
			((RootPaneContainer)myFrame).getContentPane().add(v, BorderLayout.CENTER);
		}
		if(myFrame instanceof Window)
		{
			((Window)myFrame).setSize(info.getInt("width", 1000), info.getInt("height", 860));
		}
	}

	public void setVisible(boolean vis)
	{
		if(v != null)
		{
			v.setVisible(vis);
		}
	}

	/** one step of the display */
	public void runStep(int wait)
	{
		if(v != null)
		{
			v.repaint();
		}
	}

	public void kill()
	{
		if(exitTime == 0)
		{
			exitTime = G.Date();
		}
		if(chatFrame != null)
		{
			chatFrame.dispose();
		}
	}

	public void killSelector()
	{
		LFrameProtocol f = selectorFrame;
		selectorFrame = null;
		if(f != null)
		{
			f.killFrame();
		}
	}

	/** the panel handles no deferred event itself */
	public boolean handleDeferredEvent(Object target, String command)
	{
		return(false);
	}

	public void SelectGame(String name)
	{
		if(v != null)
		{
			v.SelectGame(name);
		}
	}

	public void setServerFile(String filename)
	{
		if(v != null)
		{
			v.doLoadUrl(filename, null);
		}
	}

	public void set(String var, String value)
	{
		sharedInfo.put(var, value);
	}

	public long doTouch()
	{
		return(G.Date());
	}

	public void windowActivated(WindowEvent e)
	{
	}

	public void windowDeactivated(WindowEvent e)
	{
	}

	public abstract void mousePressed(int x, int y);

	public abstract void DoMouseReleased(int x, int y);

	public void mousePressed(MouseEvent e)
	{
		mousePressed(e.getX(), e.getY());
	}

	public void mouseReleased(MouseEvent e)
	{
		DoMouseReleased(e.getX(), e.getY());
	}

	/** the pointer at x,y, for the others' windows */
	public abstract void TrackMouse(int x, int y);

	public void mouseDragged(MouseEvent e)
	{
		if(v != null)
		{
			v.handleDragEvent(e.getX(), e.getY(), e.getX(), e.getY());
			TrackMouse(e.getX(), e.getY());
		}
		doTouch();
	}

	public void mouseMoved(MouseEvent e)
	{
		if(v != null)
		{
			v.handleMouseMoveEvent(e.getX(), e.getY());
			TrackMouse(e.getX(), e.getY());
		}
	}
}
