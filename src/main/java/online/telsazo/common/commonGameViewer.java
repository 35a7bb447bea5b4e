/*
 * Keeps the game's move record beside a GameBoard and paints both in one Swing component. Moves
 * come in through PlaceTile, CommitAndTakeTile and TakeTile, which change the board and then write
 * gameRecord through recordMove; formHistoryString, printGameRecord and readStory turn that record
 * into text and back. Review never undoes a move: goTo and doFarForward reset the board and replay
 * records with applyRecord, while viewStep says which position is shown. saveDisplayBoard fits
 * viewX, viewY and hexR to the tiles, and cellX, cellY and cellAt convert between cells and pixels
 * with those values. A drag runs handleMouseDown, then handleDragEvent, then handleDroppedTile or
 * handleSpinEvent, then handleMouseUp, all sharing touched, moved and the press point.
 */
package online.telsazo.common;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.geom.Arc2D;
import java.awt.geom.Line2D;
import java.io.PrintStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.swing.JComponent;

import com.codename1.ui.geom.Rectangle;

import bridge.Color;
import bridge.JMenuItem;
import bridge.MouseEvent;
import bridge.MouseListener;
import bridge.MouseMotionListener;
import bridge.MouseWheelListener;

import lib.ChatInterface;
import lib.DeferredEventHandler;
import lib.DeferredEvents;
import lib.ExtendedHashtable;
import lib.G;
import lib.InternationalStrings;
import lib.LFrameProtocol;
import lib.MouseManager;
import lib.XY;

import online.shared.SharedConstants.ConnectionState;
import online.shared.sgf.sgf_game;
import online.shared.sgf.sgf_names;
import online.shared.sgf.sgf_node;
import online.shared.sgf.sgf_reader;

/**
 * The board drawn in a Swing component: the hexes and tiles, each player's rack, clock and score,
 * the messages; the record of the moves, its history string and SGF record; the review controls.
 */
@SuppressWarnings("serial")
public class commonGameViewer extends JComponent implements GameConstants, DeferredEventHandler
{
	public static boolean IOSREVERSEREPAIR = false;
	/**
	 * Each side bar is BAR_W wide and holds one block of BLOCK_H pixels per player; RACK_R is both
	 * the drawn radius of a rack hex and the click radius in touchedBarTile.
	 */
	static final int BAR_W = 160;
	static final int BLOCK_H = 160;
	static final int RACK_R = 21;
	static final int VCR_H = 30;
	/**
	 * The left edge of the play area, which is also the right edge of the left bar.
	 */
	public int BARRIGHT = BAR_W;
	/**
	 * Recomputed from the component width by setRightBarLeft; 840 is the preferred width of 1000
	 * less one bar.
	 */
	public int rightBarLeft = 840;

	public GameBoard b = null;
	public commonPlayer[] players = null;
	public commonPlayer myplayer = null;
	public ChatInterface theChat = null;
	public LFrameProtocol myFrame = null;
	public ExtendedHashtable sharedInfo = null;
	public DeferredEvents deferredEvents = null;
	public InternationalStrings s = null;
	public boolean reviewOnly = false;

	// the move record: gameRecord[0..moveStep-1] are done, gameRecord[moveStep] is the open one
	public movespec[] gameRecord = new movespec[256];
	public int moveStep = 0;
	// -1 live, else the board shows the position before gameRecord[viewStep]
	public int viewStep = -1;
	/**
	 * The turn and freeTaken of the live game, saved by goTo when review begins and put back by
	 * doFarForward.
	 */
	public int viewTurn = 0;
	public boolean viewFreeTaken = false;
	public movespec commentedMove = null;
	public movespec commentedMoveSeen = null;
	public boolean recentered = false;

	public boolean cafeMode = false;
	public boolean doublesMode = false;
	public boolean masterMode = false;
	public boolean tableMode = false;
	/**
	 * The count of accepted doubles; paintCube shows 2 to this power, one power more while a
	 * double is pending, so 2 accepted and one pending shows 8.
	 */
	public int cafeModeDoubler = 0;
	public boolean inDouble = false;
	// >=100 while the cube is at home, ready to double
	public int cubePlaced = 100;
	// the index of the player who owns the cube, -1 for either
	int cubeOwner = -1;
	public boolean displayRunning = false;
	public int blankTile = -1;
	public String refreshAllTiles = null;
	public String refreshBoard = null;

	private String userMessage = null;
	private java.awt.Color userMessageColor = java.awt.Color.white;
	/**
	 * One message per player index; a null entry lets paintBlock choose LIMBO, PLAY or blank
	 * itself.
	 */
	private String[] stateMessages = new String[4];
	private ConnectionState limbo = ConnectionState.IDLE;
	private int connections = 0;
	/**
	 * The step last sent or received for joint review; it starts at -1, the same as viewStep when
	 * live, so nothing is sent until the view moves.
	 */
	private int jointReviewStep = -1;
	private boolean showCounts = false;

	// the piece held by the mouse: a tile, or the cube (>=100), or -1
	private int touched = -1;
	// the "Show Text" action of the reviewer
	private JMenuItem showText = null;
	private commonPlayer movingPlayer = null;
	private int pressX, pressY, dragX, dragY;
	/**
	 * Set once the pointer has gone more than 6 pixels (x plus y distance) from the press, and
	 * kept until the mouse goes up.
	 */
	private boolean moved = false;

	// the view of the board: the cell at the middle of the play area, and the hex radius
	private int viewX = 32, viewY = 18;
	private double hexR = 24;

	/** a rack drawn turned for a player; racks here are upright, so none is */
	public class Rack
	{
		public int translateX(int x, int y)
		{
			return(x);
		}

		public int translateY(int x, int y)
		{
			return(y);
		}
	}

	public commonGameViewer()
	{
		// setRightBarLeft falls back on this width while the component has not yet been laid out.
		setPreferredSize(new Dimension(1000, 700));
	}

	public static int intToken(StringTokenizer msg)
	{
		// Throws NoSuchElementException when the tokens run out and NumberFormatException on a
		// token that is not an integer.
		return(Integer.parseInt(msg.nextToken()));
	}

	/** take up the settings and the shared objects: players, chat, events; make the board */
	public void init(ExtendedHashtable info, LFrameProtocol frame, MouseManager m)
	{
		myFrame = frame;
		sharedInfo = info;
		s = G.getTranslations();
		reviewOnly = reViewer() || info.getBoolean("reviewOnly", false);
		doublesMode = info.getBoolean("doublesMode", false);
		masterMode = info.getBoolean("masterMode", false);
		theChat = (ChatInterface)info.get("theChat");
		if(theChat == null)
		{
			info.put("theChat", theChat = new ChatInterface());
		}
		deferredEvents = (DeferredEvents)info.get("deferredEvents");
		if(deferredEvents == null)
		{
			info.put("deferredEvents", deferredEvents = new DeferredEvents());
		}
		// The array lives in info so every holder of info sees the same players; four slots are
		// made when none is there.
		players = (commonPlayer[])info.get("players");
		if(players == null)
		{
			info.put("players", players = new commonPlayer[4]);
		}
		// The local player is always index 0 and channel 0, and replaces whatever slot 0 held.
		myplayer = new commonPlayer();
		myplayer.channel = 0;
		myplayer.index = 0;
		myplayer.spectator = info.getBoolean("spectator", false);
		players[0] = myplayer;
		b = new GameBoard(info.getInt("randomseed", 0));
		if(reViewer())
		{	// nothing else runs the display or takes the mouse for a reviewer
			// Without this paintBars draws no player blocks, since it checks displayRunning.
			displayRunning = true;
			showText = (frame == null) ? null : frame.addAction(s.get("Show Text"), deferredEvents);
			// For a reviewer a press only goes to the review controls; handleVCREvent ignores
			// presses outside them.
			addMouseListener(new MouseAdapter() {
				public void mousePressed(java.awt.event.MouseEvent e)
				{
					handleVCREvent(e.getX(), e.getY());
				}
			});
		}
		doInit();
	}

