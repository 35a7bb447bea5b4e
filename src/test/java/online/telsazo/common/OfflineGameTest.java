/*
 * Plays offline games through TablePlayer, with a temporary folder as the place where files are
 * written. One test plays a two-player game until no tiles are left. It then checks the saved SGF
 * record against the viewer's gameRecord, replays the history string, and expects the same board,
 * racks, scores and history. The other tests drag a tile onto a space with no neighbour and back,
 * and read the robot menu built for two open seats.
 */
package online.telsazo.common;

import static org.junit.Assert.*;

import java.io.File;
import java.util.StringTokenizer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import online.shared.sgf.sgf_game;
import online.shared.sgf.sgf_node;
import online.shared.sgf.sgf_reader;

public class OfflineGameTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void twoPeoplePlayAnOfflineGameToItsEnd() throws Exception
	{
		TablePlayer t = new TablePlayer(tmp.getRoot(), "players=ann,bob", "randomseed=4242");
		File saved = t.playToTheEnd(60000);
		commonGameViewer v = t.game.v;
		GameBoard b = t.game.b;
		assertEquals(0, b.tilesLeft);
		// the saved record holds every move in order
		sgf_game[] games = sgf_reader.parse_sgf_file(saved.getPath(), System.out);
		assertEquals(1, games.length);
		int n = 0;
		// Walks the main line by first children and stops at the node that has no child, so that
		// last node is never compared with a move.
		for(sgf_node node = games[0].getRoot().firstElement(); node.firstElement() != null; node = node.firstElement())
		{
			movespec m = v.gameRecord[n++];
			String move = (String)node.properties.getValue();
			assertEquals("P" + m.player.index, node.properties.getName());
			// A move with tile 0 only draws and is written "t <slot> <draw>". Any other move
			// starts with its slot, tile, position and orientation, and more text may follow.
			assertTrue(move + " for " + m, (m.tile == 0) ? move.equals("t " + m.tileindex + " " + m.draw)
					: move.startsWith(m.tileindex + " " + m.tile + " @ " + m.x + " " + m.y + " " + m.orient));
		}
		// Each compared node used one gameRecord entry, so the count must equal moveStep.
		assertEquals(v.moveStep, n);
		// the history read back gives the same board, racks and scores
		String history = v.formHistoryString();
		int[][] board = new int[67][];
		// clone on the outer array alone would share the columns, so each of the 67 columns is
		// copied.
		for(int x = 0; x < 67; x++) { board[x] = b.board[x].clone(); }
		// All players' slots are flattened into one array, so a single assertArrayEquals compares
		// every rack.
		int[] racks = java.util.Arrays.stream(b.userPieces).flatMapToInt(java.util.Arrays::stream).toArray();
		int[] scores = b.score.clone();
		v.useStoryBuffer(new StringTokenizer("story " + history + " end"), false);
		// The scores are recomputed from the replayed board before they are compared with the
		// copies taken above.
		b.computeScores();
		assertArrayEquals(board, b.board);
		assertArrayEquals(racks, java.util.Arrays.stream(b.userPieces).flatMapToInt(java.util.Arrays::stream).toArray());
		assertArrayEquals(scores, b.score);
		assertEquals(history, v.formHistoryString());
		t.quit();
	}

	@Test
	public void anIsolatedTileGivesTheHintAndIsMovedOn()
	{
		TablePlayer t = new TablePlayer(tmp.getRoot(), "players=ann,bob", "randomseed=4242");
		commonGameViewer v = t.game.v;
		GameBoard b = t.game.b;
		t.playMove(t.game.whoseTurn);
		commonPlayer bob = t.game.whoseTurn;
		int x = 32, y = 18;
		// x moves two at a time, the spacing between neighbouring cells of a row (32 and 34 in the
		// board tests), until the cell is empty and touches no tile.
		while(b.adjacentSpace(x, y) || (b.board[x][y] != -1)) { x += 2; }
		// These are the screen coordinates of slot 0 on bob's rack, which is where the drag starts
		// and ends.
		int sx = v.slotX(bob, 0), sy = v.slotY(bob, 0);
		int cx = (int)v.cellX(x), cy = (int)v.cellY(y);
		t.drag(sx, sy, cx, cy);
		TablePlayer.waitUntil("the hint", 5000, () -> t.game.theChat.getMessages().contains("Can't place an isolated tile."));
		// The isolated tile stays where it was dropped, but the position does not count as valid.
		assertFalse(b.validBoardPosition());
		// taken back to the rack, then played where it fits
		cx = (int)v.cellX(x);
		cy = (int)v.cellY(y);
		t.drag(cx, cy, sx, sy);
		// -1 means no tile is left pending on the board.
		assertEquals(-1, b.placedPiece);
		t.playMove(bob);
		t.quit();
	}

	@Test
	public void inEnglishEachSeatOfTheRobotMenuNamesItsPlayer()
	{
		TablePlayer t = new TablePlayer(tmp.getRoot(), "players=ann,bob,cat", "randomseed=4242");
		commonGame g = t.game;
		// bob and cat have left: their seats are open
		commonPlayer bob = g.players[1], cat = g.players[2];
		bob.qcode = bob.trueName;
		cat.qcode = cat.trueName;
		bridge.JMenu menu = g.ColorChoiceMenu(g.s.get("Let The Robot Play"));
		// Only the two open seats are listed, in seat order, and each item names the player and
		// colour.
		assertEquals(2, menu.getItemCount());
		assertEquals("bob plays " + bob.colourString(), menu.getItem(0).getText());
		assertEquals("cat plays " + cat.colourString(), menu.getItem(1).getText());
		// Choosing the second item gives back cat's player object.
		assertSame(cat, g.selectVacantSlot(menu, menu.getItem(1)));
		t.quit();
	}
}
