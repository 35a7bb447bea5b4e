package online.telsazo.common;

import static org.junit.Assert.*;

import java.util.Enumeration;
import java.util.Vector;

import org.junit.Test;

import lib.XY;

public class GameBoardTest
{
	/** put some free tile that can legally go to x,y into pl's slot 0 and commit it there; the tile, or -1 */
	static int placeSomewhere(GameBoard b, int pl, int x, int y)
	{
		for(int t = 1; t <= 56; t++)
		{
			if(b.getBoardXY(t) != null || b.userPieces[pl][0] == t) { continue; }
			try { b.TakeTile(pl, 0, t, pl); } catch(Error e) { continue; }
			for(Object o : b.getBoardMoveList(pl, null))
			{
				movespec m = (movespec)o;
				if((m.x == x) && (m.y == y))
				{
					b.commitToTile(x, y, pl, 0, m.orient);
					return(t);
				}
			}
			b.TakeTile(pl, 0, -1, pl);
			b.ReturnTile(t);
		}
		return(-1);
	}

	@Test
	public void linksMustMatchTheirNeighbours()
	{
		GameBoard b = new GameBoard(1234);
		assertTrue(placeSomewhere(b, 0, 32, 18) > 0);
		int t = 0, good = 0, bad = 0;
		for(int c = 1; (c <= 56) && (good == 0); c++)
		{
			if(b.getBoardXY(c) != null) { continue; }
			t = c;
			good = bad = 0;
			for(int o = 0; o < 6; o++)
			{
				if(b.validSidesTest(t, o, 34, 18)) { good++; } else { bad++; }
			}
		}
		assertTrue("some orientations match", good > 0);
		assertTrue("some do not", bad > 0);
		// a mismatched tile on the board is an error when scoring
		for(int o = 0; o < 6; o++)
		{
			if(!b.validSidesTest(t, o, 34, 18))
			{
				b.TakeTile(1, 0, t, 1);
				b.placeTile(1, 0, 34, 18, o);
				assertFalse(b.validBoardPosition());
				b.removeTile(34, 18);
				b.placeTile(t, 34, 18, o);
				// a puzzle board counts the mismatched link instead of refusing it
				b.puzzle = true;
				assertEquals(1, b.computeScores());
				break;
			}
		}
	}

	@Test
	public void isolatedAndInvalidPlacesAreRefused()
	{
		GameBoard b = new GameBoard(99);
		// the first tile goes only to the centre
		assertTrue(b.adjacentSpace(32, 18));
		assertFalse(b.adjacentSpace(40, 18));
		int first = placeSomewhere(b, 0, 32, 18);
		assertTrue(first > 0);
		int t = b.RandomTile();
		for(int o = 0; o < 6; o++)
		{
			assertFalse("no neighbour", b.validSidesTest(t, o, 40, 18));
		}
		assertFalse(b.validBoardPos(0, 5));
		assertFalse(b.validBoardPos(67, 5));
		assertFalse(b.validBoardPos(5, 36));
		b.TakeTile(1, 0, t, 1);
		b.setWhoseTurn(1);
		assertFalse(b.LegalMoveP(new movespec(null, -1, 40, 18, t, 0, false)));
		assertEquals(-1, placeSomewhere(b, 1, 40, 18));
	}

	@Test
	public void forcedSpacesForceTheTilesThatFit()
	{
		GameBoard b = new GameBoard(7);
		assertTrue(placeSomewhere(b, 0, 32, 18) > 0);
		assertTrue(placeSomewhere(b, 0, 34, 18) > 0);
		assertFalse(b.isForced(33, 17));
		assertTrue(placeSomewhere(b, 0, 35, 17) > 0);
		assertTrue(b.threeSides(33, 17));
		// give player 1 one tile that fits there and one that does not
		int fits = -1, misfit = -1;
		for(int t = 1; t <= 56; t++)
		{
			if(b.getBoardXY(t) != null || b.userPieces[0][0] == t) { continue; }
			if(b.tileFits(33, 17, t)) { if(fits < 0) { fits = t; } }
			else if(misfit < 0) { misfit = t; }
		}
		assertTrue(fits > 0 && misfit > 0);
		b.TakeTile(1, 0, misfit, 1);
		b.TakeTile(1, 1, fits, 1);
		assertFalse(b.forcedPiece(1, 0));
		assertTrue(b.forcedPiece(1, 1));
		assertTrue(b.atLeastOneForced(1));
		// three neighbours make 33,17 a forced space
		assertTrue(b.isForced(33, 17));
		// a player holding a forced tile may play only forced tiles
		Vector<Object> moves = b.getBoardMoveList(1, null);
		assertFalse(moves.isEmpty());
		for(Object o : moves)
		{
			assertEquals(fits, ((movespec)o).tile);
			assertTrue(((movespec)o).forced);
		}
		// placing the unforced tile while holding a forced one is not a valid position
		for(int o = 0; o < 6; o++)
		{
			int x = 31, y = 17;
			if(b.validSidesTest(misfit, o, x, y))
			{
				b.placeTile(1, 0, x, y, o);
				assertFalse(b.validBoardPosition());
				b.removeTile(x, y);
				break;
			}
		}
		// the forced tile, placed and then committed where it lies, keeps the free move
		movespec m = (movespec)moves.elementAt(0);
		b.setWhoseTurn(1);
		b.placeTile(1, 1, m.x, m.y, m.orient);
		b.commitToTile(m.x, m.y, 1, 1, m.orient);
		assertFalse(b.freeTaken);
	}