	public boolean reViewer()
	{
		return(false);
	}

	public boolean reviewMode()
	{
		return(reViewer() || (viewStep >= 0));
	}

	/** a fresh game on the same board */
	public void doInit()
	{
		// The board's own seed is reused, so the fresh game gets the same start as the old one.
		b.doInit(b.randomSeed);
		java.util.Arrays.fill(gameRecord, null);
		moveStep = 0;
		viewStep = -1;
		resetCube();
		touched = -1;
		recentered = false;
	}

	private void resetCube()
	{
		cafeModeDoubler = 0;
		inDouble = false;
		cubePlaced = 100;
		cubeOwner = -1;
	}

	public void initModes()
	{
		// Only the three scoring modes are cleared; tableMode keeps its value.
		cafeMode = doublesMode = masterMode = false;
	}

	public String modeInfoString()
	{
		// The first mode set wins, in the order cafe, doubles, master; printGameRecord writes this
		// as the SU property.
		return(cafeMode ? "cafe" : doublesMode ? "doubles" : masterMode ? "master" : "normal");
	}

	/** in cafe mode each colour is given its player's handicap */
	public void setSpreads()
	{
		for(commonPlayer p : players)
		{
			if(p != null)
			{
				p.spread = cafeMode ? p.handicap : 0;
			}
		}
	}

	public void setTableMode(boolean v)
	{
		tableMode = v;
	}

	public void setLimbo(ConnectionState state)
	{
		limbo = state;
		repaint();
	}

	public void addConnection(int channel)
	{
		connections++;
	}

	public void removeConnection(int channel)
	{
		// Clamped so an extra removal cannot make the count negative.
		connections = Math.max(0, connections - 1);
	}

	public int numberOfConnections()
	{
		return(connections);
	}

	public void incrementOops(int color)
	{
		// The count is kept per colour, so the colour is taken modulo 4.
		b.oopsCount[color % 4]++;
		repaint();
	}

	public void addCountOption()
	{
		showCounts = true;
		repaint();
	}

	//
	// the move record
	//
	private void growRecord()
	{
		// Keeps room for the open slot gameRecord[moveStep] and the one after it; with 256 slots
		// the array doubles to 512 when moveStep reaches 255.
		if(moveStep + 1 >= gameRecord.length)
		{
			gameRecord = java.util.Arrays.copyOf(gameRecord, gameRecord.length * 2);
		}
	}

	/** the open record: a placement, or a special when index < 0 */
	public void recordMove(commonPlayer p, int index, int x, int y, int tile, int dir)
	{
		growRecord();
		// moveStep does not advance, so a placement stays open and can be replaced or taken back
		// until its draw closes it.
		gameRecord[moveStep] = new movespec(p, index, x, y, tile, dir, false);
	}

	/** close the open record with the tile drawn into the slot (none if draw <= 0) */
	public void recordMove(commonPlayer p, int index, int draw)
	{
		growRecord();
		movespec m = gameRecord[moveStep];
		// With no open record, or one of another player, this is a draw on its own and gets a
		// fresh record.
		if((m == null) || (m.player != p))
		{
			m = gameRecord[moveStep] = new movespec(p, index);
		}
		// A negative index keeps the slot the placement stored.
		if(index >= 0)
		{
			m.tileindex = index;
		}
		// A draw of 0 or less is stored as 0, meaning no tile was drawn.
		m.draw = (draw > 0) ? draw : 0;
		moveStep++;
	}

	public void unRecordMove()
	{
		// Only the open record is dropped; closed records below moveStep stay.
		gameRecord[moveStep] = null;
	}

	/** place a tile of p's rack; 999 takes it off again; a cube only moves on the screen */
	public void PlaceTile(commonPlayer p, int tile, int x, int y, int rot)
	{
		if(x == 999)
		{
			// Only the tile that is still placed is lifted; the open record is dropped either way.
			if((tile > 0) && (b.placedPiece == tile))
			{
				b.removePlacedPiece();
			}
			unRecordMove();
		}
		else if(tile < 100)
		{
			// The turn is set first because getTileIndex and placeTile look in the rack of that
			// player index.
			b.setWhoseTurn(p.index);
			int slot = b.getTileIndex(p.index, tile);
			// Any earlier uncommitted tile is lifted, so a player moving a placed tile lifts it
			// and puts it down again and only one stays placed.
			b.removePlacedPiece();
			b.placeTile(p.index, slot, x, y, rot);
			recordMove(p, slot, x, y, tile, rot);
		}
		repaint();
	}

	/** commit p's placed tile; the slot it came from, or -1 */
	private int commitPlaced(commonPlayer p)
	{
		int pn = b.placedPiece;
		if(pn > 0)
		{
			int slot = b.getTileIndex(p.index, pn);
			b.commitToTile(p.index, slot);
			return(slot);
		}
		return(-1);
	}

	public void CommitToTiles(commonPlayer p)
	{
		commitPlaced(p);
		repaint();
	}

	private int emptySlot(commonPlayer p)
	{
		// A rack has six slots and -1 marks an empty one; a full rack gives -1.
		for(int i = 0; i < 6; i++)
		{
			if(b.userPieces[p.index][i] == -1)
			{
				return(i);
			}
		}
		return(-1);
	}

	/** commit p's placed tile and draw tile into the slot it left, or into index or the first empty slot */
	public void CommitAndTakeTile(commonPlayer p, int index, int tile)
	{
		// The slot is chosen by an index of 0 or more, then the slot the committed tile left, then
		// the first empty one; a tile placed from slot 2 with index -1 draws into slot 2.
		int slot = commitPlaced(p);
		if(index >= 0)
		{
			slot = index;
		}
		if(slot < 0)
		{
			slot = emptySlot(p);
		}
		b.TakeTile(p.index, slot, tile, p.colourIndex());
		recordMove(p, slot, tile);
		repaint();
	}

	/** draw tile into p's rack slot, or the first empty one if that is taken */
	public void TakeTile(commonPlayer p, int slot, int tile)
	{
		// A slot outside 0..5, or one holding some other tile, is replaced by the first empty
		// slot; a slot already holding this same tile is kept.
		if((slot < 0) || (slot > 5) || ((b.userPieces[p.index][slot] != -1) && (b.userPieces[p.index][slot] != tile)))
		{
			slot = emptySlot(p);
		}
		b.TakeTile(p.index, slot, tile, p.colourIndex());
		recordMove(p, slot, tile);
	}

