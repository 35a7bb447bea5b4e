/*
 * Loads SGF collections into the game reviewer and drives it through its controls and menu. The
 * reviewer is given a games.sgf resource copied into a temporary folder, or a damaged or invalid
 * text. The tests replay to the end and compare each player's final score in the record with the
 * board's computed scores. They also step back and forward, truncate a game and save and reload
 * it, repair a bad orientation, refuse a record of another game type, load a doubles record with a
 * ranking, and open the game text window.
 */
package online.telsazo.common;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import lib.ExtendedHashtable;
import lobby.Launcher;
import online.shared.sgf.sgf_game;
import online.shared.sgf.sgf_node;
import online.shared.sgf.sgf_property;
import online.shared.sgf.sgf_reader;

public class ReviewerTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	String games() throws Exception
	{
		// The relative name resolves to games.sgf in this test class's package on the classpath,
		// and it is read as UTF-8.
		return(new String(getClass().getResourceAsStream("games.sgf").readAllBytes(), StandardCharsets.UTF_8));
	}

	/** a new file of the temporary folder holding text */
	File file(String name, String text) throws Exception
	{
		// newFile refuses a name that already exists, so each name can be used only once per test.
		File f = tmp.newFile(name);
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return(f);
	}

	commonGameReviewer review(String text) throws Exception
	{
		File f = file("games.sgf", text);
		ExtendedHashtable info = Launcher.settings(new String[] { "review", "file=" + f, "documentbase=" + tmp.getRoot() });
		commonGameReviewer r = Launcher.startReviewer(info);
		// The test waits until the window is shown and laid out, because the control clicks depend
		// on its height.
		TablePlayer.waitUntil("the window", 10000, () -> r.isShowing() && (r.getHeight() > 0));
		lib.G.doDelay(300);
		return(r);
	}

	/** a click on a review control: 0 start, 1 back, 2 forward, 3 end */
	static void vcr(commonGameReviewer r, int button)
	{
		// The buttons sit 38 pixels apart starting at x 14, so back (1) is x 52 and forward (2) is
		// x 90, both 20 pixels above the bottom edge. The call returns true only when a control
		// was hit.
		assertTrue(r.handleVCREvent(14 + (38 * button), r.getHeight() - 20));
	}

	/** the scores of the record's last node, by player index */
	static void assertFinalScores(sgf_game g, GameBoard b, commonPlayer[] players)
	{
		b.computeScores();
		sgf_node last = g.getRoot();
		// Follows first children down to the leaf, which holds the final scores.
		while(last.firstElement() != null) { last = last.firstElement(); }
		int n = 0;
		for(sgf_property p = last.properties; p != null; p = p.next, n++)
		{
			// A name such as "P1" gives player index 1. The score is the second space-separated
			// word of the value, and it is compared with the score kept for that player's colour
			// index.
			int index = p.getName().charAt(1) - '0';
			String score = ((String)p.getValue()).split(" ")[1];
			assertEquals(p.getName(), Integer.parseInt(score), b.score[players[index].colourIndex()]);
		}
		// At least two players' scores must be present, so an empty final node fails.
		assertTrue(n >= 2);
	}

	@Test
	public void aCollectionReplaysToTheEndOfEachGame() throws Exception
	{
		commonGameReviewer r = review(games());
		assertEquals(2, r.Games.length);
		assertEquals(2, r.menuitems.size());
		// doFarForward replays to the last move.
		r.doFarForward();
		assertEquals(0, r.b.tilesLeft);
		assertFinalScores(r.Games[0], r.b, r.players);
		assertEquals("ann", r.players[0].trueName);
		// the games menu selects the second game
		for(Object item : r.menuitems.keySet())
		{
			// Menu item sequence numbers start at 1, so sequence 2 selects game index 1.
			if(r.menuitems.get(item).sequence == 2) { assertTrue(r.handleReviewerEvent(item)); }
		}
		assertEquals(1, r.selectedGame);
		r.doFarForward();
		assertFinalScores(r.Games[1], r.b, r.players);
		assertEquals(3, commonPlayer.numberOfPlayers(r.players));
	}

	@Test
	public void steppingBackAndForwardReturnsTheSamePosition() throws Exception
	{
		commonGameReviewer r = review(games());
		r.doFarForward();
		int[][] end = TablePlayer.board(r.b);
		int[] racks = r.b.userPieces[1].clone();
		for(int i = 0; i < 5; i++) { vcr(r, 1); }
		// After stepping back, viewStep shows a position five moves behind the end.
		assertEquals(r.moveStep - 5, r.viewStep);
		int[][] back = TablePlayer.board(r.b);
		assertFalse(java.util.Arrays.deepEquals(end, back));
		for(int i = 0; i < 5; i++) { vcr(r, 2); }
		// Once it is back at the last move, viewStep returns to -1.
		assertEquals(-1, r.viewStep);
		assertArrayEquals(end, TablePlayer.board(r.b));
		assertArrayEquals(racks, r.b.userPieces[1]);
		vcr(r, 0);
		assertEquals(12, r.viewStep);
		assertEquals(0, r.b.tilesOnBoard);
	}

	@Test
	public void aTruncatedGameSavesAndLoadsAgain() throws Exception
	{
		commonGameReviewer r = review(games());
		r.doFarForward();
		int moves = r.moveStep;
		for(int i = 0; i < 10; i++) { vcr(r, 1); }
		// Truncating at the viewed position drops the ten later moves from the game.
		r.doTruncate();
		assertEquals(moves - 10, r.moveStep);
		int[][] cut = TablePlayer.board(r.b);
		File saved = new File(tmp.getRoot(), "saved.sgf");
		r.doSaveCollection(saved.getPath());
		sgf_game[] again = sgf_reader.parse_sgf_file(saved.getPath(), System.out);
		assertEquals(2, again.length);
		// The reparsed collection replaces Games, and game 0 is selected again from scratch.
		r.Games = again;
		r.selectedGame = -1;
		r.SelectGame(0);
		r.doFarForward();
		assertEquals(moves - 10, r.moveStep);
		assertArrayEquals(cut, TablePlayer.board(r.b));
	}

	@Test
	public void aDamagedMoveIsRepairedAndAWrongGameRefused() throws Exception
	{
		String text = games();
		// turn the second placement of the first game one step back from its fitting orientation
		String good = "P1[0 41 @ 31 17 1 t 0 27]";
		// This guard ensures the replace below really changes the record, since replace silently
		// does nothing when the text is absent.
		assertTrue(text.contains(good));
		String damaged = text.replace(good, "P1[0 41 @ 31 17 0 t 0 27]");
		commonGameReviewer r = review(damaged);
		// ReplayGame returns true even though the stored orientation does not fit.
		assertTrue("repaired", r.ReplayGame(sgf_reader.parse(damaged, "damaged")[0]));
		r.doFarForward();
		assertFinalScores(r.Games[0], r.b, r.players);
		sgf_game wrong = sgf_reader.parse("(;GM[5];P0[t 0 45])", "x")[0];
		try
		{
			r.ReplayGame(wrong);
			fail("a game of another kind was replayed");
		}
		catch(Error e)
		{
			// The refusal is signalled by an Error whose message names the wrong game type.
			assertTrue(e.getMessage().contains("not Game"));
		}
	}

	@Test
	public void aDoublesRecordWithARankingLoads() throws Exception
	{
		commonGameReviewer r = review(games());
		// P2 appears twice; the second P2 adds a ranking to the third player instead of naming a
		// new one.
		r.ReplayGame(sgf_reader.parse("(;GM[17]SU[doubles]P0[Yellow \"ann\"]P1[Red \"bob\"]P2[Yellow \"cy\"]P2[ranking 1500]P3[Red \"di\"];P0[t 0 45])", "d")[0]);
		assertEquals("cy", r.players[2].trueName);
		assertEquals("1500", r.players[2].getPlayerInfo("ranking"));
	}

	@Test
	public void aFileThatIsNotSgfIsRefusedAndTheNextLoads() throws Exception
	{
		commonGameReviewer r = review("this is not a game record");
		// The refusal shows up only as a chat message, and the reviewer stays open for the next
		// load.
		TablePlayer.waitUntil("the refusal", 5000, () -> r.theChat.getMessages().contains("SGF syntax"));
		r.doLoadUrl(file("good.sgf", games()).getPath(), "");
		assertEquals(2, r.Games.length);
		r.doFarForward();
		assertFinalScores(r.Games[0], r.b, r.players);
	}

	@Test
	public void startedWithoutAFileItShowsTheTextOfTheGame() throws Exception
	{
		commonGameReviewer r = Launcher.startReviewer(Launcher.settings(new String[] { "review", "documentbase=" + tmp.getRoot() }));
		TablePlayer.waitUntil("the window", 10000, () -> ((javax.swing.JFrame)r.myFrame).isShowing());
		r.doLoadUrl(file("good.sgf", games()).getPath(), "");
		// Show Text opens a separate JFrame titled "Text of Game".
		TablePlayer.chooseAction(r.myFrame, "Show Text");
		TablePlayer.waitUntil("the text", 5000, () -> java.util.Arrays.stream(java.awt.Window.getWindows())
				.anyMatch((w) -> w.isShowing() && (w instanceof javax.swing.JFrame) && "Text of Game".equals(((javax.swing.JFrame)w).getTitle())));
	}
}
