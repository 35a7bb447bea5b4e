/*
 * Checks the robots by playing full offline games: a robot in seat 0 plays against a person driven
 * by TablePlayer. Each recorded move is then replayed on a fresh board made from the same random
 * seed. Every placement must be legal, and must be a forced tile whenever the player holds one.
 * The final scores must also agree. Other tests check that an illegal commit is refused and ends
 * in a forfeit, and that the "test robot move" action proposes a tile that a click commits, after
 * which play continues.
 */
package online.telsazo.common;

import static org.junit.Assert.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RobotTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** the robot in the first seat against a person, to the end; every move replays as legal */
	void robotPlays(String... robot)
	{
		// Three fixed settings come first, and the robot's own settings are copied in after them.
		String[] settings = new String[robot.length + 3];
		settings[0] = "players=robot,bob";
		settings[1] = "randomseed=777";
		settings[2] = "robotinlobby=true";
		System.arraycopy(robot, 0, settings, 3, robot.length);
		TablePlayer t = new TablePlayer(tmp.getRoot(), settings);
		assertNotNull(t.game.players[0].robotPlayer);
		t.playToTheEnd(240000);
		commonGameViewer v = t.game.v;
		// A board built from the same seed replays the record apart from the game, so its checks
		// do not rely on the game's own board.
		GameBoard r = new GameBoard(v.b.randomSeed);
		int robotMoves = 0;
		for(int i = 0; i < v.moveStep; i++)
		{
			movespec m = v.gameRecord[i];
			int pl = m.player.index;
			int c = m.player.colourIndex();
			// A move can both place a tile and draw one; either part may be absent.
			if(m.tile > 0)
			{
				// The turn is set before LegalMoveP, because legality is judged for the player to
				// move.
				r.setWhoseTurn(pl);
				assertTrue("a forced tile is played when one is held", !r.atLeastOneForced(pl) || r.forcedPiece(pl, m.tileindex));
				assertTrue("move " + i + " " + m, r.LegalMoveP(new movespec(null, -1, m.x, m.y, m.tile, m.orient, false)));
				r.commitToTile(m.x, m.y, pl, m.tileindex, m.orient);
				// Only placements by seat 0, the robot, are counted, and there must be more than
				// ten of them.
				robotMoves += (pl == 0) ? 1 : 0;
			}
			if(m.draw > 0)
			{
				// The drawn tile goes into the slot the placed tile came from.
				r.TakeTile(pl, m.tileindex, m.draw, c);
			}
		}
		assertTrue(robotMoves > 10);
		r.computeScores();
		assertArrayEquals(v.b.score, r.score);
		t.quit();
	}

	@Test
	public void anIllegalRobotMoveIsRefused()
	{
		TablePlayer t = new TablePlayer(tmp.getRoot(), "players=ann,bob", "randomseed=5");
		commonPlayer ann = t.game.whoseTurn;
		assertTrue(ann.primary);
		// a tile of the other player's rack
		int tile = t.game.b.userPieces[ann.index ^ 1][0];
		try
		{
			t.game.commitToTileNumber(40, 18, tile, 0);
			fail("an illegal move was taken");
		}
		catch(Error e)
		{
			assertTrue(e.getMessage().contains("illegal"));
		}
		// After the refused commit, no tile is left placed on the board.
		assertEquals(-1, t.game.b.placedPiece);
		try
		{
			// Once the illegal commit has been refused, this check throws an Error saying the
			// robot forfeits.
			ann.checkRobotForfeit();
			fail("no forfeit");
		}
		catch(Error e)
		{
			assertTrue(e.getMessage().contains("forfeits"));
		}
		t.quit();
	}

	@Test
	public void level0WithTheGameEvaluator()
	{
		robotPlays("robotlevel0=0", "robotevaluator0=G:-common.GameEvaluator");
	}

	@Test
	public void level0WithTheGoodbotEvaluator()
	{
		robotPlays("robotlevel0=0", "robotevaluator0=G:-common.GoodbotGameEvaluator");
	}

	@Test
	public void level1BetterPlay()
	{
		robotPlays("robotlevel0=1", "robotplayerclass=G:-common.betterPlay");
	}

	/** "test robot move": the robot's tile, proposed on the board, is committed with a click on the blue dot */
	static void commitATestMove(TablePlayer t, commonPlayer p) throws Exception
	{
		commonGame g = t.game;
		TablePlayer.chooseAction(g.myFrame, "test robot move");
		// placedPiece > 0 means the proposed tile is on the board but not yet committed.
		TablePlayer.waitUntil("the proposed tile", 60000, () -> g.b.placedPiece > 0);
		// it stays until the person commits it
		lib.G.doDelay(1000);
		assertTrue(g.b.placedPiece > 0);
		assertTrue(g.b.validBoardPosition());
		// The slot that holds the proposed tile is where the press and release commit it.
		int slot = g.b.getTileIndex(p.index, g.b.placedPiece);
		t.press(g.v.slotX(p, slot), g.v.slotY(p, slot));
		t.release(g.v.slotX(p, slot), g.v.slotY(p, slot));
	}

	@Test
	public void aTestMoveOfTheLevel1RobotIsLegal() throws Exception
	{
		TablePlayer t = new TablePlayer(tmp.getRoot(), "players=ann,bob", "randomseed=777", "robotlevel=1", "extraactions=true");
		commonPlayer ann = t.game.whoseTurn;
		t.playMove(ann);
		// The test waits until the game and the board both agree that the turn has passed and that
		// nothing is placed, so the test move starts from a clean turn.
		TablePlayer.waitUntil("bob's turn", 10000, () -> (t.game.whoseTurn != ann) && (t.game.b.whoseTurn != ann.index) && (t.game.b.placedPiece <= 0));
		commonPlayer bob = t.game.whoseTurn;
		commitATestMove(t, bob);
		// Two tiles on the board show that both ann's move and bob's test move were committed.
		TablePlayer.waitUntil("ann's turn", 10000, () -> (t.game.whoseTurn == ann) && (t.game.b.tilesOnBoard == 2));
		t.quit();
	}

	@Test
	public void afterATestMoveTheRobotInTheFirstSeatPlaysOn() throws Exception
	{
		TablePlayer t = new TablePlayer(tmp.getRoot(), "players=robot,bob", "randomseed=777", "robotinlobby=true",
				"robotlevel0=0", "robotevaluator0=G:-common.GameEvaluator", "extraactions=true");
		commonGame g = t.game;
		TablePlayer.waitUntil("bob's turn", 60000, () -> (g.whoseTurn != null) && (g.whoseTurn.index == 1) && (g.b.whoseTurn == 1) && (g.b.placedPiece <= 0));
		int steps = g.v.moveStep;
		commitATestMove(t, g.whoseTurn);
		// More than two new steps, the last one made by seat 0, show that the robot resumed after
		// the test move.
		TablePlayer.waitUntil("the robot's next move", 60000, () -> (g.v.moveStep > steps + 2) && (g.v.gameRecord[g.v.moveStep - 1].player.index == 0));
		t.quit();
	}
}