	public void enterDoubleMode()
	{
		inDouble = true;
		// cubePlaced 0 takes the cube off its home; shownCubeRect draws it 60 pixels to the right
		// while inDouble is set.
		cubePlaced = 0;
		// the instructions are for the player who must answer: the next after the one who doubles
		commonPlayer doubled = commonPlayer.circularNextPlayer(players, commonPlayer.findPlayerByIndex(players, b.whoseTurn));
		if(G.offline() || (doubled == myplayer))
		{
			theChat.postMessage(1000994, "chat", s.get("You have been doubled."));
			theChat.postMessage(1000994, "chat", s.get("To accept the double, drag the cube back to your rack."));
			theChat.postMessage(1000994, "chat", s.get("To resign the game, drag the cube to your opponent's rack."));
		}
		repaint();
	}

	public void acceptDouble(int player)
	{
		// Each accepted double adds one power of two to the cube, and the accepting player becomes
		// its only owner, so only that block shows it.
		cafeModeDoubler++;
		inDouble = false;
		cubeOwner = player;
		cubePlaced = 100;
		repaint();
	}

	/** send the move a robot opponent chose, as the message that relays it */
	public String placeTileForRobot(commonPlayer p)
	{
		movespec m = p.robotMove;
		// While reviewing the move stays in robotMove to be sent later; otherwise it is cleared so
		// it is played and relayed once.
		if((m == null) || reviewMode())
		{
			return(null);
		}
		p.robotMove = null;
		PlaceTile(p, m.tile, m.x, m.y, m.orient);
		return("312 213 " + p.channel + " placeT " + m.tile + " " + m.x + " " + m.y + " " + m.orient);
	}

	/**
	 * apply one record: a special, a draw, or a placement (committed unless draw is -1) followed by
	 * its draw. With record set the move record is rebuilt too, else only the board changes.
	 */
	private void applyRecord(commonPlayer p, int slot, int tile, int x, int y, int orient, int draw, boolean record)
	{
		// Negative slots are specials: -1 a double offered, -2 a double accepted, -3 a
		// resignation; with record set each becomes a closed record at once.
		if(slot < 0)
		{
			if(record)
			{
				recordMove(p, slot, 0, 0, tile, 0);
				moveStep++;
			}
			if(slot == -1)
			{
				inDouble = true;
				cubePlaced = 0;
			}
			else if(slot == -2)
			{
				// acceptDouble takes the player index, and the turn is set first so the board
				// agrees with the record.
				b.setWhoseTurn(p.index);
				acceptDouble(p.index);
			}
			else if(slot == -3)
			{
				p.resigned = true;
			}
		}
		else if(tile == 0)
		{
			b.TakeTile(p.index, slot, draw, p.colourIndex());
			if(record)
			{
				recordMove(p, slot, draw);
			}
		}
		else
		{
			b.setWhoseTurn(p.index);
			// The slot is looked up after the turn is set, since getTileIndex is asked for this
			// player's rack.
			int s0 = b.getTileIndex(p.index, tile);
			b.removePlacedPiece();
			b.placeTile(p.index, s0, x, y, orient);
			if(record)
			{
				recordMove(p, s0, x, y, tile, orient);
			}
			// A draw of -1 leaves the tile placed and the record open, as formHistoryString writes
			// an uncommitted tile; 0 commits without a draw.
			if(draw != -1)
			{
				b.commitToTile(p.index, s0);
				if(draw > 0)
				{
					b.TakeTile(p.index, s0, draw, p.colourIndex());
				}
				if(record)
				{
					recordMove(p, s0, draw);
				}
			}
		}
	}

	private void applyRecord(movespec m)
	{
		// record is false here, so replaying during review changes the board without adding
		// records again.
		applyRecord(m.player, m.tileindex, m.tile, m.x, m.y, m.orient, m.draw, false);
	}

	/** the record as seven numbers a move: player slot tile x y orient draw; draw -1 for a tile placed, not committed */
	public String formHistoryString()
	{
		// Player 1 placing tile 17 from slot 3 at 30,18 turned 2 and drawing 44 is written 1 3 17
		// 30 18 2 44.
		StringBuilder h = new StringBuilder();
		for(int i = 0; i < moveStep; i++)
		{
			movespec m = gameRecord[i];
			if(m != null)
			{
				h.append((h.length() == 0) ? "" : " ").append(m.player.index + " " + m.tileindex + " " + m.tile + " " + m.x + " " + m.y + " " + m.orient + " " + m.draw);
			}
		}
		movespec open = gameRecord[moveStep];
		// The open record is written only while its tile is still on the board, so a tile taken
		// back is left out.
		if((open != null) && (open.tile > 0) && (open.tile < 100) && (b.placedPiece == open.tile))
		{
			h.append((h.length() == 0) ? "" : " ").append(open.player.index + " " + open.tileindex + " " + open.tile + " " + open.x + " " + open.y + " " + open.orient + " -1");
		}
		return(h.toString());
	}

	/** read [player colour name]* [story] records... end, rebuilding the board and the record */
	private void readStory(StringTokenizer msg)
	{
		// The board and record are cleared first, so the buffer must hold the whole game from the
		// start.
		doInit();
		String tok = msg.nextToken();
		while("player".equals(tok))
		{
			int color = intToken(msg);
			// Names arrive URL encoded and are decoded as UTF-8.
			String name = URLDecoder.decode(msg.nextToken(), StandardCharsets.UTF_8);
			// A colour with no player still has its name token read, so the tokens stay in step.
			commonPlayer p = commonPlayer.findPlayerByColor(players, color);
			if(p != null)
			{
				p.setPlayerName(name, true);
			}
			tok = msg.nextToken();
		}
		// The story marker is optional; records may follow the players directly.
		if("story".equals(tok))
		{
			tok = msg.nextToken();
		}
		while(!"end".equals(tok))
		{
			commonPlayer p = commonPlayer.findPlayerByIndex(players, Integer.parseInt(tok));
			// Java reads the arguments left to right, so the six tokens fill slot, tile, x, y,
			// orient and draw in turn; a last record with draw -1 is left open as the placed tile.
			applyRecord(p, intToken(msg), intToken(msg), intToken(msg), intToken(msg), intToken(msg), intToken(msg), true);
			tok = msg.nextToken();
		}
	}

	public void useStoryBuffer(StringTokenizer msg, boolean robotGame)
	{
		readStory(msg);
	}

	public void useHistoryBuffer(StringTokenizer msg, boolean robotGame)
	{
		readStory(msg);
	}

	/** go live at the end of the record */
	public void doWholeHistory()
	{
		// The board is not replayed here, so it must already show the live position.
		viewStep = -1;
		recentered = false;
		saveDisplayBoard();
	}

