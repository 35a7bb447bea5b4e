/*
 * Starts the puzzle window and checks that its board begins with 20 mismatched links. It finds a
 * full solution on a separate scratch board by backtracking. It then reaches that solution in the
 * window only through mouse events: drags swap tiles, and clicks turn them. Chat messages confirm
 * the link count, the congratulations and the loss of the solution.
 */
package online.telsazo.common;

import static org.junit.Assert.*;

import org.junit.Test;

import bridge.MouseEvent;
import lib.XY;
import lobby.Launcher;
import online.telsazo.jdk11.GamePuzzle;

public class PuzzleTest implements GameConstants
{
	/** tiles and orientations, cell by cell, that match every link; found by trying each in turn */
	static boolean solve(GameBoard b, int cell, int[] tiles, boolean[] used, int[] orient)
	{
		// Every cell in match_X has been filled, so the arrangement is complete.
		if(cell == match_X.length) { return(true); }
		for(int i = 0; i < tiles.length; i++)
		{
			// !used[i] in the loop condition skips a tile already placed on an earlier cell.
			for(int o = 0; !used[i] && (o < 6); o++)
			{
				if(b.validSidesTest(tiles[i], o, match_X[cell], match_Y[cell]))
				{
					b.placeTile(tiles[i], match_X[cell], match_Y[cell], o);
					used[i] = true;
					orient[cell] = o;
					if(solve(b, cell + 1, tiles, used, orient)) { return(true); }
					// The deeper cells failed, so this placement is undone and the next
					// orientation or tile is tried.
					used[i] = false;
					b.removeTile(tiles[i]);
				}
			}
		}
		return(false);
	}

	static void click(GamePuzzle p, commonGameViewer v, int x, int y)
	{
		int px = (int)v.cellX(x), py = (int)v.cellY(y);
		p.mousePressed(new MouseEvent(px, py));
		p.mouseReleased(new MouseEvent(px, py));
	}

	@Test
	public void thePuzzleIsSolvedByTurningAndSwappingTiles()
	{
		GamePuzzle p = Launcher.startPuzzle(Launcher.settings(new String[] { "puzzle" }));
		TablePlayer.waitUntil("the puzzle", 10000, () -> (p.v != null) && p.v.isShowing() && (p.v.getHeight() > 0));
		lib.G.doDelay(300);
		commonGameViewer v = p.v;
		GameBoard b = p.b;
		// On a puzzle board computeScores returns the number of mismatched links rather than
		// refusing them.
		assertEquals(20, b.computeScores());
		// a single turn changes the count, and the count is shown
		click(p, v, match_X[0], match_Y[0]);
		int n = b.computeScores();
		assertNotEquals(20, n);
		TablePlayer.waitUntil("the count", 5000, () -> p.theChat.getMessages().contains(n + " links don't match."));
		int[] tiles = new int[match_X.length];
		for(int i = 0; i < tiles.length; i++) { tiles[i] = TILEBACK_TO_INTERNAL[MATCH_TILEBACK_NUMBERS[i]]; }
		GameBoard scratch = new GameBoard(1);
		// The scratch board is marked as a puzzle, like the window's board.
		scratch.puzzle = true;
		int[] orient = new int[tiles.length];
		assertTrue(solve(scratch, 0, tiles, new boolean[tiles.length], orient));
		for(int i = 0; i < tiles.length; i++)
		{
			// The scratch board now holds the solved tile for each puzzle cell.
			int want = scratch.board[match_X[i]][match_Y[i]];
			if(b.board[match_X[i]][match_Y[i]] != want)
			{	// drag the wanted tile onto this cell: the two change places
				// The wanted tile is found wherever it currently lies on the live board.
				XY from = b.getBoardXY(want);
				int fx = (int)v.cellX(from.x), fy = (int)v.cellY(from.y);
				int tx = (int)v.cellX(match_X[i]), ty = (int)v.cellY(match_Y[i]);
				p.mousePressed(new MouseEvent(fx, fy));
				p.mouseDragged(new MouseEvent(tx, ty));
				p.mouseReleased(new MouseEvent(tx, ty));
			}
			assertEquals(want, b.board[match_X[i]][match_Y[i]]);
			// Each click turns the tile once; at most six clicks cover every orientation, and the
			// loop stops as soon as the orientation matches.
			for(int k = 0; (k < 6) && (b.tileOrientation[want] != orient[i]); k++)
			{
				click(p, v, match_X[i], match_Y[i]);
			}
		}
		assertEquals(0, b.computeScores());
		TablePlayer.waitUntil("the congratulations", 5000, () -> p.theChat.getMessages().contains("Congratulations, you have finished the puzzle.")
				&& p.theChat.getMessages().contains("Your solution took "));
		// breaking the solution again
		click(p, v, match_X[5], match_Y[5]);
		TablePlayer.waitUntil("the loss", 5000, () -> p.theChat.getMessages().contains("You no longer have a solution to the puzzle."));
		p.kill();
	}
}
