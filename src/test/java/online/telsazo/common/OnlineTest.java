package online.telsazo.common;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import lobby.Launcher;
import online.shared.sgf.sgf_game;
import online.shared.sgf.sgf_node;
import online.shared.sgf.sgf_reader;
import server.GameServer;
import server.WebServer;

public class OnlineTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	GameServer server;
	WebServer web;
	File games;

	@Before
	public void servers() throws Exception
	{
		games = tmp.newFolder("games");
		server = new GameServer(0, games).start();
		// the game reads the web server's port once, so every test uses the same
		web = new WebServer(18089, tmp.getRoot()).start();
	}

	@After
	public void stop() throws Exception
	{
		server.close();
		web.stop();
	}

	/** a client of session 7, its own seat played by the robot unless it is a spectator */
	commonGame client(String name, int uid, int seat, boolean spectator)
	{
		return(client(name, uid, seat, spectator, true));
	}

	commonGame client(String name, int uid, int seat, boolean spectator, boolean robot)
	{
		lib.ExtendedHashtable info = Launcher.settings(new String[] { "game", "servername=127.0.0.1", "lobbyportnumber=" + server.getPort(),
				"webport=" + web.getPort(), "session=7", "gameUID=G7", "numberOfPlayers=2", "randomseed=12345", "robotinlobby=" + robot,
				"robotlevel0=0", "robotexit=false", "sound=false", "players=" + name, "uid=" + uid, "seat=" + seat, "order=" + seat,
				spectator ? "spectator=true" : "sessionPassword=pw7", "documentbase=" + tmp.getRoot() });
		return(Launcher.startGame(info));
	}

	File saved()
	{
		File[] f = games.listFiles((d, n) -> n.endsWith(".sgf"));
		return(((f == null) || (f.length == 0)) ? null : f[0]);
	}

	@Test
	public void twoClientsPlayToTheEndAndASpectatorFollows() throws Exception
	{
		commonGame alice = client("alice", 101, 0, false);
		commonGame bob = client("bob", 102, 1, false);
		TablePlayer.waitUntil("some moves", 60000, () -> (alice.v != null) && (alice.v.moveStep > 20));
		commonGame carol = client("carol", 103, -1, true);
		TablePlayer.waitUntil("the saved game", 120000, () -> saved() != null);
		TablePlayer.waitUntil("the results", 20000, () -> (web.lastResults != null) && alice.theChat.getMessages().contains("The results of the game are recorded."));
		lib.G.doDelay(1000);
		// both players and the spectator see the same board
		assertArrayEquals(TablePlayer.board(alice.b), TablePlayer.board(bob.b));
		assertArrayEquals(TablePlayer.board(alice.b), TablePlayer.board(carol.b));
		assertEquals(0, alice.b.tilesLeft);
		assertTrue(web.lastResults.startsWith("/cgi-bin/gs_76a2d_ladder.cgi?params="));
		// the record the server saved holds the players' moves
		sgf_game g = sgf_reader.parse_sgf_file(saved().getPath(), System.out)[0];
		int n = 0;
		for(sgf_node node = g.getRoot().firstElement(); node.firstElement() != null; node = node.firstElement()) { n++; }
		assertEquals(alice.v.moveStep, n);
		for(commonGame c : new commonGame[] { alice, bob, carol }) { c.kill(); }
	}

	@Test
	public void aGameWhoseClientsClosedIsRestored() throws Exception
	{
		commonGame alice = client("alice", 101, 0, false);
		commonGame bob = client("bob", 102, 1, false);
		TablePlayer.waitUntil("some moves", 60000, () -> (alice.v != null) && (alice.v.moveStep > 30));
		alice.kill();
		bob.kill();
		// the clients say goodbye and close
		lib.G.doDelay(6000);
		assertNull(saved());
		// people this time: nothing moves until both have restored
		commonGame alice2 = client("alice", 101, 0, false, false);
		commonGame bob2 = client("bob", 102, 1, false, false);
		// a new game would begin with no moves; the restored one takes up where it was
		TablePlayer.waitUntil("a turn", 30000, () -> (alice2.whoseTurn != null) && (bob2.whoseTurn != null));
		lib.G.doDelay(1000);
		assertTrue(alice2.v.moveStep >= 30);
		assertEquals(alice2.v.moveStep, bob2.v.moveStep);
		for(int i = 0; i < 30; i++)
		{
			assertTrue(alice.v.gameRecord[i].same_move_p(alice2.v.gameRecord[i]));
		}
		assertArrayEquals(TablePlayer.board(alice2.b), TablePlayer.board(bob2.b));
		assertEquals(alice2.whoseTurn.index, bob2.whoseTurn.index);
		alice2.kill();
		bob2.kill();
	}

	@Test
	public void aDroppedPlayerComesBackToItsSeat() throws Exception
	{
		commonGame alice = client("alice", 101, 0, false);
		commonGame bob = client("bob", 102, 1, false);
		TablePlayer.waitUntil("some moves", 60000, () -> (alice.v != null) && (alice.v.moveStep > 20));
		int channel = alice.v.myplayer.channel;
		alice.myNetConn.closeConn();
		TablePlayer.waitUntil("the game to resume", 30000, () -> bob.theChat.getMessages().contains("the game has resumed")
				&& alice.theChat.getMessages().contains(alice.s.get("reconok")));
		assertFalse(alice.v.myplayer.spectator);
		assertEquals(channel, alice.v.myplayer.channel);
		assertEquals(alice.v.myplayer, alice.players[alice.v.myplayer.index]);
		// disconnecting stopped alice's robot: she plays on by hand, and bob's window follows
		int resumed = bob.v.moveStep;
		TablePlayer.waitUntil("alice's turn", 60000, () -> (alice.whoseTurn == alice.v.myplayer) && (alice.b.placedPiece <= 0));
		new TablePlayer(alice).playMove(alice.v.myplayer);
		TablePlayer.waitUntil("bob to see the move", 30000, () -> bob.v.moveStep > resumed);
		alice.kill();
		bob.kill();
	}

	@Test
	public void aRestartedClientTakesBackItsSeat() throws Exception
	{
		commonGame alice = client("alice", 101, 0, false);
		commonGame bob = client("bob", 102, 1, false);
		TablePlayer.waitUntil("some moves", 60000, () -> (alice.v != null) && (alice.v.moveStep > 20));
		// bob closes his window: his robot stops and ends its move first, so nothing moves while he says goodbye
		bob.stopRobot();
		lib.G.doDelay(1000);
		bob.kill();
		TablePlayer.waitUntil("bob to leave", 20000, () -> alice.theChat.getMessages().contains("bob deliberately quit"));
		// his window closes
		lib.G.doDelay(3000);
		// started again with the same arguments
		commonGame bob2 = client("bob", 102, 1, false);
		TablePlayer.waitUntil("the saved game", 120000, () -> saved() != null);
		lib.G.doDelay(1000);
		assertEquals(0, alice.b.tilesLeft);
		assertArrayEquals(TablePlayer.board(alice.b), TablePlayer.board(bob2.b));
		alice.kill();
		bob2.kill();
	}

	@Test
	public void aPointerOverOneBoardShowsInTheOtherWindow() throws Exception
	{
		commonGame alice = client("alice", 101, 0, false, false);
		commonGame bob = client("bob", 102, 1, false, false);
		TablePlayer.waitUntil("a turn", 30000, () -> (alice.whoseTurn != null) && (bob.whoseTurn != null));
		commonPlayer aliceAtBob = commonPlayer.findPlayerByChannel(bob.players, alice.v.myplayer.channel);
		int x = (int)alice.v.cellX(34), y = (int)alice.v.cellY(18);
		// alice moves her mouse over the board until bob's window shows it
		TablePlayer.waitUntil("the pointer", 10000, () -> {
			alice.mouseMoved(new bridge.MouseEvent(x, y));
			return(aliceAtBob.mouseOn && (aliceAtBob.mouseX == 34) && (aliceAtBob.mouseY == 18));
		});
		// bob unticks "Track Mice": her pointer goes; ticked again, it comes back
		TablePlayer.chooseAction(bob.myFrame, "Track Mice");
		TablePlayer.waitUntil("the pointer to go", 10000, () -> !aliceAtBob.mouseOn);
		TablePlayer.chooseAction(bob.myFrame, "Track Mice");
		TablePlayer.waitUntil("the pointer again", 10000, () -> {
			alice.mouseMoved(new bridge.MouseEvent(x, y));
			return(aliceAtBob.mouseOn);
		});
		alice.kill();
		bob.kill();
	}
}