	/** the game as an SGF record, as the reviewer reads it */
	public void printGameRecord(PrintStream out, String startingTime, String filename)
	{
		sgf_game game = new sgf_game();
		sgf_node node = new sgf_node();
		game.setRoot(node);
		// The root holds the game settings and each player; each move follows as the only child of
		// the node before, and a last node holds the results.
		node.set_property("GM", "17");
		node.set_property("SU", modeInfoString());
		String name = (filename == null) ? "" : filename.trim();
		if(!"".equals(name))
		{
			node.set_property("GN", name);
		}
		node.set_property("DT", startingTime);
		for(int i = 0; i < players.length; i++)
		{
			commonPlayer p = players[i];
			if(p != null)
			{
				// A player is written as colour, quoted name and, in cafe mode, the handicap.
				node.set_property("P" + i, p.colourString() + " \"" + p.trueName + "\"" + (cafeMode ? (" handicap " + p.handicap) : ""));
			}
		}
		for(int i = 0; i < moveStep; i++)
		{
			movespec m = gameRecord[i];
			if(m != null)
			{
				sgf_node kid = new sgf_node();
				node.addElement(kid, sgf_names.Where.asOnly);
				// A special is written @ 0 0 slot value 0; slot 3 placing tile 17 at 30,18 turned
				// 2 and drawing 44 gives 3 17 @ 30 18 2 t 3 44, and a draw on its own trims to t 3
				// 44.
				kid.set_property("P" + m.player.index,
						(m.tileindex < 0) ? ("@ 0 0 " + m.tileindex + " " + m.tile + " 0")
						: (((m.tile == 0) ? "" : (m.tileindex + " " + m.tile + " @ " + m.x + " " + m.y + " " + m.orient))
								+ ((m.draw == 0) ? "" : (" t " + m.tileindex + " " + m.draw))).trim());
				// Only moves with a comment other than the empty string get a C property.
				if(!"".equals(m.comment))
				{
					kid.set_property("C", m.comment);
				}
				node = kid;
			}
		}
		sgf_node last = new sgf_node();
		node.addElement(last, sgf_names.Where.asOnly);
		b.computeScores();
		for(int i = 0; i < players.length; i++)
		{
			commonPlayer p = players[i];
			if((p != null) && (p.color >= 0))
			{
				// Times are written in whole seconds, scores by colour modulo 4.
				last.set_property("P" + i, "score " + b.score[p.color % 4] + " time " + (p.elapsedTime / 1000) + (p.resigned ? " resigned true" : ""));
			}
		}
		sgf_reader.sgf_save(out, game);
	}

	//
	// review
	//
	/** show the position before record k */
	private void goTo(int k)
	{
		// The live turn is saved only on leaving live play, so later steps in review do not
		// overwrite it with a replayed value.
		if(viewStep < 0)
		{
			viewTurn = b.whoseTurn;
			viewFreeTaken = b.freeTaken;
		}
		// The board is rebuilt from nothing and records 0 to k-1 replayed on it.
		b.doInit(b.randomSeed);
		resetCube();
		// k is kept in 0..moveStep, so stepping back from 0 stays at 0.
		k = Math.max(0, Math.min(k, moveStep));
		for(int i = 0; i < k; i++)
		{
			applyRecord(gameRecord[i]);
		}
		if(k < moveStep)
		{
			// Before record k the turn belongs to the player who made it.
			b.setWhoseTurn(gameRecord[k].player.index);
		}
		viewStep = k;
		// Reaching the end of the record goes live, which sets viewStep back to -1.
		if(k == moveStep)
		{
			doFarForward();
		}
		showComments();
		saveDisplayBoard();
	}

	/** review from the start of play, after the first tiles were drawn; with toStart false, from the end */
	public void doWayBack(boolean toStart)
	{
		int k = 0;
		// Leading draws on their own, the filling of the racks, are skipped; draw, draw, draw,
		// place gives k of 3.
		while((k < moveStep) && (gameRecord[k].tile == 0) && (gameRecord[k].tileindex >= 0))
		{
			k++;
		}
		goTo(toStart ? k : moveStep);
	}

	/** rebuild the whole record and go live */
	public void doFarForward()
	{
		b.doInit(b.randomSeed);
		resetCube();
		for(int i = 0; i < moveStep; i++)
		{
			applyRecord(gameRecord[i]);
		}
		b.setWhoseTurn(viewTurn);
		b.freeTaken = viewFreeTaken;
		movespec open = gameRecord[moveStep];
		// An open placement is put back on the board after the replay, since applyRecord never
		// sees it.
		if((open != null) && (open.tileindex >= 0) && (open.tile > 0) && (open.tile < 100))
		{
			b.placeTile(open.player.index, b.getTileIndex(open.player.index, open.tile), open.x, open.y, open.orient);
		}
		viewStep = -1;
		saveDisplayBoard();
	}

	private int vcrY()
	{
		// The controls sit 6 pixels above the bottom edge.
		return(getHeight() - VCR_H - 6);
	}

	/** the controls under the left bar: start, back, forward, end */
	public boolean handleVCREvent(int x, int y)
	{
		int vy = vcrY();
		// Four buttons 34 wide start at x 4 on a 38 pixel pitch; x 90 gives (90-4)/38 = 2,
		// forward, and a gap counts with the button to its left.
		if((y < vy) || (y > vy + VCR_H) || (x < 4) || (x >= 4 + (4 * 38)))
		{
			return(false);
		}
		switch((x - 4) / 38)
		{
		default:
		case 0:
			doWayBack(true);
			break;
		case 1:
			// Back from live play starts one before the end of the record.
			goTo(((viewStep < 0) ? moveStep : viewStep) - 1);
			break;
		case 2:
			// Forward and end do nothing while live, since live is already the end.
			if(viewStep >= 0)
			{
				goTo(viewStep + 1);
			}
			break;
		case 3:
			if(viewStep >= 0)
			{
				doFarForward();
			}
			break;
		}
		repaint();
		return(true);
	}

	public void configureBar(double scale)
	{
		setRightBarLeft();
		repaint();
	}

	public void showComments()
	{
	}

	public void doSaveUrl(String name)
	{
	}

	public void doLoadUrl(String name, String shortname)
	{
	}

	public void doShowText()
	{
	}

	public boolean SelectGame(String name)
	{
		return(false);
	}

	/** the viewer's own menu item while reviewing: the text of the game */
	public boolean handleReviewerEvent(Object target)
	{
		// showText is null without a frame, so a null target never matches it.
		if((target != null) && (target == showText))
		{
			doShowText();
			return(true);
		}
		return(false);
	}

	public boolean handleDeferredEvent(Object target, String command)
	{
		return(handleReviewerEvent(target));
	}

	/** one pass of the viewer on its own: run the menu actions, repaint, wait */
	public void ViewerRun(int wait)
	{
		if(reViewer())
		{
			// Only a reviewer drains the deferred menu events here; then it repaints and waits
			// wait milliseconds.
			deferredEvents.handleDeferredEvent(this);
		}
		repaint();
		G.doDelay(wait);
	}

	public void doGameStep(int wait)
	{
		ViewerRun(wait);
	}

	//
	// joint review
	//
	/** the scroll message for the others when the shown step changed */
	public String DoJointReview()
	{
		if(viewStep == jointReviewStep)
		{
			// The message is made once for each change of the shown step; going live sends 210
			// scroll -1.
			return(null);
		}
		jointReviewStep = viewStep;
		return("210 scroll " + viewStep);
	}

	public void setJointReviewStep(int step)
	{
		jointReviewStep = step;
	}

	public void doScrollTo(int step)
	{
		// A negative step means live play.
		if(step < 0)
		{
			if(viewStep >= 0)
			{
				doFarForward();
			}
		}
		else
		{
			goTo(step);
		}
		// Recording the step reached means DoJointReview will not echo back a scroll that came
		// from another viewer.
		jointReviewStep = viewStep;
	}

	public void doScrollAndPlace(int step, int rot, int x, int y, int tile)
	{
		doScrollTo(step);
		// The tile is put down only if it is not on the board already, for the player to move in
		// the shown position, and a negative turn becomes 0.
		if((tile > 0) && (tile < 100) && (b.getBoardXY(tile) == null))
		{
			int pl = b.whoseTurn;
			b.placeTile(pl, b.getTileIndex(pl, tile), x, y, Math.max(rot, 0));
		}
		repaint();
	}

