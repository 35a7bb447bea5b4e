package online.telsazo.common;

import lib.ExtendedHashtable;
import lib.G;
import online.shared.LaunchUser;
import online.shared.SharedConstants;

/**
 * A seat at the table: who sits there, its colour and order, its clock, and the robot that plays it.
 * index is the slot in the players array and the board's rack number; order is the lobby's seating order.
 */
public class commonPlayer implements SharedConstants
{
	public int index = -1;
	public int channel = -1;
	public int color = -1;
	private int order = 0;
	public String trueName = null;
	public String userName = "";
	public String uid = null;
	public String IP = null;
	public String localIP = null;
	// non-null marks a vacant seat
	public String qcode = null;
	public boolean spectator = false;
	public boolean primary = false;
	public LaunchUser launchUser = null;
	public ExtendedHashtable info = new ExtendedHashtable();
	public int majorVersion = 0;
	public int minorVersion = 0;
	public long elapsedTime = 0;
	public long clock = 0;
	public long ping = -1;
	public int finalScore = 0;
	public int focuschanged = 0;
	public int handicap = 0;
	public int spread = 0;
	public boolean resigned = false;
	public boolean reverseView = false;
	public boolean tilesReceived = false;
	public boolean tilesSent = false;
	public int movingTile = -1;
	public int xbar = 0;
	public long lastInputTime = 0;
	// the remote pointer: x, y, the tile carried, and whether it shows
	public int mouseX = -1;
	public int mouseY = -1;
	public int mouseTile = -1;
	public boolean mouseOn = false;
	// the robot that plays this seat, if any
	public RobotProtocol robotPlayer = null;
	// what the robot waits for before it is given another turn, null when idle
	public String robotWait = null;
	public boolean robotRun = false;
	// the move a robot opponent has chosen, not yet sent
	public movespec robotMove = null;
	private movespec robotForfeit = null;

	public commonPlayer()
	{
	}

	public int getOrder()
	{
		return(order);
	}

	/** the seating order, also as sent in messages (1000 + order) */
	public void setOrder(int o)
	{
		order = o % 100;
	}

	public int colourIndex()
	{
		return(color % 4);
	}

	public String colourString()
	{
		return((color < 0) ? "NoColor" : colourStrings[color % 4]);
	}

	/** the shown name always changes; the true name only when real */
	public void setPlayerName(String name, boolean real)
	{
		userName = name;
		if(real)
		{
			trueName = name;
		}
	}

	public String getPlayerInfo(String key)
	{
		String val = (String)info.get(key);
		return((val == null) ? "" : val);
	}

	public void setPlayerInfo(String key, String val)
	{
		info.put(key, val);
	}

	public void setElapsedTime(long t)
	{
		elapsedTime = t;
	}

	public String timeSummary()
	{
		return(elapsedTime + " " + clock + " " + ping);
	}

	public synchronized void UpdateLastInputTime()
	{
		lastInputTime = System.currentTimeMillis();
	}

	/** r plays this seat from now on, in place of any robot before it */
	public void startRobot(RobotProtocol r)
	{
		if((robotPlayer != null) && (robotPlayer != r))
		{
			robotPlayer.Quit();
		}
		robotPlayer = r;
		robotRun = true;
		robotForfeit = null;
		r.StartRobot(true);
	}

	/** stop and end this seat's robot; true if there was one */
	public boolean stopRobot()
	{
		RobotProtocol r = robotPlayer;
		if(r == null)
		{
			return(false);
		}
		r.StopRobot();
		r.Quit();
		robotPlayer = null;
		robotWait = null;
		robotRun = false;
		return(true);
	}

	public void toggleRobotRun()
	{
		RobotProtocol r = robotPlayer;
		if(r != null)
		{
			robotRun = !robotRun;
			if(robotRun)
			{
				r.StartRobot(true);
			}
			else
			{
				r.StopRobot();
			}
		}
	}

	/** give the robot its turn, waiting until it has moved */
	public void doTurnStep()
	{
		setRobotWait("robot turn", "doTurnStep");
		robotPlayer.DoTurnStep(this);
	}

	/** a stopped robot (one that made a test move) waits for nothing: a person plays the seat */
	public void setRobotWait(String waitFor, String reason)
	{
		robotWait = ((robotPlayer == null) || robotRun) ? waitFor : null;
	}

	public void setRobotForfeit(movespec m)
	{
		robotForfeit = m;
	}

	/** a robot that made an illegal move or took too long loses; offline, where nothing
	 * echoes, a robot that has stopped running waits for nothing */
	public void checkRobotForfeit()
	{
		if(robotForfeit != null)
		{
			throw new Error(userName + " forfeits by an illegal move " + robotForfeit);
		}
		RobotProtocol r = robotPlayer;
		if((r != null) && r.Running() && (lastInputTime > 0) && (System.currentTimeMillis() - lastInputTime > GameConstants.MAX_ROBOT_TIME))
		{
			throw new Error(userName + " forfeits by taking too long");
		}
		if(G.offline() && (robotWait != null) && (r != null) && !r.Running())
		{
			robotWait = null;
		}
	}