	@Test
	public void controlledSpacesTakeNoUnforcedTile()
	{
		GameBoard b = new GameBoard(31);
		int pl = 0;
		int placed = 0;
		// grow the board with the first legal move of each rack until some space is controlled
		for(int step = 0; (step < 30) && !hasControlled(b); step++)
		{
			for(int s = 0; s < 6; s++) { if(b.userPieces[pl][s] == -1) { b.TakeFreeTile(pl, s); } }
			Vector<Object> moves = b.getBoardMoveList(pl, null);
			if(moves.isEmpty()) { pl = (pl + 1) % 2; continue; }
			movespec m = (movespec)moves.elementAt(moves.size() / 2);
			b.commitToTile(m.x, m.y, pl, m.tileindex, m.orient);
			placed++;
			pl = (pl + 1) % 2;
		}
		assertTrue(hasControlled(b));
		for(int p = 0; p < 2; p++)
		{
			for(Object o : b.getBoardMoveList(p, null))
			{
				movespec m = (movespec)o;
				assertTrue("unforced move into a controlled space " + m, m.forced || b.notControlled(m.x, m.y));
			}
		}
	}

	static boolean hasControlled(GameBoard b)
	{
		for(Enumeration<XY> e = b.controlledSquares(); e.hasMoreElements();)
		{
			XY p = e.nextElement();
			if(!b.notControlled(p.x, p.y)) { return(true); }
		}
		return(false);
	}

	@Test
	public void linesAndLoopsAreScored()
	{
		GameBoard b = new GameBoard(5);
		// tiles 1, 2 and 29 each carry a short colour-0 arc; around one corner they close a loop of three
		b.placeTile(1, 32, 18, 5);
		b.placeTile(2, 34, 18, 3);
		assertEquals(0, b.computeScores());
		assertEquals(2, b.line_score[0]);
		assertEquals(0, b.loop_score[0]);
		// a tile set straight onto the board is scored too
		b.setBoardXY(29, 33, 19, 5);
		assertEquals(0, b.computeScores());
		assertEquals(6, b.loop_score[0]);
		assertEquals(6, b.score[0]);
		assertEquals(3, b.tilesOfColorOnBoard(0));
		assertEquals(6, b.maxLoopScore);
		// scoring again, as a commit does, leaves the position valid
		assertTrue(b.recomputeScores());
		assertTrue(b.validBoardPosition());
	}

	@Test
	public void legalMovesAndTheEndgame()
	{
		GameBoard b = new GameBoard(2024);
		for(int p = 0; p < 2; p++) { for(int s = 0; s < 6; s++) { b.TakeFreeTile(p, s); } }
		// the first move: every tile of the rack at the centre, orientation 0
		Vector<Object> first = b.getBoardMoveList(0, null);
		assertEquals(6, first.size());
		for(Object o : first)
		{
			movespec m = (movespec)o;
			assertEquals(32, m.x);
			assertEquals(18, m.y);
			assertTrue(b.LegalMoveP(m));
		}
		int pl = 0, passes = 0;
		boolean sawEndgame = false;
		while(passes < 2)
		{
			b.setWhoseTurn(pl);
			Vector<Object> moves = b.getBoardMoveList(pl, null);
			if(moves.isEmpty()) { passes++; pl ^= 1; continue; }
			passes = 0;
			movespec m = (movespec)moves.elementAt(0);
			assertTrue(b.LegalMoveP(m));
			movespec off = new movespec(null, -1, m.x + 20, m.y, m.tile, m.orient, false);
			assertEquals(b.tilesOnBoard == 0, b.LegalMoveP(off));
			if(b.inEndgame()) { sawEndgame = true; assertEquals("E", m.comment); }
			b.commitToTile(m.x, m.y, pl, m.tileindex, m.orient);
			b.computeScores();
			if(b.TakeFreeTile(pl, m.tileindex) < 0) { assertEquals(0, b.tilesLeft); }
			if(!b.atLeastOneForced(pl)) { pl ^= 1; }
		}
		assertTrue(sawEndgame);
		assertTrue(b.inEndgame());
		assertEquals(0, b.tilesLeft);
		assertTrue(b.tilesOnBoard > 44);
		int best = 0;
		for(int c = 0; c < 4; c++) { best = Math.max(best, b.score[c]); }
		assertTrue(best >= 2);
	}
}