	//
	// messages
	//
	public void setUserMessage(java.awt.Color c, String msg)
	{
		userMessageColor = c;
		userMessage = msg;
		repaint();
	}

	public void StateMessage(commonPlayer p, java.awt.Color c, String msg)
	{
		if((p != null) && (p.index >= 0))
		{
			// The colour is not kept; only the text is stored, by player index.
			stateMessages[p.index] = msg;
		}
		repaint();
	}

	public void setStateMessages()
	{
		java.util.Arrays.fill(stateMessages, null);
		repaint();
	}

	public void setWaitMessage(commonPlayer p)
	{
		StateMessage(p, Color.white, s.get("WAIT"));
	}

	public void setForcedMessage(commonPlayer p)
	{
		StateMessage(p, Color.white, null);
	}

	public void SetMessagesAndRefresh(commonPlayer p)
	{
		setStateMessages();
	}

	public void setElapsedTime(commonPlayer p, long t)
	{
		if(p != null)
		{
			p.setElapsedTime(t);
			repaint();
		}
	}

	public void lowMemoryMessage()
	{
		// Maximum less total plus free is the heap that can still be had; under 16,000,000 bytes
		// the warning is posted.
		if(Runtime.getRuntime().maxMemory() - Runtime.getRuntime().totalMemory() + Runtime.getRuntime().freeMemory() < 16000000)
		{
			theChat.postMessage(1000995, "chat", s.get("Memory is Low"));
		}
	}

	public void GeneralRefresh()
	{
		saveDisplayBoard();
	}

	public void moveColourButtons()
	{
		setRightBarLeft();
		repaint();
	}

	public void suicide()
	{
		displayRunning = false;
	}

	public void shutdownWindows()
	{
	}

	public void TrackMouse()
	{
		repaint();
	}

	//
	// layout
	//
	/** my side in the left bar, the others in the right */
	public void setRightBarLeft()
	{
		// The right bar never starts left of 480, so a narrow window keeps a play area; a width of
		// 1000 gives 840.
		rightBarLeft = Math.max(BAR_W * 3, ((getWidth() > 0) ? getWidth() : getPreferredSize().width) - BAR_W);
		// A seated local player with a colour takes the left bar; otherwise the first player does.
		commonPlayer left = ((myplayer != null) && !myplayer.spectator && (myplayer.color >= 0)) ? myplayer : commonPlayer.firstPlayer(players);
		int leftColour = ((left == null) || (left.color < 0)) ? -1 : (left.color % 4);
		for(commonPlayer p : players)
		{
			if(p != null)
			{
				// Every player of the left player's colour, modulo 4, shares the left bar; the
				// rest go to the right.
				p.xbar = ((p == left) || ((leftColour >= 0) && (p.color >= 0) && ((p.color % 4) == leftColour))) ? 0 : rightBarLeft;
			}
		}
	}

	/** the top of p's block in its bar */
	private int blockTop(commonPlayer p)
	{
		// Blocks stack in array order: each player earlier in the array in the same bar pushes p
		// down by BLOCK_H, so the second player in a bar starts at 168.
		int k = 0;
		for(commonPlayer q : players)
		{
			if(q == p)
			{
				break;
			}
			if((q != null) && (q.xbar == p.xbar))
			{
				k++;
			}
		}
		return(8 + (k * BLOCK_H));
	}

	int slotX(commonPlayer p, int i)
	{
		// The six slots form three columns 48 apart at 32, 80 and 128 from the bar edge, in two
		// rows 42 apart.
		return(p.xbar + 32 + ((i % 3) * 48));
	}

	int slotY(commonPlayer p, int i)
	{
		return(blockTop(p) + 70 + ((i / 3) * 42));
	}

	private java.awt.Rectangle cubeRect(int xbar, int top)
	{
		// The cube's home lies below the rack, near the foot of the block.
		return(new java.awt.Rectangle(xbar + 8, top + 133, 34, 22));
	}

	/** where p's block shows the cube: at home, or beside it while a double is offered */
	private java.awt.Rectangle shownCubeRect(commonPlayer p)
	{
		java.awt.Rectangle r = cubeRect(p.xbar, blockTop(p));
		r.translate(inDouble ? 60 : 0, 0);
		return(r);
	}

	public Rack rackOwning(int x, int y)
	{
		return(null);
	}

	public boolean inPlayRect(int x, int y)
	{
		return((x >= BARRIGHT) && (x < rightBarLeft) && (y >= 0) && (y < getHeight()));
	}

	/** p's clock */
	public boolean inTimeRect(commonPlayer p, int x, int y)
	{
		// Only blocks laid out in one of the two bars have a clock; its line runs from 20 to 38
		// pixels below the block top.
		if((p == null) || (p.xbar != 0 && p.xbar != rightBarLeft))
		{
			return(false);
		}
		int top = blockTop(p);
		return((x >= p.xbar) && (x < p.xbar + BAR_W) && (y >= top + 20) && (y < top + 38));
	}

	/** the cube's home in a bar at offset 0 */
	public boolean inCubeArea(int x, int y)
	{
		// Only the four block places of the bar at x 0 are checked.
		for(int k = 0; k < 4; k++)
		{
			if(cubeRect(0, 8 + (k * BLOCK_H)).contains(x, y))
			{
				return(true);
			}
		}
		return(false);
	}

	public Rectangle STARTRECT()
	{
		return(new Rectangle(0, 0, BAR_W, BLOCK_H));
	}

	/** whether p's block shows the cube */
	private boolean showsCube(commonPlayer p)
	{
		// Outside cafe mode no block shows it; during a double only the mover's block does, else
		// the owner's or every block while the owner is -1, and none while the mouse holds the
		// cube.
		return(cafeMode && (inDouble ? (p.index == b.whoseTurn) : ((cubeOwner < 0) || (cubeOwner == p.index))) && (touched < 100));
	}

	/** the rack slot of player plyr under x,y, 100 for the cube, else -1 */
	public int touchedBarTile(int realx, int realy, int startx, int plyr, int x, int y)
	{
		commonPlayer p = commonPlayer.findPlayerByIndexIf(players, plyr);
		if(p == null)
		{
			return(-1);
		}
		for(int i = 0; i < 6; i++)
		{
			int dx = x - slotX(p, i);
			int dy = y - slotY(p, i);
			// A hit is within RACK_R of the slot centre: dx 15 and dy 14 give 421, inside 441.
			if((dx * dx) + (dy * dy) <= RACK_R * RACK_R)
			{
				return(i);
			}
		}
		if(showsCube(p) && shownCubeRect(p).contains(x, y))
		{
			return(100);
		}
		return(-1);
	}

	public void handleBarEvent(int x, int y)
	{
	}

	public boolean handleRightBarEvent(int x, int y)
	{
		return(x >= rightBarLeft);
	}

	public void handleBoardEvent(int x, int y, boolean a, boolean mayPlay, Object extra)
	{
	}

