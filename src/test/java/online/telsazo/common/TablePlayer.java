package online.telsazo.common;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Vector;

import bridge.MouseEvent;
import lib.ExtendedHashtable;
import lib.XY;
import lobby.Launcher;

/** plays the people's moves of a game with the mouse, as a person at the window does */
class TablePlayer
{
	final commonGame game;
	final File dir;

	TablePlayer(File dir, String... settings)
	{
		this.dir = dir;
		String[] args = new String[settings.length + 6];
		args[0] = "game";
		args[1] = "offline";
		args[2] = "documentbase=" + dir;
		args[3] = "offlinedir=" + dir + "/offline";
		args[4] = "maildir=" + dir + "/mail";
		args[5] = "sound=false";
		System.arraycopy(settings, 0, args, 6, settings.length);
		ExtendedHashtable info = Launcher.settings(args);
		game = Launcher.startGame(info);
		waitUntil("the window", 20000, () -> (game.v != null) && game.v.isShowing() && (game.v.getHeight() > 0) && game.allPlayersReady() && (game.whoseTurn != null));
		lib.G.doDelay(500);
	}

	/** a person at the window of a game already running */
	TablePlayer(commonGame game)
	{
		this.game = game;
		this.dir = null;
	}

	static void waitUntil(String what, long ms, java.util.function.BooleanSupplier cond)
	{
		long end = System.currentTimeMillis() + ms;
		while(!cond.getAsBoolean())
		{
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			lib.G.doDelay(20);
		}
	}

	/** a copy of the board's cells */
	static int[][] board(GameBoard b)
	{
		int[][] c = new int[67][];
		for(int x = 0; x < 67; x++) { c[x] = b.board[x].clone(); }
		return(c);
	}

	File savedGame()
	{
		File[] f = new File(dir, "games").listFiles((d, n) -> n.endsWith(".sgf"));
		return(((f == null) || (f.length == 0)) ? null : f[0]);
	}

	void press(int x, int y)
	{
		game.mousePressed(new MouseEvent(x, y));
	}

	void release(int x, int y)
	{
		game.mouseReleased(new MouseEvent(x, y));
	}

	/** drag with the mouse from x,y to x2,y2 */
	void drag(int x, int y, int x2, int y2)
	{
		press(x, y);
		game.mouseDragged(new MouseEvent((x + x2) / 2, (y + y2) / 2));
		game.mouseDragged(new MouseEvent(x2, y2));
		release(x2, y2);
	}

	/** choose the item named text in the window's menus (Actions, Options), as a person does */
	static void chooseAction(lib.LFrameProtocol frame, String text) throws Exception
	{
		javax.swing.JMenuBar bar = ((javax.swing.JFrame)frame).getJMenuBar();
		for(int m = 0; m < bar.getMenuCount(); m++)
		{
			for(int i = 0; i < bar.getMenu(m).getItemCount(); i++)
			{
				javax.swing.JMenuItem item = bar.getMenu(m).getItem(i);
				if((item != null) && text.equals(item.getText())) { javax.swing.SwingUtilities.invokeAndWait(item::doClick); }
			}
		}
	}

	/** drag a legal tile of p's rack to its cell, click it until it fits, click the blue dot */
	void playMove(commonPlayer p)
	{
		commonGameViewer v = game.v;
		GameBoard b = game.b;
		Vector<Object> moves = b.getBoardMoveList(p.index, null);
		assertFalse("no move for " + p, moves.isEmpty());
		movespec m = (movespec)moves.elementAt(0);
		int slot = m.tileindex;
		int steps = v.moveStep;
		int sx = v.slotX(p, slot), sy = v.slotY(p, slot);
		int cx = (int)v.cellX(m.x), cy = (int)v.cellY(m.y);
		drag(sx, sy, cx, cy);
		XY at = b.getBoardXY(m.tile);
		assertNotNull("dropped tile " + m, at);
		cx = (int)v.cellX(at.x);
		cy = (int)v.cellY(at.y);
		for(int i = 0; (i < 6) && !b.validBoardPosition(); i++)
		{
			press(cx, cy);
			release(cx, cy);
		}
		assertTrue("no orientation fits " + m, b.validBoardPosition());
		press(sx, sy);
		release(sx, sy);
		waitUntil("the commit of " + m, 10000, () -> v.moveStep > steps);
	}

	/** play the people's turns until the game is saved */
	File playToTheEnd(long ms)
	{
		long end = System.currentTimeMillis() + ms;
		while(savedGame() == null)
		{
			if(System.currentTimeMillis() > end)
			{
				for(java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet())
				{
					if(e.getKey().getName().equals("Game")) { for(StackTraceElement st : e.getValue()) { System.out.println("  " + st); } }
				}
				fail("the game did not end: turn " + game.whoseTurn + " board turn " + game.b.whoseTurn + " placed " + game.b.placedPiece
						+ " moves " + ((game.whoseTurn == null) ? -1 : game.b.getBoardMoveList(game.whoseTurn.index, null).size()) + " tiles " + game.b.tilesLeft
						+ " chat " + game.theChat.getMessages());
			}
			commonPlayer p = game.whoseTurn;
			// a person is slower than the game's next step
			lib.G.doDelay(250);
			if((p != null) && (p == game.whoseTurn) && (p.robotPlayer == null) && (game.b.placedPiece <= 0)
					&& !game.b.getBoardMoveList(p.index, null).isEmpty() && (p.index == game.b.whoseTurn))
			{
				playMove(p);
			}
		}
		return(savedGame());
	}

	void quit()
	{
		game.kill();
	}
}
