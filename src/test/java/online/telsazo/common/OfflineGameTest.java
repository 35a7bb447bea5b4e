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
		for(sgf_node node = games[0].getRoot().firstElement(); node.firstElement() != null; node = node.firstElement())
		{
			movespec m = v.gameRecord[n++];
			String move = (String)node.properties.getValue();
			assertEquals("P" + m.player.index, node.properties.getName());
			assertTrue(move + " for " + m, (m.tile == 0) ? move.equals("t " + m.tileindex + " " + m.draw)
					: move.startsWith(m.tileindex + " " + m.tile + " @ " + m.x + " " + m.y + " " + m.orient));
		}
		assertEquals(v.moveStep, n);
		// the history read back gives the same board, racks and scores
		String history = v.formHistoryString();
		int[][] board = new int[67][];
		for(int x = 0; x < 67; x++) { board[x] = b.board[x].clone(); }
		int[] racks = java.util.Arrays.stream(b.userPieces).flatMapToInt(java.util.Arrays::stream).toArray();
		int[] scores = b.score.clone();
		v.useStoryBuffer(new StringTokenizer("story " + history + " end"), false);
		b.computeScores();
		assertArrayEquals(board, b.board);
		assertArrayEquals(racks, java.util.Arrays.stream(b.userPieces).flatMapToInt(java.util.Arrays::stream).toArray());
		assertArrayEquals(scores, b.score);
		assertEquals(history, v.formHistoryString());
		t.quit();
	}
}