	//
	// the mouse
	//
	public void addMouseListener(MouseListener l)
	{
		// Each awt event is passed on as a bridge MouseEvent made from its x and y only.
		addMouseListener(new MouseAdapter() {
			public void mousePressed(java.awt.event.MouseEvent e)
			{
				l.mousePressed(new MouseEvent(e.getX(), e.getY()));
			}

			public void mouseReleased(java.awt.event.MouseEvent e)
			{
				l.mouseReleased(new MouseEvent(e.getX(), e.getY()));
			}

			public void mouseEntered(java.awt.event.MouseEvent e)
			{
				l.mouseEntered(new MouseEvent(e.getX(), e.getY()));
			}

			public void mouseExited(java.awt.event.MouseEvent e)
			{
				l.mouseExited(new MouseEvent(e.getX(), e.getY()));
			}
		});
	}

	public void addMouseMotionListener(MouseMotionListener l)
	{
		addMouseMotionListener(new MouseAdapter() {
			public void mouseDragged(java.awt.event.MouseEvent e)
			{
				l.mouseDragged(new MouseEvent(e.getX(), e.getY()));
			}

			public void mouseMoved(java.awt.event.MouseEvent e)
			{
				l.mouseMoved(new MouseEvent(e.getX(), e.getY()));
			}
		});
	}

	/** the game handles no wheel events */
	public void addMouseWheelListener(MouseWheelListener l)
	{
	}

	public void startMoving(commonPlayer p, int tile, int realx, int realy, int x, int y)
	{
		touched = tile;
		movingPlayer = p;
		// movingTile is set on the player so others can see what is held; handleMouseUp clears it.
		p.movingTile = tile;
		dragX = x;
		dragY = y;
		repaint();
	}

	public int pendingTouchedPiece()
	{
		return(touched);
	}

	public int touchedPiece()
	{
		return(touched);
	}

	/** let go of the held piece, lifting it off the board if it was placed */
	public void UnTouchPiece()
	{
		// A placed tile let go without a drop is lifted off the board as well.
		if((touched > 0) && (touched == b.placedPiece))
		{
			b.removePlacedPiece();
		}
		touched = -1;
		repaint();
	}

	/** a press on the board touches the placed tile, when its player may move it */
	public void handleMouseDown(int x, int y, int button)
	{
		pressX = dragX = x;
		pressY = dragY = y;
		moved = false;
		int pn = b.placedPiece;
		if(inPlayRect(x, y) && (pn > 0))
		{
			int[] cell = cellAt(x, y);
			XY where = b.getBoardXY(pn);
			// Review, offline play, or the local seated player on turn may move the placed tile.
			boolean mayMove = reviewMode() || G.offline() || ((myplayer != null) && !myplayer.spectator && (myplayer.index == b.whoseTurn));
			// Only the cell holding the placed tile takes a press; other tiles on the board cannot
			// be touched here.
			if(mayMove && (cell != null) && (where != null) && (where.x == cell[0]) && (where.y == cell[1]))
			{
				touched = pn;
			}
		}
	}

	public void handleDragEvent(int x, int y, int x2, int y2)
	{
		if(touched != -1)
		{
			dragX = x;
			dragY = y;
			moved |= (Math.abs(x - pressX) + Math.abs(y - pressY)) > 6;
			repaint();
		}
	}

	public void handleMouseMoveEvent(int x, int y)
	{
	}

	/** whether the piece was dragged rather than clicked */
	public boolean translateMotion()
	{
		// The cube and any tile other than the placed one count as dragged even if the pointer
		// never moved.
		return(moved || (touched >= 100) || (touched != b.placedPiece));
	}

	public void handleMouseUp(int x, int y)
	{
		// Nothing is placed here, and touched is cleared, so handleDroppedTile must be called
		// before this.
		if(movingPlayer != null)
		{
			movingPlayer.movingTile = -1;
		}
		movingPlayer = null;
		touched = -1;
		moved = false;
		repaint();
	}

	/** drop the held tile on the cell under x,y, turned to fit if it can: {x,y,tile}, or null */
	public int[] handleDroppedTile(int x, int y)
	{
		int tile = touched;
		int[] cell = cellAt(x, y);
		if((tile <= 0) || (tile >= 100) || !inPlayRect(x, y) || (cell == null))
		{
			return(null);
		}
		int pl = b.whoseTurn;
		// The tile is lifted first so that its own cell counts as empty when it is dropped back
		// there.
		if(b.placedPiece == tile)
		{
			b.removePlacedPiece();
		}
		int cx = cell[0];
		int cy = cell[1];
		// With no tiles on the board the first tile goes to the centre cell wherever it was
		// dropped.
		if(b.tilesOnBoard == 0)
		{
			cx = b.centerX();
			cy = b.centerY();
		}
		if(!b.validBoardPos(cx, cy) || (b.board[cx][cy] != -1))
		{
			return(null);
		}
		int o = b.tileOrientation[tile];
		// Its orientation is tried first, then the five after it; with o 4 and the third step
		// valid it becomes (4+3)%6 = 1, and with none valid o is kept.
		for(int i = 0; i < 6; i++)
		{
			if(b.validSidesTest(tile, (o + i) % 6, cx, cy))
			{
				o = (o + i) % 6;
				break;
			}
		}
		b.placeTile(pl, b.getTileIndex(pl, tile), cx, cy, o);
		saveDisplayBoard();
		return(new int[] { cx, cy, tile });
	}

	/** a click on the placed tile turns it to its next orientation that is valid */
	public boolean handleSpinEvent(int x, int y)
	{
		int pn = touched;
		int[] cell = cellAt(x, y);
		XY where = (pn > 0) ? b.getBoardXY(pn) : null;
		if((pn <= 0) || (pn != b.placedPiece) || (cell == null) || (where == null) || (where.x != cell[0]) || (where.y != cell[1]))
		{
			return(false);
		}
		int pl = b.whoseTurn;
		int slot = b.getTileIndex(pl, pn);
		int o = b.tileOrientation[pn];
		// Up to six turns are tried, stopping at the first valid position; if none is valid the
		// tile is left one step from where it was, so a click always turns it.
		for(int i = 1; i <= 6; i++)
		{
			b.setTileOrientation(pl, slot, o + i);
			if(b.validBoardPosition())
			{
				break;
			}
		}
		if(!b.validBoardPosition())
		{
			b.setTileOrientation(pl, slot, o + 1);
		}
		repaint();
		return(true);
	}

	//
	// the board on the screen
	//
	private double hexW()
	{
		// The width across the flat sides of a hex of radius hexR, whose corners point up and
		// down.
		return(Math.sqrt(3) * hexR);
	}

	private double playCenterX()
	{
		return((BARRIGHT + rightBarLeft) / 2.0);
	}

	private double playCenterY()
	{
		// The centre sits 20 pixels below the middle, leaving the top lines for the texts at y 20,
		// 40 and 60.
		return((getHeight() + 40) / 2.0);
	}

	double cellX(int x)
	{
		// Columns are half a hex apart, so with hexR 24 a cell two columns right of viewX is drawn
		// about 41.6 pixels right of centre.
		return(playCenterX() + ((x - viewX) * hexW() / 2));
	}

	double cellY(int y)
	{
		// Rows are 1.5 radii apart, as rows of hexes with upright corners fit together.
		return(playCenterY() + ((y - viewY) * 1.5 * hexR));
	}

