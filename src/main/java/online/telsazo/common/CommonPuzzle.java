package online.telsazo.common;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.RootPaneContainer;

import bridge.Color;

import lib.ChatInterface;
import lib.ExtendedHashtable;
import lib.G;
import lib.InternationalStrings;
import lib.LFrameProtocol;
import lib.XY;

/**
 * The match puzzle: the thirteen tiles of GameConstants' match tables lie on the board, and the
 * person turns them (a click) and swaps them (a drag onto another tile) until every link matches.
 */
public abstract class CommonPuzzle implements GameConstants
{
	public commonGameViewer v = null;
	public GameBoard b = null;
	public InternationalStrings s = null;
	public ChatInterface theChat = null;
	public LFrameProtocol myFrame = null;
	public ExtendedHashtable initInfo = null;
	// 0 while running, else the time to stop
	public long exitTime = 0;
	private long startTime = 0;
	private boolean solved = false;
	// the tile the mouse went down on, or -1
	private int pressed = -1;
	private int pressX, pressY;

	public CommonPuzzle()
	{
	}

	public void init(ExtendedHashtable info, LFrameProtocol frame)
	{
		initInfo = info;
		myFrame = frame;
		s = G.getTranslations();
		theChat = (ChatInterface)info.get("theChat");
		if(theChat == null)
		{
			info.put("theChat", theChat = new ChatInterface());
		}
		v = (commonGameViewer)info.get("viewer");
		v.init(info, frame, null);
		b = v.b;
		b.puzzle = true;
		for(int i = 0; i < MATCH_TILEBACK_NUMBERS.length; i++)
		{
			b.placeTile(TILEBACK_TO_INTERNAL[MATCH_TILEBACK_NUMBERS[i]], match_X[i], match_Y[i], MATCH_EXCESS_ROTATION[i]);
		}
		v.saveDisplayBoard();
	}

	/** the window: the board with the chat below it; the puzzle starts */
	public void FinishSetup()
	{
		if(myFrame instanceof RootPaneContainer)
		{
			((RootPaneContainer)myFrame).getContentPane().add(v, BorderLayout.CENTER);
			((RootPaneContainer)myFrame).getContentPane().add(theChat, BorderLayout.SOUTH);
		}
		if(myFrame instanceof Window)
		{
			((Window)myFrame).setSize(initInfo.getInt("width", 1000), initInfo.getInt("height", 860));
		}
		myFrame.setVisible(true);
		theChat.postMessage(1000995, "chat", s.get("Welcome to the Game Puzzles!"));
		startTime = G.Date();
		showMismatches();
	}

	public void run()
	{
		init(initInfo, myFrame);
		FinishSetup();
		while((exitTime == 0) || (G.Date() < exitTime))
		{
			v.ViewerRun(200);
		}
		myFrame.killFrame();
	}

	public void kill()
	{
		exitTime = G.Date();
	}

	public long doTouch()
	{
		return(G.Date());
	}

	/** the puzzle has no actions of its own */
	public void handleActionEvent(Object target)
	{
	}

	public void killSelector()
	{
	}

	/** the mouse goes down on a tile: it may be turned or dragged */
	public void mousePressed(int x, int y)
	{
		int[] cell = v.cellAt(x, y);
		pressed = ((cell == null) || !b.validBoardPos(cell[0], cell[1])) ? -1 : b.board[cell[0]][cell[1]];
		pressX = x;
		pressY = y;
		v.handleMouseDown(x, y, 1);
		if(pressed > 0)
		{
			v.startMoving(v.myplayer, pressed, x, y, x, y);
		}
	}

	/** a click turns the tile; a drag onto another tile swaps the two */
	public void DoMouseReleased(int x, int y)
	{
		int tile = pressed;
		pressed = -1;
		if(tile > 0)
		{
			XY from = b.getBoardXY(tile);
			if((Math.abs(x - pressX) + Math.abs(y - pressY)) <= 6)
			{
				b.setTileOrientation(tile, b.tileOrientation[tile] + 1);
			}
			else
			{
				int[] cell = v.cellAt(x, y);
				int other = (cell == null) ? -1 : b.board[cell[0]][cell[1]];
				if((other > 0) && (other != tile))
				{
					int o1 = b.tileOrientation[tile];
					int o2 = b.tileOrientation[other];
					b.removeTile(tile);
					b.placeTile(other, from.x, from.y, o2);
					b.placeTile(tile, cell[0], cell[1], o1);
				}
			}
			showMismatches();
		}
		v.handleMouseUp(x, y);
	}

	private String duration(long ms)
	{
		long sec = ms / 1000;
		return((sec < 60) ? s.get("#1 seconds", new String[] { "" + sec })
				: (sec < 120) ? s.get("1 minute #1 seconds", new String[] { "" + (sec % 60) })
				: s.get("#1 minute #2 seconds", new String[] { "" + (sec / 60), "" + (sec % 60) }));
	}

	/** the count of links that don't match, or the congratulations */
	void showMismatches()
	{
		int n = b.computeScores();
		String msg;
		if(n == 0)
		{
			msg = s.get("Congratulations, you have finished the puzzle.");
			theChat.postMessage(1000995, "chat", msg);
			theChat.postMessage(1000995, "chat", s.get("Your solution took #1", new String[] { duration(G.Date() - startTime) }));
			solved = true;
		}
		else
		{
			if(solved)
			{
				theChat.postMessage(1000995, "chat", s.get("You no longer have a solution to the puzzle."));
				solved = false;
			}
			msg = (n == 1) ? s.get("1 link doesn't match.") : s.get("#2 links don't match.", new String[] { "", "" + n });
			theChat.postMessage(1000995, "chat", msg);
		}
		v.setUserMessage(Color.white, msg);
	}
}