	/** a spectator takes over the seat of p */
	public void bePlayer(commonPlayer p)
	{
		index = p.index;
		color = p.color;
		order = p.order;
		elapsedTime = p.elapsedTime;
		tilesSent = p.tilesSent;
		tilesReceived = p.tilesReceived;
		handicap = p.handicap;
		spread = p.spread;
		spectator = false;
		qcode = null;
	}

	public void mouseTracking(int x, int y, int tile, boolean on)
	{
		mouseX = x;
		mouseY = y;
		mouseTile = tile;
		mouseOn = on;
	}

	// the game drops pointers while they are not tracked; hide the last one
	public void setMouseTrack(boolean v)
	{
		if(!v)
		{
			mouseOn = false;
		}
	}

	private boolean sameAs(commonPlayer[] ps, String what)
	{
		for(commonPlayer p : ps)
		{
			if((p != null) && (p != this) && !p.spectator)
			{
				String mine = "IP".equals(what) ? IP : localIP;
				String his = "IP".equals(what) ? p.IP : p.localIP;
				if((mine != null) && mine.equals(his))
				{
					return(true);
				}
			}
		}
		return(false);
	}

	public boolean sameIP(commonPlayer[] ps)
	{
		return(sameAs(ps, "IP"));
	}

	public boolean sameHost(commonPlayer[] ps)
	{
		return(sameAs(ps, "localIP"));
	}

	/** the code keeps no browser cookie for a player */
	public boolean sameCookie(commonPlayer[] ps)
	{
		return(false);
	}

	/** another player's clock offset within a second of this one's */
	public boolean sameClock(commonPlayer[] ps)
	{
		for(commonPlayer p : ps)
		{
			if((p != null) && (p != this) && !p.spectator && (clock != 0) && (Math.abs(p.clock - clock) < 1000))
			{
				return(true);
			}
		}
		return(false);
	}

	public static commonPlayer firstPlayer(commonPlayer[] ps)
	{
		for(commonPlayer p : ps)
		{
			if(p != null)
			{
				return(p);
			}
		}
		return(null);
	}

	/** the next seated player after p, or null after the last */
	public static commonPlayer nextPlayer(commonPlayer[] ps, commonPlayer p)
	{
		boolean seen = false;
		for(commonPlayer q : ps)
		{
			if(seen && (q != null))
			{
				return(q);
			}
			seen |= (q == p);
		}
		return(null);
	}

	/** the next seated player after p, wrapping to the first */
	public static commonPlayer circularNextPlayer(commonPlayer[] ps, commonPlayer p)
	{
		commonPlayer n = nextPlayer(ps, p);
		return((n == null) ? firstPlayer(ps) : n);
	}

	public static commonPlayer findPlayerByChannel(commonPlayer[] ps, int ch)
	{
		for(commonPlayer p : ps)
		{
			if((p != null) && (p.channel == ch))
			{
				return(p);
			}
		}
		return(null);
	}

	public static commonPlayer findPlayerByColor(commonPlayer[] ps, int col)
	{
		for(commonPlayer p : ps)
		{
			if((p != null) && (p.color == col))
			{
				return(p);
			}
		}
		return(null);
	}

	public static commonPlayer findPlayerByIndexIf(commonPlayer[] ps, int idx)
	{
		for(commonPlayer p : ps)
		{
			if((p != null) && (p.index == idx))
			{
				return(p);
			}
		}
		return(null);
	}

	public static commonPlayer findPlayerByIndex(commonPlayer[] ps, int idx)
	{
		commonPlayer p = findPlayerByIndexIf(ps, idx);
		if(p == null)
		{
			throw new Error("No player with index " + idx);
		}
		return(p);
	}

	public static int numberOfPlayers(commonPlayer[] ps)
	{
		int n = 0;
		for(commonPlayer p : ps)
		{
			if(p != null)
			{
				n++;
			}
		}
		return(n);
	}

	public static void initPlayers(commonPlayer[] ps)
	{
		java.util.Arrays.fill(ps, null);
	}

	/** sort in place by order, empty seats last, and make each index its new slot */
	public static void reorderPlayers(commonPlayer[] ps)
	{
		java.util.Arrays.sort(ps, (a, b) -> (a == null) ? ((b == null) ? 0 : 1) : ((b == null) ? -1 : Integer.compare(a.order, b.order)));
		for(int i = 0; i < ps.length; i++)
		{
			if(ps[i] != null)
			{
				ps[i].index = i;
			}
		}
	}

	public String toString()
	{
		return("<player " + index + " " + userName + ">");
	}
}