	/** the cell under a point, or null */
	int[] cellAt(int px, int py)
	{
		// The row is estimated, then three rows by five columns are searched for the nearest
		// centre of a real cell; cells have x plus y even, and a point farther than hexR from
		// every centre gives null.
		int y = (int)Math.round((py - playCenterY()) / (1.5 * hexR)) + viewY;
		int best[] = null;
		double bestd = hexR * hexR;
		for(int yy = y - 1; yy <= y + 1; yy++)
		{
			int xe = (int)Math.round((px - playCenterX()) / (hexW() / 2)) + viewX;
			for(int xx = xe - 2; xx <= xe + 2; xx++)
			{
				if((((xx + yy) % 2) == 0) && b.validBoardPos(xx, yy))
				{
					double dx = px - cellX(xx);
					double dy = py - cellY(yy);
					if((dx * dx) + (dy * dy) < bestd)
					{
						bestd = (dx * dx) + (dy * dy);
						best = new int[] { xx, yy };
					}
				}
			}
		}
		return(best);
	}

	/** fit the view to the tiles on the board, then repaint */
	public void saveDisplayBoard()
	{
		// The box of every tile numbered 1 to 56 on the board; no tiles leaves maxx at -1.
		int minx = 99, maxx = -1, miny = 99, maxy = -1;
		for(int t = 1; t <= 56; t++)
		{
			XY p = b.getBoardXY(t);
			if(p != null)
			{
				minx = Math.min(minx, p.x);
				maxx = Math.max(maxx, p.x);
				miny = Math.min(miny, p.y);
				maxy = Math.max(maxy, p.y);
			}
		}
		if(maxx < 0)
		{
			viewX = b.centerX();
			viewY = b.centerY();
			hexR = 26;
		}
		else
		{
			viewX = (minx + maxx) / 2;
			viewY = (miny + maxy) / 2;
			// The centre is moved onto a real cell, whose x plus y is even.
			if(((viewX + viewY) % 2) != 0)
			{
				viewX++;
			}
			double w = Math.max(200, rightBarLeft - BARRIGHT - 20);
			double h = Math.max(200, ((getHeight() > 0) ? getHeight() : 700) - 60);
			// The span is padded by six columns and four rows; spans of 10 and 6 in 660 by 640
			// pixels give 47.6 and 42.7, so hexR is clamped to 26.
			double rx = w / ((maxx - minx + 6) * Math.sqrt(3) / 2);
			double ry = h / ((maxy - miny + 4) * 1.5);
			hexR = Math.max(8, Math.min(26, Math.min(rx, ry)));
		}
		recentered = true;
		refreshBoard = null;
		refreshAllTiles = null;
		repaint();
	}

	static java.awt.Color colourOf(int c)
	{
		// A colour is chosen by its name in colourStrings, and any name but the three gives
		// yellow.
		String name = colourStrings[c];
		return("Red".equals(name) ? new java.awt.Color(220, 30, 30)
				: "Blue".equals(name) ? new java.awt.Color(40, 90, 240)
				: "Green".equals(name) ? new java.awt.Color(20, 170, 40)
				: new java.awt.Color(240, 210, 0));
	}

	private static double sideAngle(int s)
	{
		// Side 1 points right and each next side is 60 degrees clockwise on screen; adding 6 first
		// lets side -1 become side 5.
		return(Math.toRadians(((s + 6) % 6 - 1) * 60));
	}

	private static Polygon hexagon(double cx, double cy, double r)
	{
		Polygon p = new Polygon();
		for(int i = 0; i < 6; i++)
		{
			// Corners at 30 plus 60 degrees steps give a hex with corners up and down.
			double a = Math.toRadians(30 + (60 * i));
			p.addPoint((int)Math.round(cx + (r * Math.cos(a))), (int)Math.round(cy + (r * Math.sin(a))));
		}
		return(p);
	}

	private static double arcAngle(double cx, double cy, double px, double py)
	{
		// y is negated because Arc2D measures angles counterclockwise with y up, and the screen's
		// y grows down.
		return(Math.toDegrees(Math.atan2(-(py - cy), px - cx)));
	}

	/** a tile with its three coloured links, turned by orient */
	static void drawTile(Graphics2D g, int tile, int orient, double cx, double cy, double r)
	{
		g.setColor(new java.awt.Color(50, 50, 50));
		g.fillPolygon(hexagon(cx, cy, r));
		double w = Math.sqrt(3) * r;
		g.setStroke(new BasicStroke((float)Math.max(2, r / 4), BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND));
		// tiles holds three links of three numbers each: colour, type and side; type 0 joins two
		// neighbouring sides, type 1 sides two apart, type 2 opposite sides, at ends a and c.
		for(int sn = 0; sn < 9; sn += 3)
		{
			int colour = tiles[tile][sn];
			int type = tiles[tile][sn + 1];
			int base = tiles[tile][sn + 2] + orient;
			int a = (type == 2) ? base : (base - 1);
			int c = (type == 0) ? base : (type == 1) ? (base + 1) : (base + 3);
			double ax = cx + (w / 2 * Math.cos(sideAngle(a))), ay = cy + (w / 2 * Math.sin(sideAngle(a)));
			double bx = cx + (w / 2 * Math.cos(sideAngle(c))), by = cy + (w / 2 * Math.sin(sideAngle(c)));
			g.setColor(colourOf(colour));
			if(type == 2)
			{
				g.draw(new Line2D.Double(ax, ay, bx, by));
			}
			else
			{
				double pcx, pcy, rr;
				if(type == 0)
				{	// the corner between the two sides
					// The corner between sides base-1 and base lies r from the centre, and both
					// side middles lie r/2 from it, so an arc of radius r/2 joins them.
					double va = sideAngle(base) - Math.toRadians(30);
					pcx = cx + (r * Math.cos(va));
					pcy = cy + (r * Math.sin(va));
					rr = r / 2;
				}
				else
				{	// the middle of the neighbour across the side between
					// The centre of the neighbour across side base lies w away, and the middles of
					// sides base-1 and base+1 lie 1.5r from it.
					pcx = cx + (w * Math.cos(sideAngle(base)));
					pcy = cy + (w * Math.sin(sideAngle(base)));
					rr = 1.5 * r;
				}
				double a1 = arcAngle(pcx, pcy, ax, ay);
				double ext = arcAngle(pcx, pcy, bx, by) - a1;
				// The extent is brought into -180..180 so the arc takes the short way; 350 becomes
				// (890 % 360) - 180 = -10.
				ext = ((ext + 540) % 360) - 180;
				g.draw(new Arc2D.Double(pcx - rr, pcy - rr, 2 * rr, 2 * rr, a1, ext, Arc2D.OPEN));
			}
		}
		g.setStroke(new BasicStroke(1));
		g.setColor(java.awt.Color.black);
		g.drawPolygon(hexagon(cx, cy, r));
	}

	private static String clock(long ms)
	{
		long sec = ms / 1000;
		return(String.format("%d:%02d", sec / 60, sec % 60));
	}

	protected void paintComponent(Graphics g0)
	{
		Graphics2D g = (Graphics2D)g0;
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(new java.awt.Color(0, 70, 40));
		g.fillRect(0, 0, getWidth(), getHeight());
		if(b == null)
		{
			return;
		}
		// When the width has changed, the bars are laid out again and the view is refitted before
		// drawing.
		if(rightBarLeft != Math.max(BAR_W * 3, getWidth() - BAR_W))
		{
			setRightBarLeft();
			saveDisplayBoard();
		}
		// Painting holds the board's monitor, so code that changes the board while synchronized on
		// it cannot run in the middle of a frame.
		synchronized(b)
		{
			paintBoard(g);
			paintBars(g);
		}
	}

	private void paintBoard(Graphics2D g)
	{
		boolean endgame = b.inEndgame();
		// The puzzle skips these marks; forced cells get an orange dot and, outside the endgame,
		// controlled cells are shaded.
		for(Enumeration<XY> e = b.controlledSquares(); !b.puzzle && e.hasMoreElements();)
		{
			XY p = e.nextElement();
			double cx = cellX(p.x), cy = cellY(p.y);
			if(b.isForced(p.x, p.y))
			{
				g.setColor(new java.awt.Color(255, 140, 0));
				g.fillOval((int)(cx - (hexR / 3)), (int)(cy - (hexR / 3)), (int)(hexR * 2 / 3), (int)(hexR * 2 / 3));
			}
			else if(!endgame && !b.notControlled(p.x, p.y))
			{
				g.setColor(new java.awt.Color(150, 150, 150));
				g.fillPolygon(hexagon(cx, cy, hexR));
			}
		}
		for(int t = 1; t <= 56; t++)
		{
			XY p = b.getBoardXY(t);
			// A tile being dragged is left out here and drawn at the pointer by paintBars instead.
			if((p != null) && !((t == touched) && moved))
			{
				double cx = cellX(p.x), cy = cellY(p.y);
				drawTile(g, t, b.tileOrientation[t], cx, cy, hexR);
				if(t == b.placedPiece)
				{
					g.setStroke(new BasicStroke(3));
					// The placed tile is outlined white when the position is valid, red when it is
					// not.
					g.setColor(b.validBoardPosition() ? java.awt.Color.white : java.awt.Color.red);
					g.drawPolygon(hexagon(cx, cy, hexR));
					g.setStroke(new BasicStroke(1));
				}
			}
		}
		g.setColor(java.awt.Color.white);
		g.setFont(new Font("SansSerif", Font.BOLD, 14));
		if(!b.puzzle)
		{
			g.drawString(s.get("Tiles left") + ": " + b.tilesLeft, BARRIGHT + 10, 20);
		}
		if(viewStep >= 0)
		{
			g.drawString(s.get("Move ##1", new String[] { "" + viewStep }), BARRIGHT + 10, 40);
		}
		if(userMessage != null)
		{
			g.setColor(userMessageColor);
			g.drawString(userMessage, BARRIGHT + 10, 60);
		}
	}

	private void paintBars(Graphics2D g)
	{
		g.setFont(new Font("SansSerif", Font.PLAIN, 12));
		for(commonPlayer p : players)
		{
			if((p != null) && (p.color >= 0) && displayRunning)
			{
				paintBlock(g, p);
			}
		}
		// the review controls
		int vy = vcrY();
		String[] labels = { "|<", "<", ">", ">|" };
		for(int i = 0; !b.puzzle && (i < 4); i++)
		{
			g.setColor(new java.awt.Color(220, 220, 220));
			g.fillRoundRect(4 + (i * 38), vy, 34, VCR_H, 8, 8);
			g.setColor(java.awt.Color.black);
			g.drawString(labels[i], 14 + (i * 38), vy + 20);
		}
		// The held piece is drawn last so it lies over the board and the bars.
		if((touched != -1) && moved)
		{
			if(touched < 100)
			{
				drawTile(g, touched, b.tileOrientation[touched], dragX, dragY, hexR);
			}
			else
			{
				// The 34 by 22 cube is centred on the pointer.
				paintCube(g, dragX - 17, dragY - 11);
			}
		}
		// the other players' pointers, on the cells they point at
		for(commonPlayer p : players)
		{
			if((p != null) && (p != myplayer) && p.mouseOn)
			{
				// Other players' pointers are kept as cells and drawn at the centre of those
				// cells.
				int x = (int)cellX(p.mouseX), y = (int)cellY(p.mouseY);
				g.setColor(colourOf(p.colourIndex()));
				g.fillOval(x - 6, y - 6, 12, 12);
				g.setColor(java.awt.Color.black);
				g.drawOval(x - 6, y - 6, 12, 12);
			}
		}
	}

	private void paintCube(Graphics2D g, int x, int y)
	{
		g.setColor(java.awt.Color.white);
		g.fillRect(x, y, 34, 22);
		g.setColor(java.awt.Color.black);
		g.drawRect(x, y, 34, 22);
		g.drawString("" + (1 << (cafeModeDoubler + (inDouble ? 1 : 0))), x + 8, y + 16);
	}

	private void paintBlock(Graphics2D g, commonPlayer p)
	{
		int top = blockTop(p);
		int x = p.xbar + 6;
		boolean turn = (p.index == b.whoseTurn);
		g.setColor(turn ? new java.awt.Color(0, 110, 60) : new java.awt.Color(0, 80, 45));
		g.fillRect(p.xbar + 2, top, BAR_W - 4, BLOCK_H - 6);
		g.setColor(colourOf(p.colourIndex()));
		g.fillRect(x, top + 5, 12, 12);
		g.setColor(java.awt.Color.white);
		g.drawString(p.userName, x + 18, top + 16);
		// Scores are computed afresh for each block; in cafe mode the player's spread is added.
		b.computeScores();
		int score = b.score[p.colourIndex()] + (cafeMode ? p.spread : 0);
		g.drawString(clock(p.elapsedTime) + "   " + s.get("Score") + " " + score, x, top + 34);
		String state = stateMessages[p.index];
		if(state == null)
		{
			// With no message set, LIMBO is shown for a limbo connection, nothing off turn, else
			// PLAY with the FORCED note placed by freeTaken.
			state = (limbo == ConnectionState.LIMBO) ? s.get("LIMBO")
					: !turn ? "" : (s.get("PLAY") + (b.atLeastOneForced(p.index) ? (" " + s.get(b.freeTaken ? "& FORCED" : "FORCED &")) : ""));
		}
		g.drawString(state, x, top + 47);
		if(showCounts)
		{
			g.drawString("" + b.oopsCount[p.colourIndex()], x + 120, top + 50);
		}
		for(int i = 0; i < 6; i++)
		{
			int pn = b.userPieces[p.index][i];
			int cx = slotX(p, i), cy = slotY(p, i);
			g.setColor(new java.awt.Color(0, 50, 30));
			g.fillPolygon(hexagon(cx, cy, RACK_R));
			if(pn > 0)
			{
				// The slot of the placed tile shows the blue commit dot, and the slot of a tile
				// being dragged is left empty.
				if((pn == b.placedPiece) || ((pn == touched) && moved))
				{
					if(pn == b.placedPiece)
					{	// the commit dot
						g.setColor(java.awt.Color.blue);
						g.fillOval(cx - 9, cy - 9, 18, 18);
					}
				}
				else
				{
					drawTile(g, pn, b.tileOrientation[pn], cx, cy, RACK_R);
					if(b.forcedPiece(p.index, i))
					{
						g.setColor(new java.awt.Color(255, 140, 0));
						g.fillOval(cx - 5, cy - 5, 10, 10);
					}
				}
			}
		}
		if(showsCube(p))
		{
			java.awt.Rectangle r = shownCubeRect(p);
			paintCube(g, r.x, r.y);
		}
	}
}
