/*
 * Runs one client's side of a networked tile-placing game from a dedicated thread: run() loops
 * over doGameStep, which reads one line from the connection or from the queued review messages,
 * lets processAddDrop take join and leave messages, and hands everything else to DoGameStep.
 * DoGameStep picks a handler by the ConnectionState in gameState, and every handler ends in
 * StandardProcessing, which reads numbered server replies and the 213 group broadcasts carrying
 * other players' moves, names, clocks and chat. Local moves go the other way: mouse handlers and
 * robot hooks update b and v, sendMoveMessages packs them with a server record string, and
 * sendMessage tags each message so its echo can be matched in pendingEchos. Taking a tile is
 * deferred through takeTileLock until the next DoGameStep, and the end of a game runs through
 * FinishUp into handleGameOver, which posts the record and the result.
 */
package online.telsazo.common;

import bridge.ActionEvent;
import bridge.Color;
import bridge.Config;
import bridge.File;
import bridge.FileOutputStream;
import bridge.GregorianCalendar;
import bridge.ItemEvent;
import bridge.ItemListener;
import bridge.JCheckBoxMenuItem;
import bridge.JMenu;
import bridge.JMenuItem;
import bridge.MouseEvent;
import bridge.MouseListener;
import bridge.MouseMotionListener;
import bridge.MouseWheelListener;
import bridge.Utf8OutputStream;
import bridge.Utf8Printer;
import bridge.WindowEvent;
import bridge.XJMenu;

import common.Crypto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import lib.BSDate;
import lib.ConnectionManager;
import lib.ExtendedHashtable;
import lib.G;
import lib.G2;
import lib.HitPoint;
import lib.Http;
import lib.LFrameProtocol;
import lib.NewsReader;
import lib.OfflineGames;
import lib.RootAppletProtocol;
import lib.SizeProvider;
import lib.SoundManager;
import lib.TextDisplay;
import lib.Utf8Reader;
import lib.XXTEA;
import lib.XY;

import online.shared.LaunchUser;
import online.shared.SharedConstants.ConnectionState;
import online.shared.StockArt;

/**
 * Abstract client panel that implements the mouse, wheel and item listener interfaces so
 * FinishSetup can register it directly on the viewer, and Runnable so run() can be the body of the
 * game thread.
 */
public abstract class commonGame extends commonPanel
	implements Runnable, Crypto, SizeProvider,
			MouseListener,MouseMotionListener, 
			ItemListener, MouseWheelListener
	{
	// the magic which coordinates versions of this program to a particular
	// version of telsazoLobby.
    private static final int MAJOR_VERSION = 8;
    private static final int MINOR_VERSION = 0;
	/**
	 * Idle limits in milliseconds, indexed by PLAYTIMEOUT and SPECTIMEOUT: 10*60*1000 = 600000
	 * (ten minutes) while playing and 3600000 (one hour) for spectators, finished games or LIMBO;
	 * DoTime warns one minute before the chosen limit.
	 */
	private final static int Timeout[] = {10*60*1000,60*60*1000};
	//
	// encourage putting synchronized around accesses to my
	// some of these fields are only used by the spectator, some are only used by players
	//
    public commonPlayer players[] = {null,null,null,null};
    private commonPlayer my = null; // my player id
    /**
     * Mostly changed through SetWhoseTurn, which also pushes the index to b and moves gameState
     * between MYTURN and NOTMYTURN.
     */
    public commonPlayer whoseTurn = null;
    public ConnectionManager myNetConn = null;
    private Thread gameThread = null;
    String GameResultString = "";
    /**
     * Number of outgoing placeT and tookT messages whose echo has not yet come back;
     * processEchoGroupSelf decrements it, and when it falls to zero the pending blank tile is
     * cleared.
     */
    private int placeTexpected = 0;
    private int myHandicap = 0;
    private int oppHandicap = 0;
    private int sessionNum;

    private boolean tableMode = false;		// current mode
    private boolean tableModeGame = false;	// dedicated to table mode
    /**
     * G.Date() stamp taken when table mode starts waiting for the clock press; DoTime moves it
     * forward every 30 seconds while raising a stall warning, and mousePressed sets it back to
     * zero when done is sent.
     */
    private long waitingForDone = 0; 		// if >0, waiting for "done"
    private boolean tournamentMode = false;
    private boolean expectingHistory = false;
	/**
	 * These two strings are compared with robotWait using ==, so the wait must be set with these
	 * same constants for the echo in processEchoGroupSelf to clear it.
	 */
	private static final String WAIT_FOR_COMMIT = "done waiting (commitToTile)";
	private static final String WAIT_FOR_TOOKT = "done waiting (tookT)";
	private boolean doNotRecord = false;
	private boolean doNotSave = false;
	private boolean challengeMode = false;		// challenging a robot
	private boolean unrankedMode = false;
    private boolean isNewbie=false;
    private boolean isGuest = false;
    public int errors = 0;
	private int numberOfPlayers = 0;
	//Set when game begins
	private BSDate startingTime = new BSDate();
	private boolean showHints = false;
	private boolean showOwnHints = true;
	private boolean showMice = true;
	private boolean doSound = true;
	private boolean privateRoom = false;
	private JMenu	messageMenu=null;
	private JMenuItem resignItem = null;
	private JCheckBoxMenuItem privateMode = null;
	private JCheckBoxMenuItem mouseCheckbox = null;
	private JCheckBoxMenuItem hintCheckbox = null;
	private JCheckBoxMenuItem ownHintCheckbox = null;
	private JCheckBoxMenuItem playerComments = null;
	private JCheckBoxMenuItem spectatorComments = null;
	private JCheckBoxMenuItem jointReview = null;
	private JCheckBoxMenuItem flushInput = null;
	private JCheckBoxMenuItem flushOutput = null;
	private JMenuItem saveStart = null;
	private JMenuItem showSgf = null;
	private JMenuItem emailSgf = null;
	private JMenuItem saveForOffline = null;
	private boolean useJointReview = false;
	private boolean sentReviewHint = false;	// sent message "join jointreview mode"
	private JMenuItem toSpectator = null;
	private JMenu toRobot = null;
	private JMenuItem stopRobot = null;
	private JMenuItem toggleRun = null;
	private JMenuItem passMove = null;
	private JMenuItem testswitch = null;
	private boolean test_switch = false;
	private JMenu toPlayer = null;
	private JMenuItem testRobot = null;
	private String robotName = "Robot";
	private String robotUID = "";	// the uid of the robot, iff we are playing a robot
	private boolean robotGame = false;
	private boolean extramouse = false;
	private boolean enableMouse = true;
	
	/**
	 * Set once the fourteen-minute alarm has played, so it plays once per game.
	 */
	private boolean hurryPlayed = false;

	// taking time
	private final int PLAYTIMEOUT=0;
	private final int SPECTIMEOUT=1;
	/**
	 * Time of the last doTouch; the idle timeout in DoTime counts from here.
	 */
	private long lasttouch = 0;
	private boolean timeoutWarningGiven = false;
	private String winString = null;
	private boolean playedGameOverSound = false;
	/**
	 * Set when a tile lands; the next doMYTURN or doNOTMYTURN plays the drop sound and clears it.
	 */
	private boolean playTileDropSound = false;
    private long lastTimeUpdate = 0;
    /**
     * Milliseconds between heartbeats; after each 302 ping and mytime message DoTime moves
     * heartBeatTime this far ahead.
     */
    private final long HEARTBEATINTERVAL=10000;
    private long heartBeatTime = 0;	// when we should do the next heart beat
    //	
    // ping stuff
    //
    private long pingtime = 0;		// time of last ping
    /**
     * Sequence number in use when the ping left; checkMissing reports any pending echo whose
     * sequence is at or below it.
     */
    private int pingseq = 0;
 	private long startMyTurn = 0;	// time when it became myTurn
	private boolean signalEndGame = false;
	/**
	 * Set once by FinishUp; turn handling, robot moves and clocks all test it to stop after the
	 * end.
	 */
	private boolean gameOver = false;
	private boolean resigned = false;
	//
	// stalls during the game.
	//
	private boolean stall_warning = false;
	/**
	 * Both counts are added to the 326 focus report that ServerRemove sends for table-mode games.
	 */
	private int stall_count = 0;	
	private int not_done_count = 0;
    //
    // hints and suggestions
    //
    private boolean sendHint = false;
    private boolean invalid_board = false;
    private boolean invalid_isolate = false;
    private boolean invalid_edges = false;
    private boolean invalid_space = false;
    private boolean invalid_forced = false;
    private boolean invalid_controlled = false;
    private boolean blue_dot = false;
    private boolean forced_spot = false;
    private boolean forced_spot_done = false;
    private boolean drag_tile = false;
    private boolean not_done = false;
    //
    // sending results back to the results server
    //
    private boolean resultForMe = false;
    private boolean sendTheResult = false;
    private boolean sentTheResult = false;
    private boolean sendTheGame = false;
    private boolean sentTheGame = false;	
	public boolean usePNP = false;	
	public LaunchUser[] launchUsers = null;
	private String serverName = null;
	//
	// reviewer mode
	//
	private String testString = null;
    /**
     * Raw move broadcasts saved while reviewing; processNetwork replays one per step once review
     * mode is off and empties the vector when reviewIndex reaches its end.
     */
    private Vector<String> reviewStrings = new Vector<String>();	
    private int reviewIndex = 0;
    String UIDstring = "";
    /**
     * Story text the server is taken to hold already; serverRecordString sends only what follows
     * the shared prefix and then stores the new story here.
     */
    private String recordedHistory = "";
    private String offlineGameText = null;
    private String offlineGameName = null;
    /**
     * Time of the local window's last focus change, compared with focus reports from others in
     * doReceiveFocus.
     */
    private long focuschanged = 0;
    private boolean hasFocus = false;
    private boolean sendFocusMessage = false;
    /**
     * focusChangedCount counts every focus report received, and focusChangedCoincidence those
     * arriving within one second of our own change; focusPercent divides them.
     */
    private int focusChangedCount = 0;
    private int focusChangedCoincidence = 0;
    //
    // the game state controls what we should do in this "connection"
    // if things go wrong, we can change the game state and reconnect.
    //
    private ConnectionState gameState = ConnectionState.IDLE;
    /**
     * Count of messages the connection accepted, compared with the connection's own counts at each
     * ping reply.
     */
    private int sentMessages = 0;
    private boolean sendRequestShutdown = false;
    /**
     * Deadline, set to now plus 60000 on the first attempt in doUNCONNECTED and cleared to zero
     * when the connection opens.
     */
    private long connectionTimeout=0;		// time since we first tried to connect
    
    //
    // if our outgoing messages can echo back, use these variables to
    // make sure everything is kosher.
    //
    public Hashtable<String,String> pendingEchos = new Hashtable<String,String>();
    /**
     * Tagged echoes that matched no pending key; processNetwork logs them once per connection.
     */
    public Hashtable<String,String> extraEchos = new Hashtable<String,String>();
    /**
     * Last tag matched, so a second message carrying the same tag is still accepted.
     */
    private String lastCmd = null;
    // 
    // locks to ensure atomic action in the game
    //
    private boolean restoreLock = false;
    private boolean startRecorded = false;
    private int advantage = 0;
    /**
     * Scores at the previous turn change, indexed by colour modulo four, from which
     * adjustScoreHistory measures each seat's gain.
     */
    private int prev_score[] = new int[4];
    /**
     * Kind of the last oops sent, so noteOops broadcasts a kind once until another kind occurs or
     * a good commit clears it.
     */
    private Oopstype oopstype = null;
    private boolean pendingWarningSent = false;
    private boolean extraWarningSent = false;
    String localString = null;
    /**
     * Deferred tile take: TakeFreeTile stores the tile and player and sets the lock, and
     * reallyTakeFreeTile performs the take at the start of the next DoGameStep and clears all
     * three.
     */
    private boolean takeTileLock = false;
    private int freeTileTaken = -1;
    private commonPlayer freeTilePlayer = null;
    /**
     * Latest pointer-tracking message, overwritten by TrackMouse and sent by sendMouseMessage only
     * on steps with no input; sending any move clears it, so a pending pointer update is dropped
     * once a move goes out.
     */
    String mouseMessage = null;
    long lastMouseTime = 0;
 
    
    
	/**
	 * Returns false as soon as a seat has a robot whose robotWait is set; empty and human seats
	 * count as idle. Callers hold robot moves until earlier messages have been echoed.
	 */
	private boolean AllRobotsIdle()
	{
        for(int i=0;i<players.length;i++)
        {
            commonPlayer p = players[i];
            if((p!=null) && (p.robotPlayer!=null) && (p.robotWait!=null))
                {
                return(false);
                }
        }
        return(true);
	}

    // the local player has chosen the initial configuration, which means
    // we've taken six tiles
    private void DoChoiceMade(commonPlayer me,boolean player)
	{	
 		// Starts the local player's game: sends names and version and, when player is true, takes
 		// six tiles, records each, broadcasts each as tookT, then announces the colour with tookC.
 		// Offline there is no echo, so handleTookC runs directly. The state ends as NOTMYCHOICE;
 		// restoreGame calls this with player false to skip drawing. Spectators must never reach
 		// this.
 		if(me.spectator) { throw new Error("spectator chose color");}
        v.setUserMessage(Color.white,null);
        sendMyName();
        ClearHints();
        if(myNetConn!=null) {
        	// The version message also carries randomseed.
        	sendMessage("210 version "+MAJOR_VERSION+" "+MINOR_VERSION+" "+randomseed);
        }
        if(player)
	        {  
	        	// we're going to be a player, distribute the tiles 
	        	int plyr = me.index;

	            // tell the board what the color mapping should be based on the player number
	            b.setPlayerColors(plyr, me.colourIndex());

	            // All six slots are taken before userPieces is read, so the next loop sees the
	            // tiles just drawn.
	            for(int i=0;i<6;i++) { b.TakeFreeTile(plyr, i); }

	            for(int i=0;i<6;i++)
	            { int tl = b.userPieces[plyr][i];
	              v.recordMove(me, i, tl);
	              if(myNetConn!=null) { sendMessage("210 tookT "+tl); }
	            }

	            // Order goes out with 1000 added, the same offset sendRegister uses; the offline
	            // call passes the raw order.
	            if(myNetConn!=null)
	            	{ sendMessage("210 tookC "+me.color+" "+(me.getOrder()+1000));
	            	}
	            else
	            	{
	            	handleTookC(me,me.color,me.getOrder());
	            	}

	            // Marks the draw done so doNOTMYCHOICE does not draw again for this seat.
	            me.tilesSent = true;
	        }
 
        // Every seat's clock starts from zero.
        for(int i=0;i<players.length;i++)
        {
           v.setElapsedTime(players[i], (long)0);
        }
        // An empty user name falls back to the localized colour name.
        if("".equals(me.userName)) 
        	{ me.userName = s.get(me.colourString());		// default
        	}
        if(theChat!=null) 
        	{ theChat.setMyUser(me.channel,me.userName);
        	  theChat.setSpectator(false); 
        	}
        setGameState(ConnectionState.NOTMYCHOICE);
        setWaitMessage(me);
        setUserMessage(Color.white,null);
        v.moveColourButtons();
        v.saveDisplayBoard();
    }

    // create a new player or reuse the old one
    private commonPlayer DoNewPlayer(int ch,String name,int pl,int color)
	{   
	// Reuses the record already on channel ch, updating name, order and colour; otherwise fills
	// the first null seat and, online and not spectating, re-registers the local player so the
	// newcomer learns it. Throws when all four seats are taken.
	commonPlayer p = getPlayer(ch);
	  if(p!=null) 
	  	{ p.setPlayerName(name,true); 
	  	  p.setOrder(pl);
	  	  p.color = color;
	  	  return(p);
	  	}
	  else 
	  {for(int i=0;i<players.length;i++)
	    if(players[i]==null)
	    { p = new commonPlayer();
	      players[i]=p;
	      p.channel = ch;
	      p.setPlayerName(name,true);
	      p.setOrder(pl);
	      p.color = color;
	      p.index = i;
	      
	      if(!my.spectator && (!G.offline()))
	      	{ // tell the new guy our name
	      	  sendRegister(my.getOrder(),my.color,my.trueName,my.uid,my.channel);
	      	}
	      return(p);
	    }
	   }
	  {
	  throw new Error("Too many players tried to join.");
	  }
	}

	// create a new player or reuse the old one
	private commonPlayer DoNewPlayer(int channel,StringTokenizer msg)
	{	int color = G.IntToken(msg);
		// Parses a join body as colour, uid, name and order, with the order taken modulo 100, so
		// 1002 becomes 2.
		String oldUid = msg.nextToken();
		String tname = msg.nextToken();
		commonPlayer mp = DoNewPlayer(channel,
		     tname,
	     	 G.IntToken(msg)%100,
	     	 color);
	    // The uid is kept only when more tokens follow the order.
	    if(mp!=null && msg.hasMoreTokens()) 
	    	{ 
	    	  mp.uid = oldUid;
	    	}

	    return(mp);
	}

	/**
	 * Circular order, so after the last seat play returns to the first.
	 */
	private synchronized commonPlayer GetNextPlayer()
	{	return(commonPlayer.circularNextPlayer(players,whoseTurn));
	}

	/**
	 * Reads an elapsed time in milliseconds and, when more tokens follow, the sender's clock
	 * offset and ping; shorter messages leave those two fields unchanged.
	 */
	private void GetTime(commonPlayer who,StringTokenizer msg)
	{	if(msg.hasMoreTokens())
        {	long elapsed = longToken(msg);
		    v.setElapsedTime(who, elapsed);
		    if(msg.hasMoreTokens()) 
		    	{	// try to track a more accurate clock
		    		who.clock = longToken(msg);
		    		who.ping = intToken(msg);
		    	}
		}
	}

	// new color selected,  add it to the display
	private void PlayerColorChosen(commonPlayer who)
	{	who.tilesReceived=true;
		// tilesReceived is what allPlayersReady checks before play can begin; the chooser then
		// becomes the current turn.
		if(who==my) { v.setUserMessage(Color.white,null); }

		SetWhoseTurn(who);
		v.setRightBarLeft();
	}

	// select the initial tiles for a robot player
	private void SelectRobotTiles(commonPlayer player)
	{   int opponent = player.getOrder();
        // Draws six tiles for a robot seat as DoChoiceMade does for a human, but sends each tookT
        // and the tookC inside 312 messages, the tookC on the robot's channel. The robot is set
        // waiting for the tookC echo before it is sent.
        int plyr = player.index;
        int ch = player.channel;
        int color = player.color;
	  // commit to using this color, order, and set of six tiles
	  b.setPlayerColors(plyr, color);
	  for(int i=0;i<6;i++)
	    {b.TakeFreeTile(plyr, i);
	  	 v.recordMove(player, i, b.userPieces[plyr][i]);
	  	 sendMessage("312 211 tookT "+b.userPieces[plyr][i]);
	  	}
	  player.setRobotWait("tookC", "start waiting (tookc)"); 
	  // Same 1000 offset as the human tookC.
	  opponent += 1000;
	  sendMessage("312 213 "+ch+" tookC "+ color + " " +opponent);
	  player.tilesSent=true;
	}
	
	/**
	 * Skipped entirely in review mode. An x of 999 means the tile was returned, so the recorded
	 * move is undone instead of added. Each call raises placeTexpected until its echo arrives.
	 */
	private void SendPlaceT(int index,int tile,int x,int y,int dir)
	{	if(!v.reviewMode())
			{	if(x!=999)
					{ v.recordMove(whoseTurn,index,x,y,tile,dir); 
					 }
				else { v.unRecordMove(); }

				placeTexpected++;
				mouseMessage = null;
				sendMoveMessage("210 placeT "+tile+" "+x+" "+y+" "+dir);

			// Offline nothing echoes back, so the drop sound is queued here.
			if(G.offline()) { playTileDropSound = true;}
		}
	}

	// notify that the game is over
	private void ServerRemove()
	{
		// Tells the server the game is over. Spectators and challenge games send nothing; offline
		// the saved offline copy is removed; online a 324 with the game uid follows, and unless
		// unranked a 326 report with focus percent, advantage, local address, the sameIP,
		// sameHost, sameCookie and sameClock results, ping data and, for table-mode games, the bad
		// commit and stall counts.
		if(my.spectator || challengeMode);
		else if(G.offline())
		{ OfflineGames.removeOfflineGame(UIDstring); }
		else
		{ sendMessage("324 "+UIDstring);
		// report focus time for real games only
		int mypct = focusPercent();
		if(!unrankedMode)
				{
			String comment = tableModeGame
				?
				" badcommit "+not_done_count+" stall "+ stall_count
				: ""
				;
				sendMessage("326 focus "+mypct + "% of "+my.focuschanged+" advantage "+advantage
							+" "+myNetConn.getLocalAddress()
						    +(my.sameIP(players)?" same public ip":"")
						    +(my.sameHost(players)?" same local ip":"")
						    +(my.sameCookie(players)?" same browser":"")
						    +(my.sameClock(players)?" same clock":"") +" ping "+my.clock+"+"+my.ping
						    + comment
							);
				}
		}

	}

	
	// set the next player     
	private synchronized void SetNextPlayer()
	{	b.removePlacedPiece();
		// b.removePlacedPiece runs before the turn moves on.
		SetWhoseTurn(GetNextPlayer());
	}

	// set who's turn it is
	private synchronized void SetWhoseTurn(commonPlayer nxt)
	{ commonPlayer prev = whoseTurn;
	  // whoseTurn and b's turn index are always updated; the state change, turn sound, hints and
	  // score tracking happen only while gameState.isActive(). The local seated player enters
	  // MYTURN and notes startMyTurn for the two-minute tick sound; everyone else gives NOTMYTURN.
	  // The sound plays only when the turn changes hands.
	  whoseTurn = nxt;
 	  b.setWhoseTurn(nxt.index);
 	  if(gameState.isActive())
 	  	{if(doSound && (nxt!=prev))
 	  	 	{ SoundManager.playASoundClip("/ttdata/data/turnch.wav"); }
 	  	 
 	  if(nxt==my && !my.spectator) 
 	  	{ setGameState(ConnectionState.MYTURN);
 	  		  	      // startMyTurn is taken from the clock that DoTime updates once a second.
 	  		  	      startMyTurn = lastTimeUpdate;
 	  		// The drag hint is given to newbies only while fewer than two tiles lie on the board.
 	  		if(isNewbie && (b.tilesOnBoard<2)) { drag_tile = true; sendHint = true; }
 	  		if(b.allMinePlaced(whoseTurn.index)) 
 	  			{ setWaitMessage(my); }
 	  			else 
 	  			{ v.setStateMessages(); 
 	  			}
 	  	}
 	  else 
 	    { setGameState(ConnectionState.NOTMYTURN);
 	  	 v.setStateMessages(); 
 	  	}
 	  if(!my.spectator)
 	  {adjustScoreHistory();
 	  }
 	  }
 }



   	/**
   	 * Common tail for every state handler. 213 broadcasts go to processEchoGroup first; otherwise
   	 * numbered replies are handled here: 347 story, 337 append result, 345 restore data, 211 and
   	 * 221 echoes, 303 ping reply, 333 room password, 999 rejection. 323 and 325 are accepted with
   	 * no action, other codes and a null cmd pass through untouched.
   	 */
   	private void StandardProcessing(String mycaller, String cmd,StringTokenizer msg,String rawmsg)
   	{
   	if(cmd!=null)
   	{
   	if(!processEchoGroup(cmd,msg,rawmsg))
   	{
   	// a common message processed the same in many different contexts   
   	if(cmd.equals("347")) { ProcessGetStory(msg); }
	else if(cmd.equals("337"))
	{
		// 337 code 1 asks for the full recorded history, sent as 308 before recordedHistory is
		// emptied; 0 needs nothing, and anything else is an error.
		int kode = G.IntToken(msg);
		switch(kode)
		{
		default:
			G.Error("unexpected code "+kode+" from ECHO_APPEND_GAME");
			break;						
		case 0:
			break;
		case 1:
		{	String hist =  recordedHistory;
		    // careful to set this AFTER sending the history
		    sendMessage("308 "+hist);
			recordedHistory = "";
			
			}
			break;
		}
	}
	else if(cmd.equals("345"))
	{if((gameState==ConnectionState.RESTORESTATE)
			||(gameState==ConnectionState.LIMBO)				
			)
		{   restoreGame(msg);
			InitPrimaryRobot(my);
		}
		else
		{G.Error("Must be in restore state");
		}
	}
	
	else if (("323".equals(cmd))||("325".equals(cmd)))
	{
		
	}
   	else if (cmd.equals("211")) 
	{ processEchoGroupSelf(msg,rawmsg);
	}
   	else if (cmd.equals("221")) 
   	{ processEchoIQuit(msg,rawmsg);
   	}
	else if (cmd.equals("303")) 
	{ long nowtime = G.Date();
	  long rtt = nowtime-pingtime;
	  if(msg.hasMoreTokens())
      	{
		  intToken(msg);	// sequence
		  intToken(msg);	// version
		  if(msg.hasMoreTokens())
		  	{
			  // The server time arrives as seconds then milliseconds: 12 and 345 give 12345.
			  long server_clock = intToken(msg)*1000L+intToken(msg);
			  long offset = (server_clock-pingtime);
			  if((my.ping < 0) || (rtt <= my.ping ))
			  	{	// try to track the ping and clock info from the minimum rtt seen
			  		my.ping = rtt;
			  		my.clock = offset;
			  	}
		  	}
      	}
	  // Under the na lock, expect is sentMessages plus myNetConn.count(0) plus one; when it
	  // differs from getStats the low bit of rtt is set, otherwise cleared, so that bit marks
	  // pings taken while the counts disagreed.
	  myNetConn.na.getLock();
	  // try a rough estimate of out of order responses and dropped
	  // messages
	  int rawrecv = myNetConn.getStats();
	  int expect = sentMessages+(myNetConn.count(0))+1;
	  if(expect!=rawrecv)
	  	{ rtt |= 1; }	// flag pings where some message was dropped
	  else
	  	{ rtt &= ~1L; }	// make sure flag is clear
	  myNetConn.na.Unlock();
	  
	  // Echoes older than the ping that still have no reply are reported now.
	  checkMissing(pingseq);
	  
	  myNetConn.addPing(rtt);
	  // Zero lets sendLobbyInfo start the next ping.
	  pingtime = 0;
	}
	else if(cmd.equals("333")) 
	{ msg.nextToken();
	  // The token before the password is skipped. In NOTMYCHOICE this reply starts play with the
	  // first player instead of changing room privacy.
	  String pw = msg.nextToken();
	  if(gameState==ConnectionState.NOTMYCHOICE)
	  	{ 
	  	  SetWhoseTurn(commonPlayer.firstPlayer(players));
	  	}
	  else {SetPrivateRoom(pw); }
	}
	else if(cmd.equals("999")) 
	{ String first = msg.nextToken()+" ";
	  // The token after 999 is the code of the refused message: a refused 220 is logged with
	  // details, a refused 200 is shown in chat with the nolaunch text.
	  if("220 ".equals(first))
	  	{
	 	  logExtendedError("server rejected "+rawmsg,null,true);
	    }
	  else if("200 ".equals(first))
	  	{ theChat.postMessage(1000999,"chat",
	  			s.get("nolaunch")+rawmsg);
	  	}
	
	}
   	}
   	}
   	}

 	private void acceptDouble()
 	{
 		// Move index -2 records an accept, with cafeModeDoubler+1 as the value; enterDoubleMode
 		// uses -1 and resignGame -3 in the same slot. The turn passes before v.acceptDouble gets
 		// the accepting seat's index.
 		v.recordMove(whoseTurn,-2,0,0,(v.cafeModeDoubler+1),0);
		v.moveStep++;
		int plyr = whoseTurn.index;
		SetNextPlayer();
		v.acceptDouble(plyr);

 	}
		
		
		

    /**
     * Adds to advantage each turn change: best is the largest gain (at least 0) since the last
     * call over seats 1 to 3, and the local player's gain scores 0 when equal to best, -1 when
     * below and +1 when above. E.g. local at seat 0 gaining 5 while seat 1 gains 3 gives +1.
     * getUrlStr and ServerRemove report the total.
     */
    private void adjustScoreHistory()
    {	// we've set a new score
      	b.computeScores();
      	int adv = 1;
      	int best = 0;
 	    for(int i=1;i<players.length;i++) 
 	    	{ commonPlayer p = players[i];
 	    	if(p!=null)
 	    	{ int color = p.color;
 	     	  if(color>=0)
 	    	  {
 	     	  int idx = color%4;
  	     	  int diff = b.score[idx]-prev_score[idx];
  	     	  best = Math.max(best,diff);
 	    	  
 	    	  }}}
 	    // In Java -1 % 4 is -1, so a player with no colour leaves advantage unchanged.
 	    int plyr = my.color%4;
 	    if(plyr>=0)
 	    {
 	    int mine = b.score[plyr] - prev_score[plyr];
 	    if(best == mine) { adv=0; }
 	    else if(best > mine) { adv=-1; }
 	    advantage += adv;
 	    }
      // Current scores become the baseline for the next call.
      for(int i=0;i<4;i++) { prev_score[i]=b.score[i]; }

    }
    
    /**
     * Pointer tracking is sent only by a seated player with tracking enabled, in MYTURN or
     * NOTMYTURN, while not reviewing unless this client is the reviewer, the game is over or joint
     * review is on.
     */
    private boolean canTrackMouse()
    {
    	return((!my.spectator)
    			&& enableMouse
    			&& (gameState==ConnectionState.MYTURN
    				|| gameState==ConnectionState.NOTMYTURN)
    			&& (v!=null)
    			&& ((v.reViewer()) || gameOver || (useJointReview) || !v.reviewMode()))
    			;
    }
    
	 /**
	  * True only when b finds no legal move for whoseTurn twice, through nLegalMoves and then
	  * nLegalMovesRecheck. When G.isCodename1() is false the board is sent as a 326 message before
	  * the recheck, and a disagreeing recheck is also reported.
	  */
	 private boolean doubleBlockedCheck()
	{	if(b.nLegalMoves(whoseTurn)==0)
		{	// just make sure there's no problem
			if(!G.isCodename1())
				{ sendMessage("326 Board State "+G2.makeString(b));
				}
			if(b.nLegalMovesRecheck(whoseTurn)==0)
				{ return(true); }
			sendMessage("326 WRONG BLOCKED, second chance blocked check failed");
		}
		return(false);
	}
	
	/**
	 * Ends the game for this client when the current player is blocked.
	 */
	private boolean doBlockedCheck()
	{	if(doubleBlockedCheck())
		 	{ FinishUp(true); 
		 	  return(true); 
		 	}
		return(false);
	}

    // handle messages in the "my choice" state
    private void doMYCHOICE(String cmd, StringTokenizer msg,String rawmsg)
    {
    	StandardProcessing("doMYCHOICE",cmd,msg,rawmsg);
    }

    /**
     * Runs before each message while tiles are being chosen. Once every seat has its tiles it
     * reorders seats, makes the room public, applies handicaps and starts the first turn, sending
     * the first record when playing a robot or moving first. Until then it picks the next chooser:
     * the local seat, or any seat offline, draws through DoChoiceMade, a robot seat through
     * SelectRobotTiles, and a remote human is left to announce its own choice.
     */
    private void doNOTMYCHOICE(String cmd, StringTokenizer msg,String rawmsg)
    {	if(allPlayersReady()) 
	    	{ commonPlayer.reorderPlayers(players);
	      	  if(myNetConn!=null) { sendMessage("332 "+sessionNum+" <no_password>"); }
		 	  CheckVersions();
		 	  commonPlayer ntp = commonPlayer.firstPlayer(players);
              setGameState(ConnectionState.NOTMYTURN);
	          setSpreadAndHandicap();
              // Cleared so SetWhoseTurn treats the first player as a change of turn.
              whoseTurn=null;
              v.displayRunning=true;
              SetWhoseTurn(ntp);
	          if(myNetConn!=null && (robotGame || (whoseTurn==my))) 
	        	  { sendMessage( serverRecordString(whoseTurn)); }
	          v.saveDisplayBoard();	
	    	}
	    	else 
    		{	// select somebody to pick tiles.  if it's you, pick tiles.
	    			// No turn yet means the choosing starts at the first seat.
	    			commonPlayer newNext = (whoseTurn==null)
	    					? commonPlayer.firstPlayer(players)
	    					: commonPlayer.nextPlayer(players,whoseTurn);
	    			if((newNext!=null) && (G.offline() || (newNext == my)))
	    			{	
	    			if(whoseTurn!=newNext)
	    					{
	    					SetWhoseTurn(newNext); 	// make somebody be my choice
	    					}
					
	    			if(!newNext.tilesSent) 
	    				{ DoChoiceMade(newNext,true);  }
	    			}
	    			else if((newNext!=null) && (newNext.robotPlayer!=null) && (whoseTurn!=newNext))
	    				{
	    				SetWhoseTurn(newNext); 	// make somebody be my choice
	    				if(!newNext.tilesSent) 
	    					{ SelectRobotTiles(newNext); }
	    				}
	    		}

	 StandardProcessing("doNOTMYCHOICE",cmd,msg,rawmsg);

	 }

    private void doRESTORESTATE(String cmd, StringTokenizer msg,String rawmsg)
    {
    	StandardProcessing("doRestoreState",cmd,msg,rawmsg);
    }

    /**
     * Counts every focus report; a gaining report raises the sender's count, and a report stamped
     * within 1000 ms of our own last change counts as a coincidence.
     */
    private void doReceiveFocus(int channel,StringTokenizer msg)
    {	focusChangedCount++;
    	boolean focused = "true".equals(msg.nextToken());
    	if(focused) 
    	{
    		commonPlayer what = getPlayer(channel);
    		if(what!=null) {what.focuschanged++; };
    	}
    	long when = Long.parseLong(msg.nextToken());	
    	if(Math.abs(when - focuschanged)<1000) 
    		{ focusChangedCoincidence++; }
    }

    private void doSaveStart()
    {
    	// identify that a recorded history was saved as a starting position
     	UIDstring = "62114||10752||";
    	// With recordedHistory empty the record carries the whole story from the start; its first
    	// eleven tokens are dropped and the rest is sent as a 336 under the fixed uid with three
    	// zero fields.
    	recordedHistory="";
    	String start = serverRecordString(whoseTurn);
    	StringTokenizer tok = new StringTokenizer(start);
    	for(int i=0;i<11;i++) { tok.nextToken(); }
   	   	sendMessage("336 "+UIDstring+" 0 0 0 "+G.restof(tok));
    }
    
    /**
     * Records the double as move -1, advances moveStep, and passes the turn to the player who must
     * answer.
     */
    private void enterDoubleMode()
	{
		v.recordMove(whoseTurn,-1,0,0,(v.cafeModeDoubler+1),0);
		v.moveStep++;
		v.enterDoubleMode();
		SetNextPlayer();
 		if(doSound) { SoundManager.playASoundClip("/ttdata/data/gate.wav"); }
	}	 	
    
    private String fileNameString()
    {	
    	// Builds the saved-game name: a mode tag ending in '!', 'T' in front for tournaments, then
    	// name-score- for each seat in order and the GMT start time from DateString, spaces turned
    	// to '+', plus a trailing space. E.g. an unranked game where A scored 20 and B 15 starts
    	// U!A-20-B-15- and then the date.
    	String filename = tableModeGame ? "R!"
    			: unrankedMode ? "U!"
       			: challengeMode ? "C!"
       			: v.doublesMode ? "D!"
       			: v.cafeMode ? "A!"
       			: v.masterMode ? "M!" 
       			: "";
    	// A tournament game with no other tag gets 'T!'; an unranked one gets 'T' + 'U!' = 'TU!'.
    	if(tournamentMode) 
    		{ if("".equals(filename)) {filename="!"; }
    		  filename = "T"+filename;
    		}

    	// setFinalScores runs first, so cafe games show the doubled stake or 0 instead of board
    	// points.
    	setFinalScores();
    	
    	for (commonPlayer p=commonPlayer.firstPlayer(players); p!=null; p=commonPlayer.nextPlayer(players,p))
    	{
    		filename += p.trueName+"-"+p.finalScore+"-";
    	}
    	filename+=DateString(startingTime);
    	filename = filename.replace(' ','+');
    	filename+=" ";
    	return(filename);
    }
 
    /**
     * Coincidences as a percentage of focus reports, the divisor never below 10: 3 coincidences in
     * 4 reports gives 100*3/10 = 30, not 75.
     */
    private int focusPercent()
	{ return((int)(100.0*focusChangedCoincidence/Math.max(focusChangedCount,10))); 
	}
   
	/**
	 * The record is written through a UTF-8 printer into memory and returned as one string.
	 */
	private synchronized String gameRecordString(String filename)
	{
		ByteArrayOutputStream outstr = new Utf8OutputStream();
		PrintStream pstr = Utf8Printer.getPrinter(outstr);
		printGameRecord(pstr,filename);
		pstr.flush();
		return(outstr.toString());
	}
	/**
	 * Builds the query for the results server: for each seat in order it adds name, uid, score
	 * (plus spread in cafe mode), colour, a focus count above 10, seconds used, resign and
	 * handicap fields in cafe mode, and a not-rated flag for unranked, challenge or table games,
	 * numbering the fields p1, u1, s1 and so on. After the loop mx holds the lowest score and
	 * lowest holds the highest.
	 */
	private String getUrlStr()
	{ // post url to cgi gameresults
		String mode = modeString();
		String tstring = tournamentMode ? "&tournament=1" : ""; 
		String urlStr= "";
		String amp = "";
		commonPlayer wf = commonPlayer.firstPlayer(players);
        int mx = 999;
        int col = 1;
        int lowest = 0;
		for(commonPlayer p = wf;
			p!=null;
			p = commonPlayer.nextPlayer(players,p))
		{
			String name = p.trueName;
			String uid = p.uid;
			int cidx = p.color%4;
			int sc = b.score[cidx];
			if(v.cafeMode) { sc+=p.spread; }
			lowest = Math.max(lowest,sc);
			mx = Math.min(mx,sc);
			if(uid==null) { uid=""; }
			if(name!=null)
			{	// make sure we don't record a null player
			// A seat with a null name is skipped without using up a column number.
			urlStr += amp+"p"+col+"="+name + "&u"+col+"="+uid+"&s"+col+"="+sc+"&c"+col+"="+colourStrings[cidx]
					+ ((p.focuschanged>10) ? ("&fch"+col+"="+p.focuschanged) : "")
					+ "&t"+col+"="+(int)(p.elapsedTime/1000)
					+(v.cafeMode && p.resigned ? ("&resigned"+col+"=true") : "")
					+(v.cafeMode ? ("&hc"+col+"="+p.handicap) : "")
					+((unrankedMode || challengeMode || tableModeGame)?("&nr"+col+"=true") : "")
					;
			col++;
			amp = "&";
			}
		}
		// The stake is 1<<cafeModeDoubler: doubler 2 gives double=4.
		if(v.cafeMode) { urlStr += "&double="+(1<<(v.cafeModeDoubler)); }
		String sockmode = G.getBoolean("testserver",false) ? "test" : "standard";
		urlStr += "&key="+myNetConn.sessionKey+"&session="+sessionNum+"&sock="+sockmode+
						"&mode="+mode+tstring;
		int myfocus = focusPercent();
		// Focus is reported only above 25 percent.
		if(myfocus>25) { urlStr+= "&focus="+myfocus; }
		// Between humans, checks are added only past thresholds: an advantage of 8 or more either
		// way, a gap of 15 or more between highest and lowest score, or any shared address,
		// browser or clock.
		if(!robotGame) {
			int adv = advantage;
			int score = lowest-mx;
			if(Math.abs(adv)>=8) { urlStr+= "&advantage="+adv; }
			if(score>=15) { urlStr+= "&score="+score; }
			if(my.sameIP(players)) { urlStr+= "&samepublicip=1"; }
			if(my.sameHost(players)) { urlStr+= "&samelocalip=1"; }
			if(my.sameCookie(players)) { urlStr+= "&samebrowser=1"; }
			if(my.sameClock(players)) { urlStr+= "&sameclock=1"; }
		}
		else
		{
		
			// transmit the random seed, to allow robot
			// game replays.
			int seedSet = sharedInfo.getInt("seedset");
			// The seed goes with robot games only when seedset is nonzero.
			if(seedSet!=0)
			{
			urlStr += "&seedset="+seedSet+"&randomseed="+randomseed;
			}
		}
		urlStr +="&fname="+fileNameString();
		return(urlStr);
	}

    private boolean handleBarGrabTile(int realx,int realy,int x,int y)
	{	return(handleBarGrabTile2(realx, realy, x, y));
	}
    /**
     * Handles a press on the current player's rack. touched 100 or more is the cube: with
     * cubePlaced at 100 or more it starts doubling, otherwise it starts dragging the cube. A slot
     * holding the placed piece acts as the commit button; any other tile starts a drag if allowed.
     * Returns true when the press was used.
     */
    private boolean handleBarGrabTile2(int realx,int realy,int x,int y)
	{
		boolean hit = false;
		// Outside review or offline play only the player whose turn it is may use the rack.
		if(v.reviewMode() || (gameState == ConnectionState.MYTURN) || G.offline())
	    {	
	    	int plyr = b.whoseTurn;
	    	{	commonPlayer p = commonPlayer.findPlayerByIndexIf(players,plyr);
	    		if(p!=null)
	    		{
	    		int startx = p.xbar;
	    		int touched = v.touchedBarTile(realx,realy,startx,plyr,x,y);
		    	if(touched>=100)
			    	{	if(v.cubePlaced>=100) 
			    		{ 
			    		  enterDoubleMode();
			    		  sendMoveMessage("210 double");
			    		}	
			    		else 
			    		{
			    		v.startMoving(p,touched,realx,realy,x,y); 
			    		}
			    		return(true);
			    	}
			    	if(touched>=0)
			    	{
			    		int ttl = b.userPieces[plyr][touched];
				       // A slot holding -1 is empty and only swallows the press.
				       if(ttl!=-1) 
				        {		// the tile is in the rack
				           if(b.placedPiece==ttl && !v.reviewMode()) 
				         	{ 
				           	  // While a done is still awaited outside the table endgame, pressing
				           	  // commit again counts as a stall and a turn oops.
				           	  if(((waitingForDone>0) && (!tableModeEndgame())))
				           	  	{ stall_warning = true;
				           	  	  sendHint = true;
				           	  	  noteOops(whoseTurn,Oopstype.Turn,true);
				           	  	  not_done_count++;
				           	  	}
				           	  else
				           	  {
				           		   
				           	  // An invalid position gives the invalid-board hint; table mode also
				           	  // counts a tile oops and a bad commit.
				           	  if(b.validBoardPosition()) 
				           		 {
				           		  // The position was just found valid, so a failing
				           		  // recomputeScores is an assertion failure.
				           		  G.Assert(b.recomputeScores(),"clicked commit when invalid");
				           		  TakeFreeTile(p,touched); 
				           		  oopstype = null;
				           	  	 }
				           	  else 
				           	  	{ sendHint = true; 
				           	  	  invalid_board = true; 
				           	  	  if(tableMode)
				           	  	  {
				           	  		  
				           	  	  not_done_count++;
				           	  	  noteOops(whoseTurn,Oopstype.Tile,true); 
				           	  	  }
				           	  	}
				           	  }
				             }
				           else {
				           		// only start a drag if nothing else is already touched
				           		hit = true;
				           		// A positive placedPiece or pending touch blocks a second drag.
				           		if((b.placedPiece>0) || (v.pendingTouchedPiece()>0)) { hit = false; }	// already something touched
				           		boolean notforced = !b.atLeastOneForced(plyr);
				        		// Dragging needs no pending blank and either table mode, no forced
				        		// tile for this player, or this tile being the forced one.
				        		if((v.blankTile<=0) && hit && (tableMode || notforced || b.forcedPiece(plyr,touched)))
				           	  	{ // and start moving the tile
				        			v.startMoving(p,ttl,realx,realy,x,y);
				           	  	}
				           	}
				        }
			    		hit=true;	// eat all the button pushes.
			    	}
	    		}}
		}  return(hit);
	}

	private boolean handleChat(String txt,int channel,String rawmsg)
	{
		// The chat text starts one character past the keyword's first occurrence in rawmsg.
		int hdrlen = txt.length()+1;
		int hdr = rawmsg.indexOf(txt);
		int firstc = hdr+hdrlen;

		boolean pchat = false;
		boolean tchat = false;
		boolean tmchat = false;
		boolean ppchat = false;
		boolean lchat = txt.equals("lchat");
		if(lchat) {}
		else if(txt.equals("pchat") || txt.equals("ppchat")) { ppchat=true;	}
		else if(!ppchat)
		{	tmchat = txt.equals("tmchat");
			if(tmchat){}
			else
			{
			tchat = txt.equals("tchat");
			if(tchat) {}
			else 
				{ pchat = txt.equals("schat");
				  if(pchat) {}
				  else if(txt.equals("pschat")) {}
					else if(txt.equals("qchat")) {}
				  else { return(false); }
				}
			}
		}
		// lchat, tmchat and chat-only rooms always show; pchat and ppchat need player comments on;
		// schat and tchat need spectator comments on. pschat and qchat are accepted but shown only
		// in chat-only rooms, and any other keyword returns false so other handlers can try it.
		if(lchat||chatOnly 
			|| tmchat 
			|| (ppchat && playerComments.getState())
			|| (pchat & !ppchat && spectatorComments.getState())
			|| (tchat && spectatorComments.getState()) )

				{String rawm = rawmsg.substring(firstc);
				 // tchat text is a message key: it is trimmed, localized with the sender's name as
				 // #1, and posted from the system channel. In tournaments, a player still in the
				 // game sees joining and quitting notices as qchat.
				 if(tchat) 
				 { rawm = rawm.trim();
				   if(tournamentMode)
				   	{
				   	if(!my.spectator && !gameOver)
				   	{
				   		if("Joining as a spectator".equals(rawm)
				   		 || "quitting".equals(rawm))
				   		{txt = "qchat";
				   		}
				   	}
				   	}
				 rawm = s.get(rawm,new String[]{theChat.getUserName(channel)});
						theChat.postMessage(1000999,txt,rawm);
				 }
				else { theChat.postMessage(channel,txt,rawm); }

				}
              return(true);
	}

	/**
	 * Handles imnamed, nameid and truename. The first token is the name, nameid may carry a uid
	 * next, and any further tokens are public IP, a skipped field, local IP and uid, each
	 * optional. Positive channels also update the chat's user table. Returns false for other
	 * keywords.
	 */
	private boolean handleNames(String txt,int channel,StringTokenizer msg)
	{	boolean imnamed = txt.equals("imnamed");
        boolean nameid = !imnamed && txt.equals("nameid");
		boolean truename = !imnamed && !nameid && txt.equals("truename");
        if(truename||nameid||imnamed)
	        {
        	String newname = msg.nextToken();
	        commonPlayer ch = getPlayer(channel);
	    	if(ch!=null)
	        { if(nameid && msg.hasMoreTokens()) { ch.uid = msg.nextToken(); }
	        if(msg.hasMoreTokens()) 
	        	{ ch.IP = msg.nextToken(); 
	        	  if(msg.hasMoreTokens())
	        	  {
	        		  msg.nextToken();
	        	      if(msg.hasMoreTokens()) 
	        	      	{ ch.localIP = msg.nextToken(); }
	        	      if(msg.hasMoreTokens())
	        	      	{ // unique id is included
	        	        ch.uid = msg.nextToken(); 
	        	        }
	        	  }
	        	}
		    setPlayerName(ch,newname,truename);
	       }
	        if(channel>0) { theChat.setUser(channel,newname); }
	     	return(true);
        }
		return(false);

	}
	
	
	/**
	 * Clears any deferred tile take; called before restores and story replays so an old request is
	 * not applied.
	 */
	private void initTileLock()
	{ takeTileLock = false;
	  freeTileTaken = -1;
	  freeTilePlayer = null;
	}
    /**
     * Throws if the token is missing or not a number.
     */
    public static final int intToken(StringTokenizer msg) { return(Integer.parseInt(msg.nextToken())); }

	/**
	 * Recognizes the xN tag sendMessage adds, such as x42, so processNetwork can skip it.
	 */
	private boolean isExpectedSequence(String s,String rawmsg)
	{
		// should be a xnnn
		if((s.charAt(0)=='x') && Character.isDigit(s.charAt(1))) { return(true); }
		return(false);
	}
	
	/**
	 * Keeps only the last path part of the reviewerdir setting, with a trailing slash: a/b/games
	 * and a/b/games/ both become games/. Returns null when the setting is absent.
	 */
	private String localGameDirectory()
	{
		String dir = G.getString("reviewerdir",null);
        if(dir!=null)
        {
        	int lastSlash = dir.lastIndexOf("/");
        	if(dir.endsWith("/"))
        		{ lastSlash = dir.lastIndexOf("/",lastSlash-1); }
        	else
        		{ dir += "/"; }
      	if(lastSlash>=0) { dir = dir.substring(lastSlash+1);}
        }
        

		return(dir);
	}
	
	/**
	 * Prints, posts to chat with the error text appended, forwards to the connection log unless
	 * err is a bridge.ThreadDeath, and prints the stack when err is given.
	 */
	private void logError(String msg,Throwable err)
	{
		String actualError = (err==null) ? "" : err.toString();
		G.print(msg);
		if(theChat!=null) { theChat.postMessage(1000996,"chat",msg+actualError); }
		if((myNetConn!=null) && !(err instanceof bridge.ThreadDeath)) { myNetConn.logError(msg,err); }
		if(err!=null) { G.printStackTrace(err); }
	}

    public static final long longToken(StringTokenizer msg) { return(Long.parseLong(msg.nextToken())); }
    
    /**
     * doubles wins over master and master over cafe; a plain game gives an empty string.
     */
    private String modeString()
    {
    	return (v.doublesMode?"doubles":v.masterMode?"master":v.cafeMode?"cafe":"");
    }

    /**
     * Partners share a colour modulo four, e.g. colours 1 and 5; throws when no other seat
     * matches.
     */
    private commonPlayer myPartner(commonPlayer plyr)
	{	int col = plyr.color%4;
		for(int i=0;i<players.length;i++) 
		 { commonPlayer p = players[i];
		   if((p!=plyr) && (p!=null) && ((p.color%4)==col))
		   	{ return(p); }
		 }
		throw new Error("Partner not found");
	}
	
	/**
	 * Clears movingTile on every seat before a remote move is applied.
	 */
	private void noPlayerMoving()
	{
		for(int idx = 0; idx<players.length;idx++)
			{ commonPlayer pl = players[idx];
			  if(pl!=null) { pl.movingTile=-1;  }
			}
	}


    private void printGameRecord(PrintStream outstr, String filename)
	{
		if(v != null) { v.printGameRecord(outstr, startingTime.toString(), filename); }
	}

    
	/**
	 * Handles the echo of our own 210 broadcasts. After removing the sequence tag, each echo
	 * refreshes the input time of local and robot seats, clears the matching robot wait, and
	 * counts placeT and tookT replies against placeTexpected, with done resetting it. When the
	 * count falls to zero or below from a different value, the pending blank tile is cleared and
	 * the tiles redrawn.
	 */
	private void processEchoGroupSelf(StringTokenizer msg,String rawmsg)
	{	int previous = placeTexpected;
		if(msg.hasMoreTokens()) 
		{ String txt = msg.nextToken();
		  if(isExpectedResponse(txt,rawmsg)) { txt = msg.nextToken(); }
		  wakeTheBots();
		  commonPlayer me = my;
		  if("commitToTile".equals(txt))
			{
			if(me.robotWait == WAIT_FOR_COMMIT) 
				{ me.setRobotWait(null,"commitToTile"); }
			}
		  else if("tookC".equals(txt))
			 	{
				 PlayerColorChosen(me);
				}
	      else if("tookT".equals(txt))
                   { 
			      if(me.robotWait == WAIT_FOR_TOOKT) 
			      	{
			      	me.setRobotWait(null,"tookT"); 
			      	}
			       placeTexpected--;
                  }
                else if ("placeT".equals(txt))
                {	placeTexpected--;
                }
		  		else if ("done".equals(txt))
				{ me.setRobotWait(null,"done");
				  placeTexpected = 0;
				}
		
		  	if(v!=null)
                {	int expected = placeTexpected;
                	// E.g. one placeT outstanding (1) whose echo arrives gives 0, a change, so the
                	// rack is refreshed once.
                	if((expected<=0) && (previous != expected))
                	{	// zero out blanktile
                		v.blankTile = -1;
                		placeTexpected = 0;
                		//might have been waiting to draw the all placed state
                        v.refreshAllTiles = "taketile";
                        v.repaint();
                    }
				}
	    }
	}

    private void reallyTakeFreeTile()
    {
    	// this just adds a little bit of a delay to take tiles
    	if(takeTileLock) 
    	{	int tile = freeTileTaken;
      	  	// The fields are cleared before commitToTile and takeFreeTileInternal run, and the
      	  	// lock is released only afterwards, so doMYTURN and doNOTMYTURN hold back done and
      	  	// robot moves until the take is complete.
      	  	commonPlayer plyr = freeTilePlayer;
      	  	freeTileTaken = - 1;
      	  	freeTilePlayer = null;
      	  	b.commitToTile(plyr.index, tile);
      	  	takeFreeTileInternal(plyr,tile);
      	  	v.saveDisplayBoard();
      	  	takeTileLock = false;
    	}
    }
    
    private void recordStart()
    {
       // Posts the start once, adding u2 when seat 1 is a robot; unrecorded, challenge, unranked
       // and table games are skipped, and spectators and restored games have startRecorded set
       // beforehand.
       if(!doNotRecord && !startRecorded && !challengeMode && !unrankedMode && !tableModeGame)
       { String u2 = "";
       	 commonPlayer opp = players[1];
       	 if(opp!=null && opp.robotPlayer!=null) 
       	 	{ u2 = "&u2="+players[1].uid; }
       	 String path = "/cgi-bin/gs_uidrank.cgi?start="+my.uid+"&u1="+my.uid+u2;
     	  Http.postAsyncUrl(serverName,
	     			path,
					"",
					null);
     	  startRecorded = true;
       }
    }
    
	/**
	 * The LaunchUser's order and name are passed with pl as the colour.
	 */
	private void regPlayer(LaunchUser lp,int pl,int ch)
	{
		// register one player/spectator/robot in a game.
		sendRegister(lp.order,pl,lp.user.name,lp.user.uid,ch);
	}

	/**
	 * Records move -3, passes nothing on, and ends the game; FinishUp's forMe is true only when
	 * the local player resigned.
	 */
	private void resignGame()
	{
		resigned = true;
		whoseTurn.resigned = true;
		v.recordMove(whoseTurn,-3,0,0,(v.cafeModeDoubler+1),0);
		v.moveStep++;
		FinishUp(whoseTurn==my);
	}
	
	// is this game restartable.
	private boolean restartableGame()
	{
	   // A game can be resumed from the server only online, when playing, not a guest, not a
	   // challenge, not a review and not over, and when no seat has the uid "92".
	   if(!G.offline()&& !reviewOnly && !gameOver 
			&& !my.spectator &&!isGuest
			&& !challengeMode)
    { for(int i=0;i<players.length;i++)
    	{ commonPlayer p = players[i];
    	  if((p!=null)
    			  && "92".equals(p.uid) 
    			  )
    		  	{ return(false); }
    	}
    	return(true);
    }
	   return(false);
	}

	
	/**
	 * Rebuilds a game from a server story. A leading 0 means nothing to restore, giving
	 * NOTMYCHOICE. Otherwise it reads the original local seat, replays the story, re-registers
	 * seats, reads the next player and ends the game if every tile is placed. Any failure is
	 * logged, the server copy removed and the state set to LIMBO. restoreLock covers the whole
	 * call.
	 */
	private void restoreGame(StringTokenizer msg)
	{	restoreLock = true;
		// With extra actions on, a story parameter from the root replaces the message from the
		// server.
		if(extraactions)
		{  String rest = G.getString("story",null);
		   if(rest!=null)
		   { System.out.println("Using history from root");
		   	 System.out.println(rest);
		   	 msg = new StringTokenizer(rest);
		   }
		   }
	
		
		ConnectionState newstate = null;
		if(G.IntToken(msg)==0) 
		{ newstate = ConnectionState.NOTMYCHOICE; }
		else
		{	stopRobot();
			try {
					int myplayer = G.IntToken(msg);
					msg.nextToken();
                    startRecorded = true;
                    
					DoChoiceMade(my,false);
					commonPlayer.reorderPlayers(players);
					// In robot games seats 0 and 1 are the pair and index^1 is the other; if the
					// local player now sits where the robot sat, their orders are swapped and the
					// seats reordered again.
					if(robotGame && (my.index != myplayer))
					{	// our robot game, and we weren't original.
						commonPlayer other = players[my.index^1];
						int myord = other.getOrder();
						other.setOrder(my.getOrder());
						my.setOrder(myord);
						commonPlayer.reorderPlayers(players);
						G.Assert(myplayer<0 || (my.index == myplayer),"my index correct");
					}
	
					initTileLock();
					v.useStoryBuffer(msg,robotGame);
					sendRegister(my.getOrder(),my.color,my.trueName,my.uid,my.channel);
	
					if(robotGame)
					{	// start the robot moving
						int pidx = my.index^1;
						commonPlayer p = players[pidx]; 
						p.stopRobot();
						sendRegister(p.getOrder(),p.color,robotName,p.uid,p.channel);
					}
					v.setRightBarLeft();
					v.doWholeHistory(); 
				   	int next = G.IntToken(msg);
					// Values of 100 and up mean a done was pending: 101 is seat 1 still waiting
					// for done.
					if(next>=100){ waitingForDone = G.Date(); next -= 100; }
					setGameState(ConnectionState.NOTMYTURN);
					whoseTurn = null;
					v.displayRunning = true;
					if(robotGame)
					{	// remove the trash tile.
						if(b.placedPiece!=-1)
							{
								b.removePlacedPiece();
								v.unRecordMove();
								v.GeneralRefresh();
							}
					}
					SetWhoseTurn(commonPlayer.findPlayerByIndex(players,next));
					// Either path calls FinishUp(true): directly, or through doBlockedCheck.
					if(b.allPlacedSlow())
					{
						if(!doBlockedCheck()) { FinishUp(true);}
					}

					restorePostGameInfo(msg);
					if(myNetConn!=null) { sendMessage("332 "+sessionNum+" <no_password>");}
			   }
			catch (Throwable err)
			   {
				  logExtendedError("RestoreState failed: ",err,true);
				  // The failed attempt's server copy is dropped before falling back to LIMBO.
				  ServerRemove();	// remove the old attempt to play the game
				  initTileLock();
			      v.doInit();
			      newstate = ConnectionState.LIMBO;
			   }
		}
		if(newstate!=null) { setGameState(newstate); }
		v.saveDisplayBoard();
		restoreLock = false;
	}

	
	/**
	 * Reads colour and elapsed pairs to the end of the message; clocks live in the seats, so each
	 * is matched by colour, and unknown colours are skipped.
	 */
	private void restorePostGameInfo(StringTokenizer msg)
	{
		while(msg.hasMoreTokens())
		{
		int col = G.IntToken(msg);
		int elapsed = G.IntToken(msg);
		//the players contain the game clocks, so need to match
		// the players by their color #
		commonPlayer p = commonPlayer.findPlayerByColor(players,col);
		if(p!=null)
			{ p.setElapsedTime(elapsed);
			}
		 
		}
	}
	
	// local strings for the displayed web page.
	private String selectNewsFile()
	{	String news = "";
		
		// Spectator text wins over the mode texts, master over cafe.
		if(my.spectator) {news="spectator.txt"; }
		else if(v.masterMode) {news="master.txt"; }
    	else if(v.cafeMode) {news="cafe.txt"; }
		else { news="player.txt"; }
		return(news);
	}
	/**
	 * Sends each non-null entry as '<prefix>state key value'; a null table sends nothing.
	 */
	private void sendInfo(String prefix,ExtendedHashtable info)
	{ String prefixstate = prefix+"state ";
      if(info!=null)
      {for(String key : info.keySet())
       {
       String val = (String)info.get(key);
       if(val!=null) 
    	   { sendMessage(prefixstate+key+" "+val);
       }
       }
       
      }
	}
	
    // send a message to the server, if we're connected enough to do so.
    // returns true if the message was sent.
    private synchronized boolean sendMessage(String msg)
    {
    	// All outgoing traffic passes here. With sequencing on, a tag xN is drawn from na.seq and
    	// prefixed, and 210 or 220 text is kept in pendingEchos under it. The na lock covers the
    	// whole send and is released on every path. Nothing goes out unless gameState is
    	// connected; a failed send calls disConnected. Returns true only when the connection
    	// accepted the message.
    	if(myNetConn==null) 
    		{ G.print("Skip message "+msg); 
    		}
    	else
    	{
    	myNetConn.na.getLock();
    	if(myNetConn.hasSequence)
    	{
    		String seq = "x"+myNetConn.na.seq;
    		myNetConn.na.seq++;
    		String what = new StringTokenizer(msg).nextToken();
    		// A packed 338 carries length-prefixed parts, so each inner 210 is stored under the
    		// same tag. E.g. in '338 12 210 done 5 ' the count 12 covers ' 210 done 5 ', the space
    		// included, right after the count token.
    		if("338".equals(what))
    		{
    			// move messages go in a packed 338 message, we need to parse into separate 210
    			// messages and echo them individually.
    			int idx = msg.indexOf("338") + 3;
    			int lim = msg.length();
    			while(idx>=0 && idx<lim)
    			{
    				String left = msg.substring(idx);
    				StringTokenizer tok = new StringTokenizer(left);
    				String nTok = tok.nextToken();
    				int count = G.IntToken(nTok);
    				// idx2 points just past the count token; idx then jumps count characters to
    				// the next part.
    				int idx2 = idx+ left.indexOf(nTok) + nTok.length();
    				idx = idx2+count;
    				String lo = msg.substring(idx2, idx);
    				nTok = tok.nextToken();
    				if("210".equals(nTok)) { pendingEchos.put(seq, lo); }
    			}
    		}
    		else if("220".equals(what)
    				|| "210".equals(what))
    			{
    			pendingEchos.put(seq,msg);
    			}
    		// The tag is added after the echo tables are filled, so pendingEchos holds the text
    		// without it.
    		msg = seq+" "+msg;
    	}
    	if(gameState.isConnected()) 
    		{if(myNetConn.sendMessage(msg))
    				{ sentMessages++;
    				  myNetConn.na.Unlock();
    				  return(true);
    				}
    			else 
    				{ disConnected();
    				}
    		}
    	myNetConn.na.Unlock();
    	}
      	return(false);

    }
    
    // send pending mouse message, which should be repeated at a low frequency
    private void sendMouseMessage()
    {
    	// mouseMessage is taken and cleared under the object lock, and sending happens outside it;
    	// nothing goes out offline.
    	String repeat = null;
    	
    	synchronized (this)
    	{
    	repeat = mouseMessage;
    	mouseMessage = null;
		}
		if((repeat!=null) && !G.offline()) { sendMessage(repeat); }
    }

    // send one or two move messages, packed together with the server record of the game
    private synchronized boolean sendMoveMessage(String msg)
    { return(sendMoveMessages(msg,null,false));
    }
    /**
     * Two messages packed into one 338 with the current player's record.
     */
    private synchronized boolean sendMoveMessages(String msg1,String msg2)
    { return(sendMoveMessages(msg1,msg2,false));
    }
    /**
     * Packs one or two moves and the server record into one 338, each part preceded by its length
     * plus one for the space before it. The record names the next seat when nextPlayer is true.
     * Offline nothing is sent and true is returned, but serverRecordString still runs and keeps
     * the offline copy and recordedHistory current.
     */
    private synchronized boolean sendMoveMessages(String msg,String msg2,boolean nextPlayer)
    	{
    		// make sure a blank is at the end
    		if(msg.charAt(msg.length()-1) != ' ') { msg += " "; }
    		if((msg2!=null) && msg2.charAt(msg2.length()-1)!=' ') { msg2 += " "; }
    		// E.g. '210 done 5' gains a trailing blank, length 11, and becomes '338 12 210 done 5
    		// '.
    		msg = ("338 "+(msg.length()+1)+" "+msg);
    		if(msg2!=null)
	    	{
	    	msg += (msg2.length()+1)+" "+msg2;
	    	}
    		// The record part is counted with its leading space, so ' 336 ...' of length 45 is
    		// appended as '45 336 ...'.
    		String rest = " "+serverRecordString(nextPlayer ? commonPlayer.circularNextPlayer(players,whoseTurn) : whoseTurn);
    		msg += rest.length()+rest;
    		if(!G.offline())
    		{	return(sendMessage(msg));
    		}
    		return(true);
    	}

    /**
     * Same as sendMyName() but addressed to one channel through 230 messages.
     */
    private void sendMyName(int forWho)
    {	
        if(!my.spectator)
        { sendInfo("230 "+forWho+" ",my.info); }
        // guests are allowed to assert their true name.  This also provides the uid.
        if(isGuest) { sendMessage("230 "+forWho+" truename "+my.trueName+" "+my.uid);}
        // remote ip, local ip and uid
        sendMessage("230 "+forWho+" imnamed "+my.userName+" "+my.IP+" 0 "+my.localIP+" "+my.uid);
    }
    
    /**
     * Packs the move with a record naming the following seat as next.
     */
    private synchronized boolean sendNextMoveMessage(String msg1)
    { return(sendMoveMessages(msg1,null,true));
    }    
    
// server registration of a new player, notifies about vacant spots also
    private void sendRegister(int pl,int col,String uname,String tname,int ch)
    { G.Assert((pl>=0) && (pl<=3),"bad order %s",pl);
      // Registers order pl (0 to 3) and colour col (-1 to 7) as a 314 message, with the order sent
      // as pl+1000; other values fail the assertions. Offline the seat is created locally through
      // DoNewPlayer.
      G.Assert((col>=-1) && (col<=7),"bad seat %s",col);
      String msg = "314 "+(pl+1000)+" "+col+" "+uname+" "+tname+" "+ch;
      if(G.offline())
      	{ DoNewPlayer(ch,uname,pl,col); 
      	}
      else
      	{ sendMessage(msg);
      	}
    }
    // send the game record to the server, or save it locally when offline
    private void sendTheGame()
    {	
    	// Runs once after FinishUp asks for it. Offline it writes the record as filename.sgf under
    	// the document base plus the reviewer directory; online it sends a 316 with the record and
    	// announces savedmsg to the group. The sgf name is the same one getUrlStr reports.
    	if(sendTheGame && !sentTheGame)
    	{
    	String filename = fileNameString();
    	String record = gameRecordString(filename);
    	String msg = ("savedmsg "+filename);
    	if(G.offline())
    		{
    		String dir = G.documentBaseDir()+localGameDirectory();
     		try {
			    	new File(dir).mkdir();
			    	FileOutputStream filestr = new FileOutputStream(new File(dir+filename+".sgf"));
			       	Utf8Printer pstr = Utf8Printer.getPrinter(filestr);
			    	pstr.print(record);
			    	pstr.flush();
			    	filestr.close();
			       	sentTheGame = true;
					theChat.postMessage(1000999,"tmchat",msg);
				} 
     		   	catch (IOException err) 
     		   	{	String errstr = s.get("Problem saving #1",new String[]{filename});
					String actualError = "\n"+err.toString();
					theChat.postMessage(1000999,"chat",errstr+actualError); 
				}

    		}
    		else
    		{
    		// GameResultString keeps the exact text handed to sendMessage.
    		if(myNetConn!=null && myNetConn.haveConn() && sendMessage(GameResultString = "316 0 "+filename+record))
    			{
    			sentTheGame = true;
    			sendMessage("210 tmchat "+msg);
    			}
    		theChat.postMessage(1000999,"tmchat",msg);
			}
    	}
    	// cleared also when the game was already sent, as a restored one may be
    	sendTheGame = false;
    }
    
    private void sendTheResult()
    {	//  if result sent, don't try again
    	boolean ok = false;
    	// The request flag is cleared first, so handleGameOver asks only once.
    	sendTheResult = false;
    	if(!sentTheResult)
    		{
    		// Only online, and only if no result was sent before.
    		ok = !G.offline();
    		}
    	if(ok)
	    {
    		String str = getUrlStr();
    		// The cgi path depends on the mode: cafe, challenge, or the ladder path otherwise.
    		String ph = 
    				(v.cafeMode ? ("/cgi-bin/gs_78a2d.cgi?") 
    				: challengeMode ?  ("/cgi-bin/gs_77a2d.cgi?") 
    				: ("/cgi-bin/gs_76a2d_ladder.cgi?"));

    		// The whole query is combined by XXTEA.combineParams into a single params value.
    		String nonce = XXTEA.combineParams(str,"XXTEA-KEY-PLACEHOLDER");
    		str = "params="+nonce;
    		sendTheResult(serverName, Config.web_server_sockets, ph+str);
    		sentTheResult = true;
	    }
  }
    
	/**
	 * Tries each port in turn until one returns a reader; every reply line is broadcast as lchat
	 * and posted locally. Only when every attempt threw an IOException is a rankingsfailed notice
	 * sent and the tried host:port list logged. Returns true once any reader was obtained.
	 */
	private boolean sendTheResult(String serverName,int [] sockets, String miscinfo)
	{
		Utf8Reader inst = null;
		boolean ok = false;
		IOException err = null;
		String errmsg = "";
		for(int i=0; !ok && (i<sockets.length); i++)
		{
			int serverPort = sockets[i];
	 		try {
		 		inst = Http.getURLReader(serverName,serverPort,miscinfo);
		 		
		 		if(inst!=null) 
		 		    {
		 			// 
		 			// display the results
		 			// 
		 			String line = null;
		 			do 
		 				{ 
		 				line = inst.readLine(); 
		 				ok = true;
		 				if(line!=null) 
		 					{
		 					sendMessage("210 lchat "+line);
		 					theChat.postMessage
		 						(1000999,"chat",line); 
		 					}
		 				}
		 			while (line!=null);
		 			ok = true;
		 			break;
		 		    }
			
		 		} catch (IOException err1) 
		 			{ 
		 			errmsg += " "+serverName+":"+serverPort;
		 			err = err1;
		 			}    
		}
 		if(!ok && (err!=null))
 			{ 
 			String str = "rankingsfailed";
  			sendMessage("210 tmchat "+str);
  			theChat.postMessage(1000996,"tmchat",str);
			myNetConn.logError("Updating the rankings failed: "+errmsg+"can't open socket to "+serverName,err);
 			}
		return(ok);
	}

	 /**
	  * Uses the offline flag and the current game uid.
	  */
	 private String serverRecordString(commonPlayer forFuture)
	{
         return(serverRecordString(forFuture,G.offline(),UIDstring));
	}

	// create a game record to save at the server.   Also affect the local history.
    private String serverRecordString(commonPlayer forFuture,boolean offline,String uidstr)
	{

    	// Builds the 336 record. story is the robot's seat index (or -1), reviewer names when
    	// reviewOnly, and the history; subg adds 'end', the next seat (plus 100 when a table-mode
    	// done is pending), and each seat's colour and elapsed time. Only the text after the
    	// longest prefix shared with recordedHistory is sent, with that length and its
    	// hashChecksum.
    	String history = v.formHistoryString();
    	int currentPlayer = forFuture.index;
    	commonPlayer p = commonPlayer.firstPlayer(players);
    	String colors = "";
    	String names = "";
    	while(p!=null)
    	{
    		colors += " "+p.color+" "+p.elapsedTime;
    		if(reviewOnly) { names += "player "+p.color+" "+G.encodeAlphaNumeric(p.trueName)+" "; }
    		p = commonPlayer.nextPlayer(players,p);
    	}


    	String story = (robotGame ? my.index : -1)+" "+names+"story "+history;
    	String subg = story+" end "+(currentPlayer+((tableMode&&(waitingForDone>0)) ? 100 : 0))+colors;
    	// Offline, any unfinished game is also saved under uidstr.
    	if(offline && !gameOver) 
      		{offlineGameText = subg;
      		 offlineGameName = OfflineGames.recordOfflineGame(uidstr,subg);
      		}
    	// the part of the story the server already has
    	int ls = Math.min(story.length(),recordedHistory.length());
    	int ll = 0;
    	while (ll<ls)
    	{ if(story.charAt(ll)==recordedHistory.charAt(ll)) { ll++; }
    		else { break; }
    	}
    	
    	int cksum = hashChecksum(recordedHistory,ll);
   	   	// Only a record that starts from scratch (ll of 0) in a restartable game carries the uid;
   	   	// everything else goes as '*'.
   	   	String uidhdr = ((restartableGame()) && (ll==0))
   	   			? UIDstring
   	   			: "*" ; 
   	   	String result = "336 "+( ((uidhdr!=null) && !"".equals(uidhdr)) ? uidhdr : "*")+" "
   	   		+ll+" "+cksum+" "+subg.substring(ll);
   	   	recordedHistory = story;
   	   	return result;
	}

	/**
	 * Gives each seat its board score, plus spread in cafe mode. In cafe mode each seat is then
	 * compared with the one before: the higher score, or the seat whose opponent resigned, gets
	 * 1<<cafeModeDoubler and the other 0, and a tie gives both 0. E.g. doubler 2, scores 30 and
	 * 25: 4 and 0.
	 */
	private void setFinalScores()
	{	commonPlayer p= commonPlayer.firstPlayer(players);
		commonPlayer one = null;
		while(p!=null)
		{
			int pl = p.colourIndex();
			int sc = b.score[pl];
			if(v.cafeMode) { sc += p.spread; }
			p.finalScore = sc;
			
			if(v.cafeMode && one!=null)
			{
				int doublerScore = 1<<v.cafeModeDoubler;
				if(one.resigned ||(p.finalScore>one.finalScore))
				{	// p wins
					one.finalScore = 0;
					p.finalScore = doublerScore;	
				}
				else if ( p.resigned
					|| (p.finalScore<one.finalScore))
				{	// one wins
					p.finalScore = 0;
					one.finalScore = doublerScore;	
				}
				else { one.finalScore = 0; p.finalScore = 0; }
			}
			one = p;
			p = commonPlayer.nextPlayer(players,p);
		}
	}

	// this is the critical synchronization point for the game state.
    // all the other game states are secondary
	private void setGameState(ConnectionState gms)
	{	
		// Every state reaches v.setLimbo; entering NOTMYTURN, MYTURN or SPECTATE turns on
		// can_reconnect.
		if(v!=null) { v.setLimbo(gms); }
		if((myNetConn!=null)
				&&((gms==ConnectionState.NOTMYTURN)
					||(gms==ConnectionState.MYTURN)
					||(gms==ConnectionState.SPECTATE)))
        {myNetConn.can_reconnect = true; }
		gameState = gms;
	}


	/**
	 * The handicaps read in init go to the local seat and the next seat in circular order, then
	 * v.setSpreads applies them.
	 */
	private void setSpreadAndHandicap()
	{	// robots are people, too
		commonPlayer nxt = commonPlayer.circularNextPlayer(players,my);
		my.handicap = myHandicap;
		nxt.handicap = oppHandicap;
		v.setSpreads();
	}

    // in table mode, the game ends when everyone has pushed the "done" button.
	// if you've got nothing more to do, you can pass or quit.
	private boolean tableModeEndgame()
	{
		// In table mode, walks the seats after whoseTurn in circular order; returns true when the
		// walk comes back to whoseTurn because every other seat has placed all its tiles, false at
		// the first seat still holding tiles. Always false outside table mode.
		if(this.tableMode) 
		{ 
			commonPlayer pl = whoseTurn;
			do {pl = commonPlayer.circularNextPlayer(players, pl);
				if(pl==whoseTurn) { return(true); }
				}
			while(b.allMinePlaced(pl.index));
			return(false);
		}
		return(false);
	}


	/**
	 * Takes the replacement after a commit. A positive tile from b.TakeFreeTile is recorded and
	 * broadcast as tookT; otherwise the commit is sent as commitToTile with the player's time. If
	 * the player then has nothing left to place, done follows and the game may end; else, when no
	 * forced tile remains and the free tile was taken, a normal game adds done and passes the turn
	 * while table mode waits for the clock press. Both messages travel in one 338.
	 */
	private void takeFreeTileInternal(commonPlayer player,int freetile)
	{	String commitmsg;
		// One tile left means this take empties the bag, so the end-game hint is queued.
		if(b.tilesLeft==1) { signalEndGame = true; sendHint = true; }
		int ttp = b.TakeFreeTile(player.index,freetile);
		String msg2 = null;
		if (ttp>0)
		{	v.recordMove(player,freetile,ttp);
			player.setRobotWait(WAIT_FOR_TOOKT,"tookT");
			placeTexpected++;
			mouseMessage = null;
			commitmsg = "210 tookT "+ttp;
		}
		else
		{
			player.setRobotWait(WAIT_FOR_COMMIT,"tookT");
			v.recordMove(player,freetile,-1);
			mouseMessage = null;
			commitmsg = "210 commitToTile "+player.elapsedTime;
		}
		
		// With every tile placed, done goes out with this commit and the game ends if nothing is
		// left or nobody can move.
		if(b.allMinePlaced(player.index))
		{	SetNextPlayer();
			msg2 = "210 done "+(player.elapsedTime);
			if(myNetConn!=null) { myNetConn.LogMessage("allplaced for me"); } 
			player.setRobotWait("done 2","(allmineplaced)");
			sendMoveMessages(commitmsg,msg2);
			if(b.allPlaced() || doubleBlockedCheck()) 
				{ FinishUp(true); 
				  if(doSound) { SoundManager.playASoundClip("/ttdata/data/turnch.wav"); }
				}
			else	
					{ setWaitMessage(player);
					}
		}
		else
			{
			v.setForcedMessage(player);
			// Forced tiles keep the turn open until they are played.
			if(!b.atLeastOneForced(player.index) && b.freeTaken)
					{  
				    player.setRobotWait("done 1","start waiting");
				    // waitingForDone starts the 30-second stall timer that only the clock press
				    // stops.
				    if(tableMode) 
				    {	// in table mode, only the "done" button posts a ready state
				    	waitingForDone = G.Date(); 
				    	if(doubleBlockedCheck()) { FinishUp(true); }
				    }
				   else
				    {
					   msg2 = "210 done "+(player.elapsedTime);
					   SetNextPlayer();
					   if(doubleBlockedCheck()) { FinishUp(true); }
					}
					}
			sendMoveMessages(commitmsg,msg2);
			}
		v.refreshAllTiles = "taketile";
		v.refreshBoard="taketile";
        v.repaint();
	}

	private boolean validatePiece(int plyr,int index,int x,int y)
	{   // ensure it's still a valid thing to do.
		// Returns false when b rejects the position; outside table mode it also sets hint flags
		// for why, using the free-side count at (x,y): isolated only when more than one tile is
		// down, space and control rules only while tiles remain in the bag.
		if(!b.validBoardPosition())
		{	if(!v.tableMode) 
		 		{ 
		 		  int free_sides = b.numberOfSides(x,y);
			 	  invalid_isolate =  (free_sides==0) && (b.tilesOnBoard>1) ;
			 	  invalid_edges =  !b.validSides(x,y);
			 	  invalid_space = (b.tilesLeft!=0) && !b.validSpaces(x,y);
			 	  invalid_forced = (free_sides<3) && b.forcedPiece(plyr,index);
			 	  invalid_controlled = (b.tilesLeft!=0) && (free_sides>0) && !b.notControlled(x,y);
			 	  sendHint = true;
		 		}
			 return(false);
		 }
		else 
			// our move is accepted
		 { ClearHints();	 	  
		 }
		return(true);
	}
	private boolean validatePieceEtc(int plyr,int index,int x,int y)
	{	return(validatePiece(plyr,index,x,y));
	}

    /**
     * Refreshes the input time of the local seat and of robot seats after each self echo.
     */
    private void wakeTheBots()
    {	for(int i=0;i<players.length;i++)
    		{commonPlayer p = players[i];
    		 if((p!=null) && ((p==my) || (p.robotPlayer!=null)))
    		  { p.UpdateLastInputTime();
    		  }
    		}
    }
    //
    // FOR NOW, DO NOTHING.
    //
    public void CheckVersions()
    {
    	// do nothing here by default, selected games can implement this
    	 
     	for(int i=0;i<players.length;i++)
    	{
    	 commonPlayer pl = players[i];
    	 if(pl!=null)
    		{
    		int maj = pl.majorVersion;
    		int min = pl.minorVersion;
    		
    		}
    	}

    }

    
	public void ClearHints()
	{
        // forced_spot_done is left alone, so a newbie's forced-space hint is given only once.
        invalid_controlled = invalid_isolate = invalid_board = invalid_edges = invalid_forced = invalid_space = drag_tile = not_done = stall_warning
        = blue_dot = forced_spot
        = sendHint = false;
	}

	/**
	 * One check item per seat that is vacant (qcode set) and has a colour, labelled with the
	 * localized play text; selectVacantSlot later finds the seat by rebuilding this label.
	 */
	public JMenu ColorChoiceMenu(String msg)
	{
        JMenu jm = new XJMenu(msg,false);
        for(commonPlayer p=commonPlayer.firstPlayer(players); p!=null; p=commonPlayer.nextPlayer(players,p))
        {
        	if((p.qcode!=null)
        		&&(p.color>=0))
        	{
        		String coname = s.get(p.colourString());
        		String actionT = s.get("play",new String[]{p.trueName,coname});	// Play color	        		
        		JCheckBoxMenuItem mi = new JCheckBoxMenuItem(actionT);
        	      jm.add(mi);
	              mi.addItemListener(this);
        	}
        }

       return(jm);
 	}
	public String DateString(BSDate d1)
	{	
        // Formats the time in GMT as yyyy-mm-dd-hhmm with zero padding, so 9:05 becomes 0905;
        // Calendar months start at 0, hence the +1.
        GregorianCalendar g = new GregorianCalendar();
        g.setTimeZone(TimeZone.getTimeZone("GMT"));
        g.setTime(d1);
        // yyyy-mm-dd-hhmm
        int year = g.get(Calendar.YEAR);
        int mon = g.get(Calendar.MONTH)+1;
        int day = g.get(Calendar.DAY_OF_MONTH);
        int hr= g.get(Calendar.HOUR_OF_DAY);
        int min = g.get(Calendar.MINUTE);
        return(year+"-"+(mon<10 ? "0" : "")+mon+"-"+(day<10 ? "0" : "")+day
                +"-"+(hr<10 ? "0" : "")+hr+(min<10 ? "0" : "")+min);
	}
    /**
     * Posts the empty-bag notice once per signal.
     */
    public void DoEndGameHints()
    { if(signalEndGame)
        {	signalEndGame = false;
           	theChat.postMessage(1000994,"chat",
					s.get("No Tiles are left in the bag:"));
           	theChat.postMessage(1000994,"chat",
					s.get("You may play anywhere as long as the colours match")); 
            
        }
    }
    // the game state is a state vector encoding the state of the game machine.  All
    // processing is then directed by a case on the state.
	public void DoGameStep(String cmd,StringTokenizer msg,String rawmsg)
	{
	  // take any pending free tile before processing the next message
	  reallyTakeFreeTile();
      // cmd, msg and rawmsg are all null on steps with no input, so every handler runs each step
      // and must accept a null command.
      switch(gameState)
    	  {
       case IDLE:  break;
       case UNCONNECTED: doUNCONNECTED(); break;
      case CONNECTED: doCONNECTED(cmd,msg,rawmsg); break;
      case NOTMYCHOICE: doNOTMYCHOICE(cmd,msg,rawmsg); break;
      case RESTORESTATE: doRESTORESTATE(cmd,msg,rawmsg); break;
      case MYCHOICE: doMYCHOICE(cmd,msg,rawmsg); break;
      case NOTMYTURN: doNOTMYTURN(cmd,msg,rawmsg);  break;
      case MYTURN: doMYTURN(cmd,msg,rawmsg); break;
      case SPECTATE: doSPECTATE(cmd,msg,rawmsg); break;
      case LIMBO: doLIMBO(cmd,msg,rawmsg); break;
      // An unknown state is logged and reset to IDLE, which then does nothing.
      default:
     		System.out.println(my.channel+"  Invalid gameState! "+gameState);
            setGameState(ConnectionState.IDLE);
     	}
 	}
	
	// post any pending hints to the chat
    public void DoHints()
    {   if(sendHint)
        {	if(playTileDropSound) { playTileDropSound = false; }
            // Posts queued hints once. Invalid board, isolation and mismatched links are
            // alternatives, with invalid board first and left set; each other flag is cleared as
            // it is posted.
            sendHint = false;
            if (invalid_board) 
            	{theChat.postMessage(1000994,"badhint",s.get("Played tile must be in a valid position.")); 
            	}
            	else if(invalid_isolate) 
            		{ invalid_isolate=false;
            		  theChat.postMessage(1000994,"badhint",s.get("Can't place an isolated tile.")); 
            		}
            		else if(invalid_edges) 
            			{ invalid_edges=false; 
            			  theChat.postMessage(1000994,"badhint",s.get("Mismatched links.")); 
            			}

            if(invalid_space)
                { invalid_space=false; theChat.postMessage(1000994,"badhint",s.get("An invalid space is being created.")); }
            if (invalid_forced) 
                { invalid_forced= false; 
             	  theChat.postMessage(1000994,"badhint",s.get("A forced tile must be played in a forced space."));
                }
            if(invalid_controlled) { invalid_controlled=false; theChat.postMessage(1000994,"badhint",s.get("Can't place a tile on a controlled side [grayed spaces].")); }
                       	
            if(blue_dot) 
            	{ blue_dot = false; 
            	  theChat.postMessage(1000994,"chat",s.get("Click on the blue dot in the tile rack to commit to this tile placement")); 
            	}	

            if(forced_spot)
            	{ forced_spot=false; forced_spot_done = true;
	              theChat.postMessage(1000994,"chat",s.get((tableMode ? "Your turn is not complete" : "A forced space (indicated by a colored dot) must be filled if possible."))); 
				}

            if(drag_tile)
            	{ drag_tile=false; 
            	  theChat.postMessage(1000994,"chat",s.get("To make your move, drag a tile from the left tile track onto the board"));
            	}

            if(not_done) 
            	{ not_done = false; 
            	  theChat.postMessage(1000994,"badhint", s.get("Your turn is not complete")); 
   	 
            	}
            if(stall_warning)
            {	stall_warning=false;
                theChat.postMessage(1000994,"badhint", s.get("Click on your clock to end your turn"));
            }
        }
     }
        
    // introduce ourselves to a newcomer
	public void DoIntroduction(int tochan,StringTokenizer msg)
	{	if(theChat.getUserName(tochan)==null)
	    	{	String uid = "0";
	    		// For a newcomer the chat does not know yet: reads its uid and name, sends our
	    		// names to its channel, and stops any local robot playing a seat whose uid and
	    		// true name match, announcing robot_quit so that player can take the seat back.
	    		String tname = s.get("(unknown)");
	    		String uname = tname;
	    		if(msg.hasMoreTokens())
	        	{ G.IntToken(msg);		// remote ip
	           	  uid = msg.nextToken();	//user id
	           	  uname = msg.nextToken();	// user name
	           	  G.IntToken(msg);	// global ip
	 
	        	}
	    		theChat.setUser(tochan,uname);
	    		
                sendMyName(tochan);
                int idx=0;
                while(idx<players.length)
                {
                    commonPlayer p = players[idx];
                	if((p!=null) && (p.robotPlayer!=null)
                			&& uid.equals(p.uid)
                			&& uname.equals(p.trueName))
                	{
                		p.stopRobot();
                		sendMessage("210 robot_quit "+p.channel);
                	}
                    idx++;
                }
               
	 		}
	}
    /**
     * Called every step. Online, with joint review checked and this client a player or reviewer,
     * it sends v's scroll message if any, and sends 'scroll -2' once when joint review is switched
     * on, which peers answer with a joining notice.
     */
    void DoJointReview()
    {	boolean oldjr = useJointReview;
    	useJointReview = (jointReview!=null)&&jointReview.getState();
    	
    	if(G.offline() || !useJointReview) { }
    	else
    	{ if(reviewOnly || !my.spectator)
    		{
    		String jr = v.DoJointReview();
    		sentReviewHint = false;
    		if(!oldjr) 
    			{ sendMessage("210 scroll -2");						// enable joint review scrolling

    			}
    		if(jr!=null) { sendMessage(jr); }
    		}
    	}
    }
    
    //
    // the viewer is actually recording the click event here, but we need a deferred
    // method to actually move the tile in to place
    //
    public void DoMouseReleased(int x,int y)
    {
    	// Completes a press that v recorded. Coordinates inside a rack are translated first. A
    	// dropped index of 100 or more is sent and placed as is; smaller indexes are sent with
    	// their orientation and validated, with a commit hint for newbies. During doubling a drop
    	// on the cube area accepts or resigns, depending on which side of rightBarLeft it lands.
    	// Anything else returns the tile.
    	if(v!=null)
    	{   
    	int mv = v.pendingTouchedPiece();
     	doTouch();
  	    commonGameViewer.Rack ar = v.rackOwning(x,y);
 
    	if(ar!=null)
    	{
    		int rx = ar.translateX(x,y);
    		y = ar.translateY(x,y);
    		x = rx;
    	}
       	if(mv!= -1)
       	{	if(v.translateMotion())
         	{ int xy[] =v.handleDroppedTile(x,y);
         	  if(xy!=null)
         	  {
         	  int xx=xy[0];
         	  int yy=xy[1];
         	  int index = xy[2];
         	  // Indexes of 100 and up are sent with -1 as the piece and no direction.
         	  if(index>=100) { SendPlaceT(-1,index,xx,yy,0); v.PlaceTile(whoseTurn,index,xx,yy,0); }
         	  else {
         	  int dir = b.tileOrientation[index];
         	  int piece = b.getTileIndex(b.whoseTurn,index);
         	  if(gameState!=ConnectionState.IDLE) { SendPlaceT(piece,index,xx,yy,dir); }
         	  validatePieceEtc(0,piece,xx,yy);	// valid position
         	 if(b.validBoardPosition())
         	 	{if((isNewbie)&&(b.tilesOnBoard<=2)) 
         	 		{ blue_dot = true; sendHint = true; }
         	 	}
         	}} 
         	  else if(v.inDouble && v.inCubeArea(G.offline()&&(b.whoseTurn!=my.index)? x-v.rightBarLeft : x,y))
         	  { 
         		  // Offline the two cube areas swap sides when it is not the local player's turn.
         		  acceptDouble();
         		  sendMoveMessage("210 accept");
         	  }
         	  else if(v.inDouble && v.inCubeArea(G.offline()&&(b.whoseTurn!=my.index)? x : x-v.rightBarLeft,y))
         	  {	resignGame();
         	  	sendMoveMessage("210 resign");
         	  }
         	  else { UnTouchPiece(); }
         	}
        	else 
        	{	if(v.handleSpinEvent(x,y))
        		{
        		// When translateMotion is false and handleSpinEvent accepts the point, the tile's
        		// current board cell is validated and resent with its orientation.
        		XY where = b.getBoardXY(mv);
        		if(where!=null)
          		  	{  int piece = b.getTileIndex(b.whoseTurn,mv);
          		  		validatePieceEtc(b.whoseTurn,piece,where.x,where.y);
          		  		v.setJointReviewStep(-2);
          		  		SendPlaceT(piece,mv,where.x,where.y,
          		  			b.tileOrientation[mv]
          		  			);
          		  	}
        		}
        	  	else {
        	  	  		UnTouchPiece();
        	  	     }
        	}
         	v.refreshAllTiles = "handleevent 6";
       	}
       	v.handleMouseUp(x,y);  	
       	v.saveDisplayBoard();
    	}
    }

    /** a robot has joined the game.  Install it as a player.
     * @param ch
     * @param msg
     */
    void DoNewRobot(int ch,StringTokenizer msg)
    {	int color = G.IntToken(msg);
    	// A robot joined: unlike the player form, the order is used as given and the uid always
    	// kept; versions are set to ours, and the robot is started only by players, not
    	// spectators.
    	String oldUid = msg.nextToken();
    	String tname = msg.nextToken();
    	commonPlayer mp = DoNewPlayer(ch,tname, G.IntToken(msg), color);
    	mp.uid = oldUid;
    	mp.color = color;
    	mp.majorVersion = MAJOR_VERSION;
    	mp.minorVersion = MINOR_VERSION;
    	setPlayerName(mp, tname,true);
    	if(!my.spectator) { startRobot(mp); }
    }


	// somebody has quit, or we are kicking somebody out of the seat
	public void DoPlayerQuit(StringTokenizer msg)
    {	int ch = intToken(msg);
    	// Handles a 223 quit. playing or robot_playing means someone took over the seat of the
    	// given colour, so clocks are resent and the game restarts, the robot being stopped only
    	// for a human takeover. Otherwise the leaving seat is vacated, or a chat-only user
    	// removed, and the room becomes public again.
    	if(v!=null) { v.removeConnection(ch); }
    	String quitCode = msg.hasMoreTokens() ? msg.nextToken() : null;
    	commonPlayer thisp = getPlayer(ch);
    	
    	boolean pw = "robot_playing".equals(quitCode);
    	boolean qp = pw || ("playing".equals(quitCode));
    	String thisname = theChat.getUserName(ch);
    	// someone has taken over playing for this robot.
    	if(qp)
    		{ int color = intToken(msg);
    		  commonPlayer takeover = commonPlayer.findPlayerByColor(players,color);
    		  if(takeover!=null)
    				{String coname = s.get(takeover.colourString());
    				if(!my.spectator)
    						{
    						sendMessage("210 mytime "+my.elapsedTime);
    						sendMessage("312 213 "+takeover.channel+" mytime "+takeover.elapsedTime);
    						}
    				theChat.postMessage(1000995,"chat",s.get("#1 is taking over playing #2 for #3",new String[]{thisname,coname,takeover.trueName}));
    				takeover.qcode=null;
    				if(!pw) { takeover.stopRobot(); 
    					}
    				restartGame();
    				}
    		  else {logExtendedError("findPlayerByColor failed for color "+color,null,true); 
    		  }
    		  }
    	else	
    	{
    	if(thisp==null) { theChat.removeUser(ch); }
    		else
    		{ DoPlayerQuit(thisp,quitCode); }
       	SetPrivateRoom("<no_password>");
    	}
	}
       
    /**
     * Vacates a seat: posts the reason (suicide, spectate, another code, or a plain quit) unless
     * reconnection is off, marks the seat vacant through qcode, enters LIMBO, renames it
     * '(vacancy)' or '(name)', rebuilds menus and tells the seat's robot. A killed or server quit
     * of the local player first stops reconnection and mutes chat.
     */
    public void DoPlayerQuit(commonPlayer thisp,String quitCode) {
        String thisname;
    	boolean killed = "killed".equals(quitCode) || "server".equals(quitCode);
    	boolean spectate = "spectate".equals(quitCode);
    	boolean suicide = "suicide".equals(quitCode);
    	if("".equals(thisp.userName)) 
    		{ thisname = s.get("(unknown)"); 
    		}
    	else { thisname = thisp.trueName; 
    		}
    	if(killed && (thisp==my)) 
    		{ myNetConn.do_not_reconnect=true;
    		  theChat.setMuted(true);
    		  myNetConn.setExitFlag("quit"); 
    		}
    	if(!myNetConn.do_not_reconnect)
    	{
    	String seppuku = suicide
    						? s.get("#1 deliberately quit",new String[]{thisname}) 
    						: spectate
    							? s.get("#1 has quit and become a spectator",new String[]{thisname})
    							: (quitCode!=null)
    							? s.get("#1 killed due to #2",new String[]{thisname,quitCode})
    							: s.get("#1 quit",new String[]{thisname});
    	theChat.postMessage(1000999,"chat", seppuku);
    	}
    	thisp.qcode = thisp.trueName;
    	setGameState(ConnectionState.LIMBO);
    	String tname = thisp.trueName;
    	thisname = spectate ? s.get("(vacancy)")
               : "("+(("guest".equals(tname)) ? s.get(tname) : tname)+")";
    		// just change the guy's name to vacant, don't expect to
    		// get any more messages from him
    	setPlayerName(thisp,thisname,false);
    	if(v!=null) { v.refreshAllTiles = "newname"; }
    	changeActionMenus();
     	if(thisp.robotPlayer != null) { thisp.robotPlayer.DoPlayerQuit(); }
     	if(v!=null) { v.setStateMessages(); }
    }

    /**
     * Called every step: a 30-second stall warning in table mode, the idle timeout for online
     * games, the per-second clock for whoseTurn with turn and time alarms for the local player,
     * and the lobby heartbeat.
     */
    public void DoTime()
    {	long curtime = G.Date();
    	boolean spectate = my.spectator || (gameOver) || (gameState==ConnectionState.LIMBO);
    	// Spectators, finished games and LIMBO get the one-hour limit; active players ten minutes.
    	int timeout = spectate ? SPECTIMEOUT : PLAYTIMEOUT;
        if(myNetConn!=null) 
        	{	if(G.isTimeCheat()) 
        		{ sendMessage("326 Possible Time cheat: "+G.time_offset+" "+G.getSystemProperties()); }
        	}
		if(waitingForDone>0)
		{	if((curtime-waitingForDone)>30*1000)
			{
				waitingForDone = curtime;
				stall_warning = true;
				sendHint = true;
				stall_count++;
			}
		}
		if(!G.offline())
		{
		// timeout for connected games
		if(!timeoutWarningGiven
			&& (curtime > lasttouch+Timeout[timeout]- (60*1000)))
				{
				// Given once per touch, since doTouch clears timeoutWarningGiven.
				theChat.postMessage(1000999,"chat",s.get("Timeout in 1 minute."));
				timeoutWarningGiven = true;

				}
		if(curtime > lasttouch+Timeout[timeout])
			{	theChat.postMessage(1000999,"chat",s.get("Game timed out.  Session has ended."));
				kill();
				exitTime = curtime;
			}
		}
        if(v!=null)
        { if(curtime>=lastTimeUpdate+1000)
            {
            	if(gameState.isActive() && (whoseTurn!=null) && !gameOver && !b.allPlaced() && (gameState!=ConnectionState.LIMBO))
            		{
            		commonPlayer p = whoseTurn;
            		if(p!=null)
					{
            		// Wall time since the last update is added, so a step delayed three seconds
            		// adds 3000 ms at once.
            		long newtime = p.elapsedTime+curtime-lastTimeUpdate;
                    v.setElapsedTime(whoseTurn,newtime);
                    if((whoseTurn==my) && (doSound))
                    	{
                    	if(!gameOver && !my.spectator && (startMyTurn>0)) 
                    		{ 
                    		// After 120000 ms the tick plays and the mark resets, so it repeats
                    		// every two minutes.
                    		if((curtime - startMyTurn) > 120000) 
                    			{ SoundManager.playASoundClip("/ttdata/data/ticktock.wav"); 
                    			  startMyTurn = curtime; 
                    			  }
                    		}
                    	if(!gameOver && !my.spectator && (v.masterMode || tournamentMode) &&!hurryPlayed)
                    	{	// warn at 13 minutes, alert at 14
                    		// 13*60000 = 780000 ms loads the cowbell in advance; past 840000 it
                    		// plays once.
                    		if(newtime>13*60000) { SoundManager.loadASoundClip("/ttdata/data/cowbell.wav"); }
                    		if(newtime>14*60000) 
                    		{ hurryPlayed = true;
                    		  SoundManager.playASoundClip("/ttdata/data/cowbell.wav"); 
                        	}
                    	}
                    	
                    }}
            		
            	}
            lastTimeUpdate = curtime;
            }
        }
        if(myNetConn!=null)
        {if(gameState.isActive())
           { //send in the heartbeat message to lobby
            // Each heartbeat starts a ping and, for players, broadcasts the clock summary.
            if(curtime>heartBeatTime) 
                {
            	sendLobbyInfo();
                if(!my.spectator && gameState.isActive()) 
                	{ sendMessage("210 mytime "+my.timeSummary()); }
                heartBeatTime = curtime+HEARTBEATINTERVAL;
                }
           }
 		}
    }
    
    // version info
        public void DoVersion(commonPlayer p,StringTokenizer msg)
	{	p.majorVersion = intToken(msg);
		p.minorVersion = intToken(msg);
	}

    public void ExtendOptions()
    {   mouseCheckbox = myFrame.addOption(s.get("Track Mice"),true,deferredEvents);
	// Table mode starts with hints off and creates no review or hint boxes, so pollOptionsMenu's
	// null checks keep these defaults.
	if(tableMode) {showOwnHints = showHints = false; }
        if(messageMenu == null) 
        	{ messageMenu = new JMenu(s.get("Messages")); 
        	}
        playerComments = myFrame.addOption(s.get("See Player Comments"),true,messageMenu,deferredEvents);
        spectatorComments = myFrame.addOption(s.get("See Spectator Comments"),true,messageMenu,deferredEvents);
	if(!tableMode)
	{
	jointReview = myFrame.addOption(s.get("Joint Review"),reviewOnly,messageMenu,deferredEvents);
        ownHintCheckbox = myFrame.addOption(s.get("See Own Hints"),showOwnHints,messageMenu,deferredEvents);
        // Offline the opponent-hint box starts from the own-hint setting.
        hintCheckbox = myFrame.addOption(s.get("See Opponent Hints"),G.offline() ? showOwnHints : showHints,messageMenu,deferredEvents); 
	}
	myFrame.addToMenuBar(messageMenu,null);
        if(extraactions) 
        	{
        	flushInput = myFrame.addOption("flush input",false,deferredEvents);
        	flushOutput = myFrame.addOption("flush output",false,deferredEvents);
        	}
        changeActionMenus();
     }
    public void FinishSetup()
    {	RootAppletProtocol rootw = G.getRoot();
        if(!my.spectator)
        	{ 
        	 if(InitPrimaryRobot(my)) { changeActionMenus(); }
        	}
        extramouse = G.getBoolean("extramouse",false);
        // Online the connection opens here and UNCONNECTED makes doUNCONNECTED wait for it.
        if(myNetConn!=null && !G.offline())
	        {
	        myNetConn.Connect((my.spectator ? "Spectator " : "Game ") + MAJOR_VERSION+"."+MINOR_VERSION,
	        				  sharedInfo.getString("servername"),
	        				  sharedInfo.getInt("lobbyportnumber"));
			setGameState(ConnectionState.UNCONNECTED);
	        }
        CreateChat(sharedInfo.getBoolean("lobbychatframed",false));
	    // disable PM for tournament games.  Public chat is ok.
	    if(tournamentMode) { theChat.setAllowPM(false); }
	    theChat.setConn(myNetConn);
	    theChat.setUser(0,my.userName);
	    theChat.postMessage(1000995,"qchat",s.get("Welcome to Game client, version #1",new String[]{MAJOR_VERSION+"."+MINOR_VERSION}));
	    // Sounds are preloaded only when both a viewer and a root exist.
	    if((v!=null) && (rootw!=null))	// no sounds on the minimal applet viewer
	    {
	    SoundManager.loadASoundClip("/ttdata/data/droptile.wav");
	    SoundManager.loadASoundClip("/ttdata/data/chat.wav");
	    SoundManager.loadASoundClip("/ttdata/data/turnch.wav");
	    if(v.cafeMode) { SoundManager.loadASoundClip("/ttdata/data/gate.wav"); }
	    }
	    if(v!=null)
	    {
	    v.addMouseListener(this);		//for drop tiles	
	    v.addMouseMotionListener(this); //for touch
	    v.addMouseWheelListener(this);
	    }
    }

    /**
     * Ends the game once: sets winString (resign, draw with no legal move, or later from
     * createWinMessage), marks gameOver, leaves table mode, notifies the server and sets the flags
     * handleGameOver acts on. forMe marks this client as the one to post results and keeps its
     * frame open until they are sent.
     */
    public void FinishUp(boolean forMe)
    {
    	if(!gameOver)
    	{
        if(resigned)
        {	winString = s.get( my.resigned ? "You have resigned the game" :"Your opponent has resigned");
            // make sure we actually compute the score at some point!
        	b.computeScores();
        }
        else if(doubleBlockedCheck())
    		{ 
    		  // b.setDrawnResult marks the blocked game as a draw.
    		  b.setDrawnResult();
    		  winString = s.get("No Legal Moves! The game is a draw");
    		}
    	else {b.computeScores(); }
    	
    	setUserMessage(Color.blue,winString);
    	setWaitMessage(my);
       	if(forMe && myFrame!=null) { myFrame.setDontKill(true); }
        gameOver = true;
        if(tableModeGame) 
        	{ tableMode = false;
        	  sharedInfo.putBoolean("tableMode", false);
        	}
        ServerRemove();
        // doNotRecord and doNotSave come from settings read in init.
        sendTheResult = !doNotRecord;
        sendTheGame = !doNotSave;
        resultForMe = forMe;
        v.addCountOption();
        if(winString==null) { winString = createWinMessage(); }
        v.refreshBoard = "finishing";
        v.repaint();
    	}

     }

	/**
	 * When robotinlobby is set, the class named by robotplayerclass plays for the given player,
	 * with robotlevel0 and robotevaluator0 overriding the shared level and evaluator; returns
	 * whether a robot was started.
	 */
	boolean InitPrimaryRobot(commonPlayer my)
	{	// start the robot here, allows fancier robots that depend on
		// players and the board and memoization to actually work
		if(G.getBoolean("robotinlobby",false))
		{
		int level = G.getInt("robotlevel0",sharedInfo.getInt("robotlevel"));
		String evaluator = G.getString("robotevaluator0",sharedInfo.getString("robotevaluator"));
		System.out.println("Starting main robot with level "+level+" and evaluator "+evaluator);
        RobotProtocol newRobotPlayer = (RobotProtocol)G.MakeInstance(G.getString("robotplayerclass","G:-common.autoPlay"));
        newRobotPlayer.InitRobot(this,evaluator,level);
		System.out.println(my.userName+"(0) using "+evaluator+" "+level);
		my.startRobot(newRobotPlayer);
    	return(true);
		}
		return(false);
	}

	// this does making and breaking of selections
	public void MouseDown(HitPoint hp)
	{	// on mouse down mostly for fast feedback, the actual business is done on mouse up.
		mousePressed(G.Left(hp),G.Top(hp));
	}

	// process the story buffer we receive from the server
	 public void ProcessGetStory(StringTokenizer msgT1)
	 {
	 	// Handles the 347 story. A list of seats comes first, ending at a negative value, each
	 	// with channel, colour, order, uid, a Q or R marker and name; Q marks a vacant quick seat
	 	// and R a robot whose level and evaluator are looked up by uid. The history is then
	 	// replayed and the local player may retake its seat.
	 	commonPlayer firstGuy = null;
	 	commonPlayer robotGuy = null;
	 	commonPlayer myguy = null;
	 	recordedHistory = "";
	 	G.IntToken(msgT1);
	 	int colr = G.IntToken(msgT1);
	 	int order = 0;
	 	initTileLock();
	   	while(colr>=0)    // get players, spectators don't have real names
	      	{   
	         	int seat = G.IntToken(msgT1); 
	         	int cub = G.IntToken(msgT1);
	         	String uid = msgT1.nextToken();
	         	String quick = msgT1.nextToken();
	         	String name = msgT1.nextToken();
	         	// The first value is passed as the channel and seat as the colour; the order is
	         	// reduced modulo 100.
	         	commonPlayer np = DoNewPlayer(colr,name,cub % 100,seat);
	         	boolean isquick = "Q".equals(quick);
	         	boolean isrobot = "R".equals(quick);
	         	np.index = order;
	         	players[order++] = np;
	         	np.uid = uid;
	        	// qcode set is what numberOfVacancies counts as an open seat.
	        	np.qcode = isquick?name:null;
	        	np.color = seat;
	         	if(isrobot)
	         		{
	         		robotUID = uid;
	         		robotName = name;
	         		for(int i=0;i<robotUids.length;i++)
		         		{
		         		if(uid.equals(robotUids[i]))
		         			{
		         				sharedInfo.remove("robotlevel");
		         				sharedInfo.remove("robotevaluator");
		         				sharedInfo.putInt("robotlevel",robotLevels[i]);
		         				sharedInfo.putString("robotevaluator",robotEvaluators[i]);
		         				break;
		         			}
		         		}
	         		robotGuy = np;
	         		}
	         	if(isquick && uid.equals(my.uid)) { myguy = np; }
	         	colr = G.IntToken(msgT1);
	        }
	   	// A closing value other than -1 holds bits: 1 means do not record, bit 2 clear means the
	   	// result was already sent, bit 4 clear means the game was sent. If any of these holds, the
	   	// robot is not restarted; otherwise the local player retakes its quick seat.
	   	if(colr!=-1)
	   	{
	   		doNotRecord = (colr & 1)!=0;
	   		sentTheResult = (colr & 2)==0;
	   		sentTheGame = (colr & 4)==0;
	   		if(doNotRecord || sentTheGame || sentTheResult)
	   		{	robotGuy = null;
	   		}
	   		else
	   		{ firstGuy = myguy; }
	   	}
	   	else
	   		{ firstGuy = myguy; }
	   
	   	commonPlayer.reorderPlayers(players);			  
	   	if(msgT1.hasMoreElements())
	   		{
	   		G.IntToken(msgT1);
	   		v.doInit();
	   		v.useHistoryBuffer(msgT1,robotGame);
	   		int next = intToken(msgT1);
	   		// A next value of 100 or more marks a pending done; only table mode subtracts the 100
	   		// and marks the free tile taken.
	   		boolean waitingDone = next>=100;
	   		restorePostGameInfo(msgT1);		// has the clock info inside
	   		commonPlayer.reorderPlayers(players);
	   		if(firstGuy!=null) 
	   			{ 
	   			 bePlayer(firstGuy);
	   			 setGameState(ConnectionState.NOTMYTURN);
	   			 if(!my.spectator)
	 	   		 {
	   			  if(robotGuy!=null)
	   			 	{startRobot(robotGuy); 
	   			 	 robotGame = true; }
	   			 }
	   			}
	   		v.setRightBarLeft();		// critical for display to work correctly
	   		v.doWholeHistory();			// positions the board correctly

	   		if(tableMode && waitingDone){ 
	   			waitingForDone = G.Date();
	   			next -= 100; 
	   			b.freeTaken = true;
	   			}
	   		SetWhoseTurn(commonPlayer.findPlayerByIndex(players,next));
	   		b.setWhoseTurn(next);
	   		
	   		}
	   	// Vacant seats keep the game in LIMBO until someone takes them.
	   	if(numberOfVacancies()>0) { setGameState(ConnectionState.LIMBO); }
	   		else if(my.spectator) { setGameState(ConnectionState.SPECTATE); }
	   	changeActionMenus();
	      	v.displayRunning = true;
	      	v.setStateMessages();
	       expectingHistory = false;  // answer has been received
	        
	  }


    /**
     * Announces the selection locally and to the group, loads it through the superclass, then
     * takes the turn from b.whoseTurn.
     */
    public void SelectGame(String num)
    {	
        String gmsg = s.get("Selecting game: #1",new String[]{num});
    	theChat.postMessage(1000999,"chat",gmsg);
    	sendMessage("210 lchat "+gmsg);
    	super.SelectGame(num);
    	SetWhoseTurn(commonPlayer.findPlayerByIndex(players,b.whoseTurn));
    }
    // set the state of the privacy menu despite itemListeners, so that if
    // when things are set from the server, it doesn't appear that somebody
    // clicked the mouse on the menu and reverses the value at the server.
	void SetPrivateRoom(String pw)
	{
		// Returns early when the box already shows the requested state; updating privateRoom with
		// the box keeps pollOptionsMenu from sending the change back.
		if("<private>".equals(pw))
		{
		if((privateMode==null) || privateMode.getState()) { return; }
		privateMode.setState(true);
		privateRoom = true;
		theChat.postMessage(1000999,"chat",s.get("This is now a private room"));
		}
		else if("<no_password>".equals(pw))
		{	
		if((privateMode==null) || !privateMode.getState()) { return; }
		privateMode.setState(false);
		privateRoom = false;
		theChat.postMessage(1000999,"chat",s.get("This is now a public room"));
		}
	}
    
	public void TakeFreeTile(commonPlayer who,int itile)
	{
		if(my.spectator) {throw new Error("spectator took a tile"); }
		// we're worried that drag and drop can happen too quickly
		// and the other side will never see the change in who's turn
		// it is.   So we put off taking the tile until we go idle again.
        freeTileTaken = itile;
        freeTilePlayer = who;
		takeTileLock = true;
	}
	public void TrackMouse()
	{
		if(v!=null) 
			{
			v.TrackMouse(); 
			}
		if(canTrackMouse()) 
			{
			// Clears the local pointer record and queues a trackMouse off message for the next
			// idle step.
			my.mouseTracking(-1,-1,-1,false);
			mouseMessage = "210 trackMouse off 0 0";
			}
	}
	// the cell under the pointer and the tile it carries, sent at a low frequency
	public void TrackMouse(int x,int y)
	{	int cell[] = v.cellAt(x,y);
		// Queues the cell under the pointer and the touched piece, only inside the play area and
		// only while tracking is allowed.
		if(canTrackMouse() && (cell!=null) && v.inPlayRect(x,y))
			{ mouseMessage = "210 trackMouse on "+cell[0]+" "+cell[1]+" "+v.touchedPiece(); }
	}
	

	void UnTouchPiece()
	{
		int mv = v.touchedPiece();
	    if(mv!=-1)	// something was being moved
	    {    	v.UnTouchPiece();
	    	    int index = 0;
	    	    int dir = 0;
			 	// Cube indexes (100 and up) keep index and direction at 0.
			 	if(mv<100) 
			 		{ index = b.getTileIndex(b.whoseTurn,mv);	
			 		  dir = b.tileOrientation[mv];
			 		}
			 
				 // x and y of 999 are the retract form that SendPlaceT turns into an unrecorded
				 // move.
				 SendPlaceT(index,mv,999,999,dir);
	    }
	}
    /**
     * Looks up the seat from b.whoseTurn instead of returning the whoseTurn field.
     */
    public synchronized commonPlayer WhoseTurn() { return(commonPlayer.findPlayerByIndex(players,b.whoseTurn)); }
    /**
     * @param evt
     */
    public void actionPerformed(ActionEvent evt)
    {    Object eobj = evt.getSource();
    
         // Menu events take the same path as deferred events.
         handleActionEvent(eobj);
    }

	/**
	 * True only when at least one seat exists and every seat has received its tiles; an empty
	 * table is not ready.
	 */
	public boolean allPlayersReady() 
	{
		boolean npfound = false;
        if(players!=null) {
        for(int i=0;i<players.length;i++)
        	{
        	commonPlayer pl = players[i];
        	if(pl!=null) 
        		{ if(!pl.tilesReceived) { return(false); } npfound = true; 
        		}
        	}}
        return(npfound);
	}
	
	/**
	 * True only when at least one seat exists and every seat has a colour of 0 or more.
	 */
	public boolean allPlayersRegistered() 
	{
		boolean npfound = false;
        if(players!=null) {
        for(int i=0;i<players.length;i++)
        	{
        	commonPlayer pl = players[i];
        	if(pl!=null) 
        		{ if(pl.color<0) { return(false); } npfound = true; 
        		}
        	}}
        return(npfound);
	}

	// begin being a player.  The menu will call this routine
    // if a vacancy is available.
    public void bePlayer(commonPlayer p)
    {
    	// Takes over seat p: tells the lobby, copies p into my, installs my at my.index, resends
    	// names, adds the private-room option if missing and restarts; if p held the turn, the
    	// turn moves to my.
    	sendMessage("220 playing "+p.color);// tell the lobby
    	my.bePlayer(p);
    	v.myplayer = my;
    	players[my.index]=my;
     	sendMyName();
     	theChat.setSpectator(false);
     	if(privateMode==null) { privateMode = myFrame.addOption(s.get("private room"),false,deferredEvents); }
     	v.setRightBarLeft();
      	// if we took over from the robot, restart the clock
      	if(whoseTurn==p) { whoseTurn = my; }
    	// and make sure the display continues smoothly
    	v.setUserMessage(Color.white,null);
     	restartGame();
    }
    
    /**
     * Finds the seat behind a take-over item; false when eobj is not in that menu.
     */
    public boolean bePlayer(Object eobj)
    {
        commonPlayer p = selectVacantSlot(toPlayer,eobj);
        if(p!=null) 
        	{ bePlayer(p); 
        	  return(true);
        	}
        return(false);
    }
    
    public void beSpectator()
    {	if(!my.spectator)	// make sure we're a player!
    	{
		sendMessage("220 spectate");// tell the lobby
		sendMyName();
		// make sure the chat is forthcoming
		my.qcode = my.trueName;
		// The seat is marked vacant by qcode and the name changes to '(vacancy)' before LIMBO.
		my.userName = s.get("(vacancy)");
		my.spectator=true;
		theChat.setSpectator(true);
		setGameState(ConnectionState.LIMBO);
        v.setRightBarLeft();
        v.setStateMessages();
		v.setUserMessage(Color.blue,s.get("Game in progress..."));
		changeActionMenus();
    	}
    }

    
    /**
     * Rebuilds the action menu after removeActions. Spectators with extra actions get a take-over
     * menu when seats are open; players get 'Become a Spectator' with extra actions, and a robot
     * take-over menu once seats are open and moveStep reaches 14. Extra actions also add test
     * items and, when any seat has a robot, stop and toggle items.
     */
    public void changeActionMenus()
    {  int opens = numberOfVacancies();
       LFrameProtocol f = myFrame;
       if(f!=null)
       {
        removeActions();
       	   if(my.spectator && extraactions)
       		{
       		// option to start one of the robots
       		if(opens!=0)
       			{ JMenu mi = ColorChoiceMenu(s.get("Take Over Playing"));
       			  if(toPlayer==null)
       			  {	toPlayer = mi;
       			  	f.addAction(mi,null); 
       			  }
       			}
       		}
       	else
       	{
       		if(toSpectator==null && extraactions) 
       			{ if(extraactions && (toSpectator==null))
				  { toSpectator = f.addAction(s.get("Become a Spectator"),deferredEvents); 
				  } 
				}
       		if((opens!=0) && (v.moveStep>=14))
       		{
       		// option to start one of the robots
       		{ JMenu mi = ColorChoiceMenu(s.get("Let The Robot Play"));
       		if(toRobot==null)
       		{	toRobot = mi;
       			f.addAction(mi,null); 
       		}
       		}
       		}
       	}
       if(extraactions)
       {	testswitch = f.addAction("test switch",deferredEvents);
       		passMove = f.addAction("pass this move",deferredEvents);
       		testRobot = f.addAction("test robot move",deferredEvents);
       		saveStart = f.addAction("Save as Start",deferredEvents);
       		saveForOffline = myFrame.addAction("save for offline",deferredEvents);
		   for(int i=0;i<players.length; i++) 
		   { commonPlayer p = players[i];
		   if(p!=null && p.robotPlayer !=null)
		 {
			stopRobot = f.addAction("Stop the Robot",deferredEvents);
		 		toggleRun = f.addAction("Toggle Robot Run",deferredEvents);
		 		break;
		 }}
       }
       }
    }
    // check to see if any of our pending echos have gone unanswered.
    public void checkMissing(int pingid)
    {
    	// Keys are xN tags; N is compared with the sequence in use when the ping left, so a
    	// message sent before the ping but still unanswered when its reply arrives is reported.
    	// One report per connection, re-armed by doUNCONNECTED.
    	if(!pendingWarningSent)
    	{
    	Enumeration<String> en = pendingEchos.keys();
    	int count = 0;
    	String msg = "";
    	while(en.hasMoreElements())
    	{
    		String key = en.nextElement();
    		int seq = G.IntToken(key.substring(1));
    		if(seq<=pingid)
    			{ msg += key+" "+pendingEchos.get(key)+"\n";
    			  count++;
    			}
    	}
    	if(count>0) 
    		{ 
    		pendingWarningSent = true;
    		String logmsg = "unusual missing echoes : "+count+" "+msg+"\n\nlog:"
    				+myNetConn.PrintLog();
    		myNetConn.logError(logmsg, null);
    		}
    	}
    }
    
    // commit the current player to a tile placement.  The primary player places
    // and takes the tile, other players just record the move.
    public synchronized void commitToTileNumber(int bx, int by, int index,int dir)
    {
 	  // Robot hook for a chosen move. For the primary player the move is checked with LegalMoveP,
 	  // then placed, broadcast and followed by the deferred tile take; an illegal move is recorded
 	  // as a forfeit and throws. Other players only store the move for later.
 	  commonPlayer mvr = this.whoseTurn;
 	  movespec mm = new movespec(mvr,-1,bx,by,index,dir,false);
 	  if(mvr.primary)
 	  {
 	  if(!b.LegalMoveP(mm))
 	  	{
 		 	mvr.setRobotForfeit(mm);
 		 	throw new Error("a robot attempted an illegal move: "+mm); 
 	  	}
 	  	// validate that it was a legal move
 	  	// and take the tile for the robot
		int bi = b.getTileIndex(mvr.index,index);
		placeTileNumber(mvr,bx,by,index,dir);
 		
		TakeFreeTile(my,bi);
		playTileDropSound = true;
	  	}
 	else
 		{
 		placeTileForPlayer(mvr,bx,by,index,dir);
 		
 		}

	  doTouch();
    }
    

	/**
	 * Finds the top score and the runner-up among the first thresh seats in order (2 in doubles,
	 * else all), with spreads in cafe mode, collects the names at the top and builds the message.
	 * E.g. scores 40, 35, 35 give max 40, prevmax 35 and one winner by 5.
	 */
	public String createWinMessage()
	{		
		String names[] = {"","","",""};
		//// compute the winner
		int max = -1;
		int prevmax = -2;
		int count = 0;
		// Doubles counts only two seats, one per team.
		int thresh = v.doublesMode? 2 : players.length;
		for(commonPlayer p=commonPlayer.firstPlayer(players);
			count<thresh && p!=null;
			p=commonPlayer.nextPlayer(players,p))
			{
			int pscore = b.score[p.color%4] ;
			if(v.cafeMode) { pscore += p.spread; }
				count++;
				if(pscore>max)
				{
					prevmax = max;
					max = pscore;
				}
				else if(pscore>prevmax)
				{
					prevmax = pscore;
				}
			}
		String partnerName = "";
		int winners = 0;
		int n = 0;
		for(commonPlayer p=commonPlayer.firstPlayer(players);
			n<thresh && p!=null;	
			n++, p=commonPlayer.nextPlayer(players,p))
			{
			if(b.score[p.color%4] + (v.cafeMode ? p.spread : 0) == max)
				{
				names[winners]=p.trueName;
				if(v.doublesMode && (winners==0)) 
					{ partnerName = myPartner(p).trueName; }
				winners++;
				}
			}
		// The text promises a rankings update only online, outside challenge, unranked and table
		// games, and in doubles or games of at most two players.
		boolean rated = !G.offline()&&(!challengeMode)&&!unrankedMode&&!tableModeGame&&(v.doublesMode||(count<=2));
		// Master mode never treats several top scorers as a tie; a margin of 0 is still reported
		// as tied below.
		boolean tie = v.masterMode ? false : winners>1 ;
		int delta = max-prevmax;
		String msg;
		if(tie)
			{ if(v.doublesMode || winners==thresh)
				{
				msg = s.get("Game Over! The score is tied.");
				}
			else if(winners==3)
					{ msg = s.get("Game Over! #1 #2 and #3 tie.",new String[]{names[0],names[1],names[2]});
					}
			else 
					{ msg = s.get("Game Over! #1 and #2 tie.",new String[]{names[0],names[1]});
					}
			}
		else if(v.doublesMode) { msg = s.get((delta>1 ? "Game Over! #1 and #2 win by #3 points, and the rankings page will be updated.":"Game Over! #1 and #2 win by #3 point, and the rankings page will be updated."),
							                     new String[]{names[0],partnerName,""+(delta)}); }
		else if(delta==0)
		{ msg = s.get("Game Over! The score is tied.");
		}
		else
			{ msg = s.get(delta>1
					? (rated?"Game Over! #1 wins by #2 points, and the rankings page will be updated.":"Game Over! #1 wins by #2 points.") 
					: (rated?"Game Over! #1 wins by #2 point, and the rankings page will be updated.":"Game Over! #1 wins by #2 point."),
							new String[]{names[0],""+(delta)}); }
		return(msg);
	}
    /**
     * Stops robots, enters LIMBO and clears the outstanding ping and session password. Unless an
     * exit is already set, it posts the error and either rejoins as a spectator through
     * UNCONNECTED, when reconnection is allowed, or sets exitTime so the run loop ends.
     */
    public void disConnected()
	{  	// though we were connected, try to restart if we don't verify that
		//the game is over
    	stopRobot();
		setGameState(ConnectionState.LIMBO);
	 	pingtime = 0;
	 	sharedInfo.put("sessionPassword","");
	 	if(exitTime==0)
	 		{ myNetConn.setExitFlag("disconnected");
	 		  myNetConn.LogMessage(myNetConn.errString());
	        if(theChat!=null)
	        {	if(myNetConn.errString()!=null) { theChat.postMessage(1000996,"chat",myNetConn.errString()); }
	            theChat.postMessage(1000996,"chat",s.get("You have been disconnected"));
	            if(!myNetConn.do_not_reconnect)
                {	theChat.postMessage(1000996,"chat",s.get("Reconnecting"));
                	}
                }
	 		  myNetConn.setErrString(null);
	        if(myNetConn.can_reconnect && !myNetConn.do_not_reconnect)
	        	{
	        	// Rejoining as a spectator keeps the player-only states out of reach until the
	        	// seat is taken back.
	        	my.spectator = true;	// trying for a rejoin
	        	myNetConn.reconnecting = true;
				setGameState(ConnectionState.UNCONNECTED);
	        	}
	        else {exitTime = G.Date(); }
	 		}
	 }
    
    
    //////////////////////////
    ///////////////////////////
    ////////////////////////// game state processing
    
    // here, we're actually connected, but we need to
    // wait for other players so we know if we are one of them.
    public void doCONNECTED(String cmd,StringTokenizer msg,String rawmsg)
	{  	if((commonPlayer.numberOfPlayers(players)==numberOfPlayers) && allPlayersRegistered())
	 		{ commonPlayer.reorderPlayers(players);
	 		  ConnectionState gms;
         	  // Once all expected seats have registered colours, a restartable game asks the
         	  // server for its saved state with 344 and waits in RESTORESTATE; otherwise tile
         	  // choosing starts in NOTMYCHOICE.
         	  if(restartableGame()) 
         	  	{ sendMessage("344 "+UIDstring);
         	  	  gms = ConnectionState.RESTORESTATE;
         	  	}
          else
          	   {	if(v!=null)
               		{ v.setUserMessage(Color.red,s.get("Wait while the other players choose their initial tiles"));
              		  v.StateMessage(my,Color.white,"");
               		}
          	   		gms = ConnectionState.NOTMYCHOICE;
           	   }
              setGameState(gms);
	 	 	}
	 	else { 
	 		StandardProcessing("doCONNECTED",cmd,msg,rawmsg);
	 		}
	}
    
/**
 * Mails the same record text doShowSgf displays.
 */
public void doEmailSgf() {
    	    	   
        String filename = fileNameString();
        	String record = gameRecordString(filename);
			Http.emailGame("",s.get("Record of game #1",new String[]{filename}),record);
            
        }

    /**
	 * @param focused
	 */
	public void doFocus(boolean focused)
	{
		// Only players report focus: the time and direction are noted and processNetwork
		// broadcasts them once.
		if(!my.spectator)
		{
		focuschanged = System.currentTimeMillis();
		if(focused) { my.focuschanged++; }
		hasFocus = focused;
		sendFocusMessage = true;
		}
	}


	// do one iteration of the game processing loop.
    public boolean doGameStep()
    {	boolean hadinput = false;
     	// One pass of the game loop. Any Throwable is caught and passed to handleError, whose
     	// count stops the run loop after three. Returns whether the connection supplied input.
     	try {
     		// table mode now persistently set.
     	if(v!=null) { tableMode=v.tableMode; }
     	runStep(100); 
     	// Each step while waiting on others counts as activity.
     	if(gameState==ConnectionState.NOTMYTURN && !gameOver) { doTouch(); }
    	pollOptionsMenu();	// testing for menu changes
     	handleGameOver();
 
     	long now = G.Date(); 
     	// A ping unanswered for 30000 ms counts as a lost connection.
     	if((pingtime!=0) && ((now-pingtime)>30000)) 
     		{ disConnected(); }
     	DoTime();	

     	// sanity check
     	if((my.spectator) && 
     			((gameState==ConnectionState.NOTMYCHOICE)
     			||(gameState==ConnectionState.MYCHOICE)
     			||(gameState==ConnectionState.MYTURN)))
     	{ throw new Error("WHOOPS! Spectator is in a bad game state!");
     	}
     	// make a rough frame update
     	if(theChat.resetEventCount()) {doTouch();}
     	// Network input runs after the clocks, then deferred menu events and any shutdown request.
     	hadinput = processNetwork();
        deferredEvents.handleDeferredEvent(this);
        handleRequestShutdown();

		} 
		catch (Throwable err)
			{ 
			  handleError("in game main loop",localString,err,true);

			}	
     	return(hadinput);
    }
    /**
     * Only messages are handled here; moves wait until the game resumes.
     */
    public void doLIMBO(String cmd,StringTokenizer msg,String rawmsg)
    {
        v.setStateMessages();
    	 
        StandardProcessing("doLIMBO",cmd,msg,rawmsg);
    }
    
  
    // handle messages during my turn
	public void doMYTURN(String cmd,StringTokenizer msg,String rawmsg)
	{	if(my.spectator) { throw new Error("never the spectator's turn!"); }
	    // Runs before each message during the local turn: posts hints and sounds and, unless a
	    // tile take is pending, sends done once every local tile is placed, or lets a local robot
	    // move when no robot is waiting.
	    recordStart();
	   	if(isNewbie && !forced_spot_done && b.atLeastOneForced(my.index))
		 { forced_spot = true; sendHint = true; }
	    if(showOwnHints)
	    	{ 
	    	DoHints();
	    	}
		DoEndGameHints();
		if(playTileDropSound)
			{ playTileDropSound = false;
			  if(doSound) { SoundManager.playASoundClip("/ttdata/data/droptile.wav"); }
			}
        if(!gameOver && !takeTileLock)
        {
		if(b.allMinePlaced(my.index))
		{
			SetNextPlayer();
			sendMoveMessage("210 done "+my.elapsedTime);
		}
        else if(my.robotPlayer!=null)
        { if(AllRobotsIdle())
        	{ my.setRobotWait("autoplay","myturn");
        	  my.robotPlayer.DoTurnStep(my); 
        	}
        	else
        	{my.checkRobotForfeit();
        	}
        }
        }
		StandardProcessing("doMYTURN",cmd,msg,rawmsg);
	}
    
    // not my turn 
    public void doNOTMYTURN(String cmd,StringTokenizer msg,String rawmsg)
	{
    	// Drives robots that play other seats from this client. While a take is pending or a robot
    	// waits, it tries to send the robot's chosen placement and checks for a forfeit if none;
    	// when the robot's seat has placed all its tiles it sends done for it; otherwise it steps
    	// the robot. Offline it also passes the turn for a seat with nothing left to place.
    	if(showHints) { DoHints(); 
    					}
    	DoEndGameHints();
		if(playTileDropSound) 
		{ playTileDropSound = false;
		  if(doSound) { SoundManager.playASoundClip("/ttdata/data/droptile.wav"); }
		}
        commonPlayer who = whoseTurn;
    	
    	if(!gameOver && who!=null && who.robotPlayer!=null && who.robotRun)
        {	
    	// no robot moves while we're completing an animation
        if(takeTileLock || !AllRobotsIdle())
        	{
        	if(!placeTileForRobot(who))
        		{
        		who.checkRobotForfeit();
        		}
        	}
        else if(b.allMinePlaced(b.whoseTurn))
    		{
    		who.setRobotWait("next","notmyturn");
    		sendNextMoveMessage("312 213  "+whoseTurn.channel+" done");
    		}

    	else 
    		{ if(b.placedPiece > 0) { b.removePlacedPiece(); }
    	
 			G.Assert(!restoreLock,"still restoring");
 			who.doTurnStep();
    		}
    	}
      	if(!gameOver && !reviewOnly && G.offline() && b.allMinePlaced(b.whoseTurn))
    	{
    		SetNextPlayer();
    	}
    	StandardProcessing("doNOTMYTURN",cmd,msg,rawmsg);
	}
    
    
    public void doSPECTATE(String cmd,StringTokenizer msg,String rawmsg)
    {
         StandardProcessing("doSpectate",cmd,msg,rawmsg);
    }
    
    /**
     * Saves the current state under the seat names and shows the saved name and text.
     */
    public void doSaveForOffline()
    {
    	serverRecordString(whoseTurn,true,offlineLaunchName());
    	G.infoBox(offlineGameName,offlineGameText);
    }
    
    
    public void doShowSgf()
    {
    	    	   
        String filename = fileNameString();
        	String record = gameRecordString(filename);
            TextDisplay tw = new TextDisplay(s.get("Record of game #1",new String[]{filename}));
            tw.setText(record);
            tw.setVisible(true);	
            
        }

    /**
     * Resets the idle timer, re-arms the one-minute warning and returns the time used.
     */
    @Override
    public long doTouch()
    {
        lasttouch = G.Date();
        timeoutWarningGiven = false;
        return(lasttouch);
    }

     public void doUNCONNECTED()
     {	if (connectionTimeout==0) { connectionTimeout = G.Date() + 60000; }
     	// First called with no deadline, it sets one 60000 ms ahead. On success it resets echo
     	// tables, sequencing counts and warnings and enters SPECTATE or CONNECTED; before the
     	// deadline it keeps waiting; after it, or on a hard failure, it reports and schedules
     	// exit.
     	if(myNetConn.startServer())
	    {
	        sentMessages = 0;
            recordedHistory = "";		//have to reset this if the server forgot!
	        pendingEchos.clear();
	        extraEchos.clear();
	        pendingWarningSent = false;
	        extraWarningSent = false;	// allow one warning per life
	        setGameState(my.spectator ? ConnectionState.SPECTATE : ConnectionState.CONNECTED);
			connectionTimeout = 0;
			my.localIP = myNetConn.getLocalAddress();
			if(myNetConn.reconnecting)
			{
				theChat.postMessage(1000996,"chat",s.get("reconok"));
				myNetConn.reconnecting = false;
			}
	 	}
		else if(!myNetConn.connFailed() && (connectionTimeout>=G.Date()))        //try for a little longer
	 	{ setUserMessage(Color.red,s.get("Calling server..."));
	 	}
		else
		{
 			theChat.postMessage(1000996,"chat",s.get("noresponse1"));
			theChat.postMessage(1000996,"chat",s.get("noresponse2"));
			String err = myNetConn.errString();
			if(err!=null) 
				{ theChat.postMessage(1000996,"chat",s.get("Connection error")+":"+err);
				  myNetConn.logError(err,null);
				}
			exitTime = G.Date(); 
		}
	 	}
     
	/**
	 * True once exitTime is set and has passed.
	 */
	public boolean exitFlag() { return(((exitTime!=0)&&(exitTime < G.Date()))); }

    
	/**
	 * Matches by order; null when no launch users exist or none matches.
	 */
	LaunchUser findLaunchUser(commonPlayer cp)
	{
		LaunchUser usr[] = launchUsers;
		if(usr!=null)
		{
			for(LaunchUser u : usr)
			{
				if(u.order==cp.getOrder()) { return(u); }
			}
		}
		return(null);
	}

	public commonPlayer getNextPlayerIndex(commonPlayer me)
	{	return(commonPlayer.circularNextPlayer(players,me));
	}

	public commonPlayer getPlayer(int channel) { return(commonPlayer.findPlayerByChannel(players,channel)); }   
    
    // diagnose item not found.
    public commonPlayer getValidPlayer(int channel,String fn)
	{	commonPlayer p = getPlayer(channel);
		// An unknown channel is reported through G.Error with the caller's label.
		if(p==null) 
			{ G.Error(my.trueName+": Invalid incoming player id "+channel+" in "+fn); }
		return(p);
	}

    /**
     * Routes menu selections after v.handleReviewerEvent declines them. bePlayer and
     * letRoboTakeOver each test whether the item belongs to their vacancy menu, so both are tried
     * in turn.
     */
    public void handleActionEvent(Object eobj)
    {	if((v!=null) && !v.handleReviewerEvent(eobj))
    	{if(eobj==toSpectator) 
        	{ beSpectator(); }
        else if(eobj==testRobot) { testRobot(); }
        else if(eobj==testswitch) 
        	{ test_switch = !test_switch; 
        	  myNetConn.closeConn(); 
        	}
        else if(eobj==emailSgf)
        	{ doEmailSgf();
        	}
        else if(eobj==saveForOffline)
        	{
        	doSaveForOffline();
        	}
        else if(eobj==showSgf)
        	{ doShowSgf();
        	}
        else if(eobj==resignItem)
        {
          // Resigning is allowed only on the local player's own turn before the game ends.
          if((whoseTurn==my) && !my.spectator) 
            	{ if(!gameOver) 
            		{ resignGame(); 
            		  sendMessage("210 resign");
            		}
                }
        }
        else if(eobj==stopRobot) { stopRobot(); }
        else if(eobj==toggleRun) { toggleRobotRun();}
		else if(eobj==passMove) 
		{ passMove(); }
        else if(bePlayer(eobj)) ;
        else if(eobj==saveStart) { doSaveStart(); }
        else if(eobj==flushInput) { myNetConn.setFlushInput(flushInput.getState()); }
        else if(eobj==flushOutput) { myNetConn.setFlushOutput(flushOutput.getState()); }
        else if(letRoboTakeOver(eobj)) ;
        else
            {
            G.print("No one handled "+eobj);
            }
         }
     }
    
    public boolean handleDeferredEvent(Object eobj,String arg)
    {
    	// Anything the superclass does not claim is handled as a menu action and reported as
    	// taken.
    	if(super.handleDeferredEvent(eobj,arg)) { return(true); }
    	
    	handleActionEvent(eobj);
    	return(true);
    }
    /**
     * @param where
     * @param lastString
     * @param err
     */
    public void handleError(String where,String lastString, Throwable err,boolean morehelp)
    {   
    	// Counts the error for the run loop's limit and logs it with the last message read.
    	errors++;
    	String msg = where+" "+err
    			+(lastString!=null ? " last message was "+lastString : "");    			
    	logExtendedError(msg,err,morehelp);
    }
		    
    // handle final game actions

	public void handleGameOver() 
	{
        // Called every step once the game is over: shows the result, plays the end sound three
        // times on its own thread once, posts the game record and then the result for the
        // finishing client and releases its frame when both are done, and retires a local robot,
        // closing the frame when robotexit is true (the default).
        if(gameOver)	
        	{
            if(v!=null) { v.setUserMessage(Color.blue,winString); }
            if(!playedGameOverSound && doSound)
            	{	playedGameOverSound = true;
            		Runnable r = new Runnable() { public void run() 
            				{
           					try {
           						SoundManager.playASoundClip("/ttdata/data/chat.wav");
            					G.doDelay(400);  
            					SoundManager.playASoundClip("/ttdata/data/chat.wav");
            					G.doDelay(400);
                     	    	SoundManager.playASoundClip("/ttdata/data/chat.wav"); 
           							} 
           						catch  (Throwable err) 
           							{ logError("playing gameend sounds",err);}
           						}
            					};
            		Thread r1 = new Thread(r,"game over sound");
            		r1.start();
            		
            	}

            if(resultForMe)
            {
            if(sendTheGame) { sendTheGame(); }
            if(sendTheResult) { sendTheResult(); }
            if (!sendTheResult && !sendTheGame)
            	{ resultForMe = false;
            	  if(myFrame!=null) { myFrame.setDontKill(false); }
            	}
            }
            if(!sendTheResult && my.robotPlayer!=null) 
            	{ my.robotPlayer.DoGameOver(); 
            	  if(G.getBoolean("robotexit",true)  && (myFrame!=null)) { myFrame.killFrame(); }
            	  my.robotPlayer = null; 
            	  }
        	}

	}

	
	public void handleRequestShutdown() 
	{
    	if(sendRequestShutdown)
    	{	sendRequestShutdown = false;
    		if(myNetConn!=null && myNetConn.haveConn()) 
    			{ 	sendMessage("210 tchat quitting");
    				myNetConn.setEofOk();
    				sendMessage("220 suicide");  
    				}	
    		if(v!=null) { v.suicide(); }
    	}	
	}
    /**
     * @param who
     * @param color
     * @param pl
     */
    public void handleTookC(commonPlayer who,int color,int pl )
    {	who.color =  color;
    	// Sets colour and order, gives an empty name the colour name, and marks the choice made.
    	who.setOrder(pl);
    	v.setRightBarLeft();
    	if("".equals(who.userName)) 
    		{ who.userName = s.get(who.colourString()); }
    	if(theChat!=null) 
    		{ theChat.setUser(who.channel,who.userName); }
    	// do the rest of what needs to be done when a player chooses
    	// color
        PlayerColorChosen(who);

    }
    /**
     * @param who
     * @param tile
     */
    public void handleTookT(commonPlayer who,int tile)
    {	// remote moves arrive in the tile holder immediately
    	// local moves travel until the mouse-up event 
       if(who.robotPlayer==null) { v.CommitAndTakeTile(who,-1,tile  ); }
        // A bag left empty after the take queues the end-game hint.
        if(b.tilesLeft==0) 
        	{
        	signalEndGame=true; sendHint=true;
           	}
        if(gameState.isActive())
        {
        	v.SetMessagesAndRefresh(who);
        }
    }
    /**
     * The djb2 string hash over the first len characters: start 5381, multiply by 33 and add each
     * character, wrapping as int. For 'a' (97): 5381*33+97 = 177670.
     */
    int hashChecksum(String rec,int len)
	{	int cksum = 5381;
		for(int idx = 0; idx<len;idx++)
		{
			cksum = ((cksum<<5)+cksum)+rec.charAt(idx);
		}
		return(cksum);
	}
    
    // called to initialize the main loop of any game
    public void init(ExtendedHashtable info,LFrameProtocol frame)
    {	super.init(info,frame);
        // Reads launch settings: shares players and the echo table through info, fills my from the
        // launch user, sets modes, handicaps, menus and flags, and creates the connection unless
        // offline. A lone human, or a pair in doubles, makes a robot game with one extra expected
        // seat. Offline it registers seats locally and resumes a saved offline game or starts
        // choosing tiles.
        boolean restarting = G.offline();
        recordedHistory = "";
        // pendingEchos is published under expectedReplies for other holders of info.
        info.put("expectedReplies",pendingEchos);
        
    	myFrame.setIconAsImage(StockArt.GameIcon.image);
        initTileLock();
        this.my = this.v!=null 
               		? this.v.myplayer		// the real thing 
               		: new commonPlayer();	// for the cgi script
        if(chatOnly) { this.my.spectator = true; }
        my.primary = true;
        players = (commonPlayer [])info.get("players");
        if(players==null) { info.putObj("players",players=new commonPlayer[4]); }
        numberOfPlayers = info.getInt("numberOfPlayers");
        LaunchUser mu =
        my.launchUser = (LaunchUser)info.get("launchuser");
        launchUsers = (LaunchUser[])info.get("launchusers");
        my.trueName = mu.user.name;
        my.userName = mu.user.publicName;
        my.majorVersion = MAJOR_VERSION;
        my.minorVersion = MINOR_VERSION;
        my.color = mu.seat;
        my.uid = info.getString("uid");
        my.setOrder(mu.order);
        if(my.spectator) { startRecorded = true; }
        sessionNum = info.getInt("session");
        // Sessions numbered 0 or below hide the chat input field.
        if(sessionNum<=0) { theChat.setHideInputField(true); };
        doSound = info.getBoolean("sound");
        unrankedMode = sharedInfo.getBoolean("unrankedMode");
        // tableModeGame keeps the original setting after FinishUp turns tableMode off.
        tableModeGame = tableMode = sharedInfo.getBoolean("tableMode");
        tournamentMode = sharedInfo.getBoolean("tournamentMode");
        if(v!=null) 
        	{ v.cafeMode = sharedInfo.getBoolean("cafeMode");
        	  v.setTableMode(tableMode);
        	  if(v.cafeMode)
        	  {
        		  myHandicap = mu.handicap;
        		  // With several other launch users the last one's handicap wins.
        		  for(LaunchUser lu : launchUsers)
        			  { if(lu!=mu) { oppHandicap = lu.handicap; }
        			  }
        	  }
           }
        intitMenus();

        challengeMode = sharedInfo.getBoolean("challengeMode");
        myFrame.setDoSound(doSound);
        randomseed = sharedInfo.getInt("randomseed");
        isGuest = info.getBoolean("guest");
        isNewbie = info.getBoolean("newbie");
        UIDstring = info.getString("gameUID");
        serverName = info.getString("servername");
        doNotRecord = G.getBoolean("doNotRecord",false);
        doNotSave = G.getBoolean("doNotSave",false);
        if(!restarting)
        {      
        info.put("netconn",myNetConn = new ConnectionManager(sharedInfo));
        myNetConn.LogMessage("random seed is "+randomseed);
        }
		robotName = sharedInfo.getString("robotname");
		robotUID = sharedInfo.getString("robotUID");

		// a single human player (or pair in doubles) is playing against a robot
		if(!my.spectator
				&& (v!=null)
				&& (numberOfPlayers == (v.doublesMode ? 2 : 1)))
		{
			// Robot games never run in table mode, and robot doubles are unranked.
			robotGame = true;		
			numberOfPlayers++;
			if(tableModeGame) { sharedInfo.putBoolean("tableMode",false); }
			if(v.doublesMode) { unrankedMode = true; }
		}
      
	     if(restarting)
	     { // everything's been set up, just go to the next game level
	    	 v.displayRunning=true;
	    	 ConnectionState gms;
	    	 if(reviewOnly)
            {
            gms = ConnectionState.SPECTATE;
            }
            else 
            	{if(my.spectator)
	     		{
            		return;
            	}
	     		else
	    		{ registerOfflinePlayers();
	    		  // Offline the first seat becomes the local player.
	    		  commonPlayer p = players[0];
	    	 	  if(p!=null) 
	    	 	  {v.myplayer = this.my = p; 
	    	 	  }
	    		   if(restoreOfflineGame()) { return; }
	    	 	  gms = ConnectionState.NOTMYCHOICE;
	    		}
            	}
            setGameState(gms);
	     }
          
  
    }
    public void intitMenus()
    {
        // Both record items are created before the option menus.
        showSgf = myFrame.addAction(s.get("Show Game Record"),deferredEvents);
        emailSgf = myFrame.addAction(s.get("Email Game Record"),deferredEvents);
        if(!my.spectator || chatOnly || reviewOnly)
        {
            privateMode = myFrame.addOption(s.get("private room"),false,deferredEvents);
        }
        if(!chatOnly) { ExtendOptions();
        }
        if(v!=null && v.cafeMode)
        {
        	resignItem = myFrame.addAction(s.get("resign the game"),deferredEvents);
        }
        super.initMenus();
    }
    
    public boolean isExpectedResponse(String txt,String rawmsg)
	{
        // A pending tag is removed and kept in lastCmd; the same tag again still counts; any other
        // xN tag goes into extraEchos and is still accepted. Returns false only for a token that
        // is not a tag, so callers keep it.
        String mymsg = pendingEchos.get(txt);
        
        if(mymsg!=null)
            {
            pendingEchos.remove(txt);
            lastCmd = txt; 
            return(true);
            }
        else if((lastCmd!=null) && lastCmd.equals(txt))
            { return(true); }
        else if((txt.length()>=2) && (txt.charAt(0)=='x') && Character.isDigit(txt.charAt(1)))
        		{ extraEchos.put(txt,rawmsg);
        		  return(true); 
        		}
        else
            {   
            return(false); 
            }
    }

    public void itemStateChanged(ItemEvent evt)
    {
     	handleActionEvent(evt.getSource());
    }

    public void kill()
    {   ConnectionManager conn = myNetConn;
     	killSelector();

    	if(conn!=null)
    	{ conn.setEofOk();
    	  // End of file is marked as expected before the bare 220, and exit is scheduled 2000 ms
    	  // later so the message can leave.
    	  sendMessage("220 ");
    	  exitTime = G.Date()+2000;
    	}
     	super.kill();
    }

    public void letRoboTakeOver(commonPlayer p)
    {
      // Starts a local robot for a vacant seat and announces it on that seat's channel with
      // imnamed and robot_playing, which other clients handle as a takeover.
      if(!my.spectator && p.robotPlayer==null) 
      	{
        startRobot(p);
        theChat.postMessage(1000995,"chat",s.get("#1 is taking over for #2",new String[]{robotName,p.trueName})); 
        // we "take over" for the guy, which means we need to inform
        // everybody what we know.
        p.setRobotWait(null,"robo takeover");
        sendMessage("312 213 "+p.channel+" imnamed "+robotName);
        sendMessage("312 223 "+p.channel+" robot_playing "+p.color);
     	}
    }
    public boolean letRoboTakeOver(Object eobj)
    {
        commonPlayer p = selectVacantSlot(toRobot,eobj);
        if(p!=null)
        	{ letRoboTakeOver(p); 
        	  return(true);
        	}
        return(false);
    }
    public void logExtendedError(String msg,Throwable err,boolean morehelp)
		    	{
		    	logError(msg,err);
		    	// With morehelp, the game record and the connection log are joined into one
		    	// report, sent through the connection or, without one, through Http.postError.
		    	if(morehelp && !(err instanceof bridge.ThreadDeath))
		    		{
		    		ByteArrayOutputStream logBytes = new ByteArrayOutputStream();
		        	PrintStream str = new PrintStream(logBytes);
		        	str.print("event log");
		        	printGameRecord(str,"");
		        	if(myNetConn!=null)
		        	{myNetConn.PrintLog(str);
		        	 str.flush();
		        	 myNetConn.logError(logBytes.toString(),null);
		        	 myNetConn.PrintLog(System.out);		// more verbose local logging
		        	}
		        	else {str.flush();
		        		  Http.postError(this,logBytes.toString(),err);
		        	}
		    		}
		    	}

    public void mouseEntered(MouseEvent evt)
    {// ignored
    }

    /**
     * Leaving the window turns pointer tracking off.
     */
    public void mouseExited(MouseEvent evt)
    {	TrackMouse();
    }

    // mouse down in the viewer rectangle
    public void mousePressed(int x,int y)
    {
            // Handles a press, translated first inside a rack. In table mode a click on the
            // current clock sends done when waiting with nothing placed, else counts a not-done
            // oops. Elsewhere outside the play area, the rack grab is tried when the turn allows
            // it, then the VCR controls, the left bar (or a local robot's event), the right bar
            // and finally the board, with board moves allowed in review, offline or on the local
            // turn.
            if(v!=null)
                {	commonGameViewer.Rack ar = v.rackOwning(x,y);
                	int rx = x;
                	int ry = y;
                	if(ar!=null)
                	{
                		rx = ar.translateX(x,y);
                		ry = ar.translateY(x,y);
                	}
          		 v.handleMouseDown(rx,ry,1);
          		 if(tableMode && v.inTimeRect(whoseTurn,rx,ry))
          		 	{ if((waitingForDone>0) && (b.placedPiece<=0))
          		 		{ waitingForDone = 0;
          		 		  SetNextPlayer();
          		 		  oopstype = null;
          		 		  sendMoveMessage("210 done "+my.elapsedTime);
          		 		}
          		 		else 
          		 			{ 
          		 			not_done = true; sendHint = true;
          		 			noteOops(whoseTurn,Oopstype.Turn,true);
          		 			not_done_count++;
          		 			}
          		 	}
          		 else if(!v.inPlayRect(rx,ry) && (gameState.isActive()))
                {	// not in the main connectors rectangle
                    doTouch();
                	if(((whoseTurn!=my) && !v.reviewMode() && !G.offline()) 
                			|| (my.spectator && (!reviewOnly && !G.offline()))
                			|| !handleBarGrabTile(rx,ry,x,y))
                		{
                		if(!v.handleVCREvent(x,y))
                       		{
		                       if(rx<v.BARRIGHT) 
		                       { if((my.robotPlayer==null) || !my.robotPlayer.RobotPlayerEvent(rx,ry,v.STARTRECT())) { v.handleBarEvent(rx, ry); }
		                       }
		                       else if(!v.handleRightBarEvent(rx,ry))
		                       {
		                       v.handleBoardEvent(rx,ry,false,
		                    		   v.reviewMode() || G.offline() || ((whoseTurn==my) && !v.reviewMode()),
		                    		   null);
		    
		                       	}
		                	}
                	}
                }
         v.saveDisplayBoard();
         v.repaint();
                }
    }


	/**
	 * Adds an oops for the seat's colour. A local oops counts and is broadcast only when its kind
	 * differs from the last, so a repeated mistake counts once; remote reports always count.
	 */
	public void noteOops(commonPlayer who, Oopstype t,boolean send) 
	{
		if(send)
		{
		if(oopstype!=t) 
			{ 
			v.incrementOops(who.color);
			oopstype = t;
			if(myNetConn != null) { sendMessage("210  info oops "+t); }
			}
		}
		else 
			{ 
			v.incrementOops(who.color);
			}
	}

	public int numberOfVacancies()
	{		int opens = 0;
		for(int i=0;i<players.length;i++)
		    {
		        commonPlayer p = players[i];
		        if((p!=null) && (p.qcode!=null))
		        	{ opens++; }
		     }
		return(opens);
	}
	
	public String offlineLaunchName()
	{	String uid = " ";
		// Joins names with '|' after a leading space, empty for empty seats: two players in four
		// seats give ' A|B|||'.
		for (int i=0;i<players.length;i++)
		{
			commonPlayer p = players[i];
			
			uid += (p==null ? "" :p.userName)+"|";
		}
		return(uid);
	}
	
	 /**
	  * Passes the turn and sends a bare done.
	  */
	 public void passMove() 
	 { SetNextPlayer(); 
       sendMoveMessage("210 done");
	 }

	// record the move for a player that isn't the primary player
	public void placeTileForPlayer(commonPlayer pl, int bx, int by, int pan, int rot)
	{
		// The move is stored for the seat's own processing; review mode only announces that moves
		// are arriving.
		pl.robotMove = new movespec(pl,-1,bx,by,pan,rot,false);
		if(v.reviewMode()) { readyMessage(); }
	}	

	public boolean placeTileForRobot(commonPlayer who)
	{
		String msg = v.placeTileForRobot(who);
		if(msg!=null) 
			{ sendMoveMessage(msg);
			  return(true);
			}
		return(false);
	}

	// place an actual tile and tell the others.
	public void placeTileNumber(commonPlayer my2,int bx, int by, int pan, int rot)
	{	String bstr = pan+" "+bx+" "+by+" "+rot;
		// The message order is tile, x, y, rotation, as the placeT reader in processEchoGroup
		// expects.
		v.PlaceTile(my2,pan,bx,by,rot);
		mouseMessage = null;
		sendMoveMessage("210 placeT "+bstr);
			
	}
	/**
	 * Copies menu state each step: a changed private box while active goes to the server as 332,
	 * sound follows the frame, and turning mouse tracking off stops it for every seat.
	 */
	public void pollOptionsMenu()
	{
        if(privateMode!=null&&gameState.isActive())
	    {
            boolean prMode = privateMode.getState();
            if(prMode!=privateRoom) 
            	{ 
            	  privateRoom = prMode;
            	  sendMessage("332 "+sessionNum+" "+(prMode ? "<private>" : "<no_password>"));
            	}
	    }
        if(myFrame!=null) { doSound = myFrame.doSound(); }

	    if(v!=null)
	    {
            if(mouseCheckbox != null) { showMice = mouseCheckbox.getState(); }
            if(hintCheckbox != null) { showHints = hintCheckbox.getState(); }
            if(ownHintCheckbox != null) { showOwnHints = ownHintCheckbox.getState(); }
	        if(!showMice)
	        	{ 
	        	  for(int i=0;i<players.length;i++) 
	        	  	{ commonPlayer p = players[i]; if(p!=null) { p.setMouseTrack(false); }}
	        	}
		}
	}
	
	// process messages about players joining or leaving the group
	public boolean processAddDrop(int nmsg,String txt,StringTokenizer msg)
	{	if(processEchoIntroSelf(txt,msg)) { return(true); }
		//
		// an addition or deletion from the group.
		//
	
		else if ("203".equals(txt))
		{	int tochan = G.IntToken(msg);
			// 203 means someone joined: 0 a spectator, 1 a player, 2 a robot, other values throw.
			// 201 is our own join reply, 223 someone leaving; any other code returns false.
			int pl = G.IntToken(msg);
			// don't notify anybody until the chan and player arrays have
			// been set
            if(v!=null) { v.addConnection(tochan); }
			switch(pl)
				{default: throw new Error("Not expecting pw "+pl);
				case 0: DoIntroduction(tochan,msg); break;
				case 1: 
					DoNewPlayer(tochan,msg);
					break;
				case 2:
					{DoNewRobot(tochan,msg);} 
				  break;
				 }
			return(true);
		}
		else if (txt.equals("223"))
			{ DoPlayerQuit(msg);
			  return(true);
			}
		return(false);
	}

    public boolean processCommonMessages(String nextt,StringTokenizer rest,String rawmsg)
    {
    	// countTokens counts the tokens after the code, so only messages with a body are
    	// considered.
    	int nt = rest.countTokens()+1;
     	if(nt>1) {return(processAddDrop(nt, nextt, rest)); }     
     	return(false);
    }
    
    /**
     * Handles 213 broadcasts, which carry the sender's channel then a keyword. Chat, names, focus,
     * changeGame and scroll are handled in any state; other keywords are dropped while history is
     * awaited or in LIMBO, and otherwise applied to the sender's seat. In review mode move
     * keywords fall through to saveReviewString for later replay. Unknown keywords throw; returns
     * false only for non-213 messages.
     */
    public boolean processEchoGroup(String txt, StringTokenizer msg,String rawmsg) 
    {
        //
        // a message to the whole group.
        //
    	if(txt.equals("213"))
        {	// everything from the group is marked with a sender locator
            int fromchan = intToken(msg);
            String ntxt = msg.nextToken();
            if(handleChat(ntxt,fromchan,rawmsg)){}
            else if(handleNames(ntxt,fromchan,msg)) {}
            else if("focus".equals(ntxt)) { doReceiveFocus(fromchan,msg); }
            else if("changeGame".equals(ntxt)) 
            	{ if(reviewOnly) { 
            		  requestHistory();
            		  setGameState(ConnectionState.SPECTATE); }
            	} 
            else if("scroll".equals(ntxt)) 
	        {
            	// zoom -2 is the joining notice. Otherwise optional x, y, origin and rotation
            	// place a piece after scrolling. Without joint review only one hint is posted.
            	int zoom = intToken(msg);
            	if(useJointReview)
            	{   if(zoom==-2)
            		{
            		theChat.postMessage(fromchan,"lchat",s.get("Joining in Joint review"));
            		}
            	else 
            	{
            	if(msg.hasMoreElements())
        		{
					int x = intToken(msg);
					int y = intToken(msg);
					int orig = intToken(msg);
					int rot = -1;
					if(msg.hasMoreElements()) { rot = intToken(msg); }
					v.doScrollAndPlace(zoom,rot,x,y,orig);
				}
				else { v.doScrollTo(zoom); }
				noPlayerMoving();
            	}
				v.setJointReviewStep(zoom);
            	}
				else if(!sentReviewHint)
				{
				sentReviewHint = true;
				theChat.postMessage(fromchan,"lchat",s.get("Joint review mode is requested"));
				}
	        }
            else if(expectingHistory) { ; }	// drop any early messages we don't understand until history arrives
            else if(gameState==ConnectionState.LIMBO) { ; }
            else
            {	boolean reviewer = (v!=null) && v.reviewMode();
	            commonPlayer mp = getValidPlayer(fromchan,"process213");
	            mp.UpdateLastInputTime();
				if(ntxt.equals("trackMouse"))
				{
				if(showMice && (!reviewer || useJointReview))
				{
				String what=msg.nextToken();
				mp.mouseTracking(
						intToken(msg),
						intToken(msg),
						msg.hasMoreTokens() ? intToken(msg) : -1,
						"on".equals(what));
				}
				}
            	else if(ntxt.equals("mytime"))
            	{	GetTime(mp,msg);
            	}
            	else
            	{
	            	if("accept".equals(ntxt))
	            	{	if(!reviewer) { acceptDouble(); return(true); }
	            	}
	            	else if("resign".equals(ntxt))
	            	{	if(!reviewer) { resignGame(); return(true); }
	            	}
	            	else if("double".equals(ntxt))
		        	{	if(!reviewer) { enterDoubleMode(); return(true); }
		        	}
	            	else if(ntxt.equals("done") || ntxt.equals("commitToTile"))
	            	{	// broadcast state, and hand over everything to the robots too.
            		  boolean rp = mp.robotPlayer!=null;
              		  noPlayerMoving();
	            	  GetTime(mp,msg);
	            	  if(!reviewer)
	            	  	{
	            		  // A human's commitToTile is applied to the tiles here; done passes the
	            		  // turn and may end the game.
	            		  boolean done = ntxt.equals("done");
		            	  if(!rp && !done) { v.CommitToTiles(mp) ; }
				      	  if(done)
			        		{ 
		            		  mp.setRobotWait(null,"stop waiting (done)");
			            	  SetNextPlayer(); 
			            	  if(b.allPlaced() || doubleBlockedCheck()) 
		            			 	{ FinishUp(rp);
		            			 	}
			            	  return(true);
			        		}
				      	  // record the move.
				      	  v.recordMove(mp,-1,-1); 
				      	  // For a robot seat played from here, a commit with the free tile taken
				      	  // and no forced tile left is followed by done on its behalf; otherwise
				      	  // the robot waits.
				      	  if(rp)
			       			{	if(b.freeTaken && !b.atLeastOneForced(mp.index))  
							  		{ 
							  		  sendNextMoveMessage("312 213 "+fromchan+" done "+(mp.elapsedTime));
							  		}
				      			else
				      				{ mp.setRobotWait(null,"commitToTile"); }
							}
				      	  return(true);
	            	  	}
	            	}
		        	else if(ntxt.equals("placeT"))
		        	{
		        		if(!reviewer)
		        		{
		        		int tile=intToken(msg);
	                    int x=intToken(msg);
	                    int y=intToken(msg);
		        		int rot=intToken(msg);
		        		noPlayerMoving();
		        		if(mp.robotPlayer==null) { v.PlaceTile(mp,tile,x,y,rot); }
	                    // Only real placements (tile below 100, x not 999) are validated. For a
	                    // robot seat this client also draws the replacement, or commits when the
	                    // bag is empty, and names the next seat in the same packet when the turn
	                    // is complete.
	                    if(tile<100 && x!=999)
	                    { int index = b.getTileIndex(mp.index,tile);
	                    	playTileDropSound = true;
	                    	validatePiece(mp.index,index,x,y);
	                    	if(mp.robotPlayer!=null)
	                    	{ // arrange for a new tile to appear 
	                    	  if(b.tilesLeft>0)
	                    	  {
	                    	  int newtile = b.RandomTile();
	                    	  v.CommitAndTakeTile(mp,-1,newtile);
	                    	  boolean done = b.freeTaken && !b.atLeastOneForced(mp.index);
	                    	  sendMoveMessages("312 213 "+fromchan+" tookT "+newtile,null,done);
	                    	  }
	                    	  else		// board is full
	                    	  {
	                    	  v.CommitToTiles(mp);
	                    	  boolean done = b.freeTaken && !b.atLeastOneForced(mp.index);
	                    	  sendMoveMessages("312 213 "+fromchan+" commitToTile "+mp.elapsedTime,null,done);
	                    	  }
	                    	  }
	                    	}
		        		return(true);
		        		}
		        	}
		        	else if(ntxt.equals("tookT"))
		        	{	noPlayerMoving();
		        		if(!reviewer)
		        		{
		        		handleTookT(mp,intToken(msg));
		        		if(mp.robotPlayer != null) 
		        			{
		        			// A robot still owing a free or forced tile keeps waiting; otherwise
		        			// done is sent for it.
		        			if(!b.freeTaken || b.atLeastOneForced(mp.index))
		        				{ mp.setRobotWait(null,"tookT"); 
		        				}
                       		else
                       			{ sendNextMoveMessage("312 213 "+fromchan+" done "+(mp.elapsedTime));
                       			}
		        			}
		        		return(true);
		                }
		        	}
		        	else if(ntxt.equals("version"))
					{
					DoVersion(mp,msg);
					return(true);
					}
					else if(ntxt.equals("tookC"))
					{
						if(!reviewer)
						{
						mp.setRobotWait(null,"stop waiting (tookc)");
						handleTookC(mp,intToken(msg),intToken(msg));
						return(true);
						}
					}
		        	else if(ntxt.equals("state") || ntxt.equals("info"))
		        	{	String key=msg.nextToken();
		        		String val = "";
		        		while(msg.hasMoreTokens())
		        			{ val += (val==""?"":" ")+msg.nextToken(); }
		        		if("oops".equals(key)) 
		        			{ noteOops(mp,Oopstype.find(val),false); 
		        			}
		        		else { mp.setPlayerInfo(key,val); 
		        			}
		        		return(true);
		        	}
		        	else if("robot_quit".equals(ntxt))
		        	{	int pl = G.IntToken(msg);
		           		commonPlayer p = getPlayer(pl);
		            	// Only the same person returning, matched by name and uid, takes the seat
		            	// back from the robot.
		            	if((p!=null) && (p.trueName.equals(my.trueName)) && (p.uid.equals(my.uid)))
		            		{ bePlayer(p); }
		            	return(true);
		        	}
		        	else 
		        		{ throw new Error(my.trueName+" Unexpected message: "+rawmsg); }
		        	// in review mode, save the move messages to replay later
		        	saveReviewString(rawmsg);
            	}
	            }
         }    	
    	else return(false);
    	return(true);
    }

    public void processEchoIQuit(StringTokenizer msg,String rawmsg)
    {
    	if(msg.hasMoreTokens()) 
			{ String nToken = msg.nextToken();
			  // bad-banner-id and bad-id replies post a connection error and schedule exit ten
			  // seconds later.
			  if(isExpectedResponse(nToken,rawmsg)) { nToken=msg.nextToken(); }
			  // response to iquit
			  if(("bad-banner-id".equals(nToken))
					||("bad-id".equals(nToken)))
	    		{
					exitTime=G.Date()+10000; 					
					theChat.postMessage(1000999,
							"chat",
							s.get("Connection error"));
	    		}
			}
    }
    
    boolean processEchoIntroSelf(String txt,StringTokenizer msg)
	{if (txt.equals("201")) 
		{// response to ihere we are scanning the group
		// Reply 201 to our join: records channel and IP, resets seats, announces names. Spectators
		// ask for history and enter SPECTATE; a player with a valid session key and password takes
		// seat 0 and, in robot games, registers the robot; otherwise the launch has failed.
		my.channel = myNetConn.myChannel;
		my.index = -1;
        my.IP = myNetConn.ip;
        commonPlayer.initPlayers(players);
        sendMessage("204 "+my.trueName+" "+my.uid);
        if(!my.trueName.equals(my.userName)) { sendMessage("204 "+my.userName); }
        if(my.spectator) 
		        { sendMyName(); 
		          if(v!=null) { v.displayRunning = true; }
		          if(!chatOnly) { requestHistory(); } 
		          sendMessage("210 tchat "+(chatOnly ? "enters the room" : "Joining as a spectator"));
		          setGameState(ConnectionState.SPECTATE);
		          setUserMessage(Color.white,"");
		        }
		      else
		      {	if(!"0.0.0.0".equals(myNetConn.sessionKey) && myNetConn.sessionHasPassword)
			{
			 (players[0] = my).index = 0;
			 my.index = 0;
			 players[0] = my;
			 if(robotGame) 
				 { 
				 // The robot's colour is 1 to 3 above ours modulo 4, exactly 1 in challenge games:
				 // (|seed|%999)/999.0*2.99 lies in 0..2.99, so its int part is 0, 1 or 2. E.g.
				 // seed 500 gives 1, so colour 0 yields 2.
				 int robotColor = challengeMode ? (my.color+1) //require odd robot games
					: (my.color+1+ (int)((Math.abs(randomseed)%999)/999.0*2.99));
				 // tell the robot to join the game
				 robotColor = robotColor%4;
				 // Unranked singles use the configured robot colour unless it equals ours.
				 if(unrankedMode && !v.doublesMode)
		      		{ int rc = sharedInfo.getInt("robotcolor");
		      		  if(rc!=my.color) { robotColor = rc; }
		      		}
				 // my.getOrder()^1 gives the robot the other of the two orders.
				 sendRegister(my.getOrder()^1,robotColor,robotName,robotUID,0); 
				 }
			 setUserMessage(Color.red,s.get("Wait for opponents to arrive."));
			 setWaitMessage(my);
			}
			else
		{
			String msgg = s.get("launchfailed");
			setUserMessage(Color.red,msgg);
			theChat.postMessage(1000999,"chat",msgg); 
		
		}
		      }
		return(true);
		}
	else return(false);
	}

	// explicitly returns true if we have something that might be game related
	public boolean processNetwork()
	{
	    // Picks one input: a queued review string first (when review mode is off), else the
	    // connection, else testString. A leading tag is skipped, join and leave messages are
	    // consumed here, and the rest goes to DoGameStep, which also runs with no input. It then
	    // sends a pending focus message, updates joint review and logs unexpected echoes once.
	    // Returns true only when the connection supplied a line.
	    boolean hadinput = false;
	    localString = null;
	    int revsize = reviewStrings.size();
		// check to see if we have something to handle
		if((v!=null) && !v.reviewMode() && (revsize>0))
		{
			localString = reviewStrings.elementAt(reviewIndex++);
			if(reviewIndex>=revsize) { reviewStrings.removeAllElements(); reviewIndex=0;}
		} else if(myNetConn!=null) 
		{	if((localString = myNetConn.getInputItem())==null ) 
          		{ if(myNetConn.errstring!=null)
          			{disConnected();
          			myNetConn.LogMessage(myNetConn.errstring);
          			}
         		} 
          	else { hadinput=true; }
		if((localString==null) && (testString != null)) 
			{ localString = testString; 
			  testString=null;
			}
	   	}
		StringTokenizer st = null;
		String nextt = null;
		if(localString!=null)
		{	st = new StringTokenizer(localString);
			nextt = st.nextToken();
			if(isExpectedSequence(nextt,localString))
				{ nextt = st.nextToken(); 
 				}
			if(processCommonMessages(nextt,st,localString))
			 	{	
				localString = null;
				st = null;
				nextt = null;
		 		}
		 	}
		else {
		// Pointer tracking goes out only on steps with no input.
		sendMouseMessage();
		}

		DoGameStep(nextt,st,localString);
        // send this only once, then go back to ignoring it.  The only purpose
        // of sending it at all is to provide some comparative data against
        // internal focus-like events.
        if(sendFocusMessage && !G.offline())
        	{ sendFocusMessage = false;
        	  sendMessage("210 focus "+hasFocus+" "+focuschanged);
        	}
        DoJointReview();
        // report any accumulated extra messages
        ConnectionManager nc = myNetConn;
        if(nc!=null)
	        {	String mymsg = null;
	        	nc.na.getLock();
	        	try {
		        	// The extra-echo table is read under the na lock and the report logged after
		        	// release.
		        	if(!extraWarningSent && (extraEchos.size()>0))
			    	{	int count=0;
			    		extraWarningSent = true;	// allow one message per game
			    		Enumeration<String> en = extraEchos.keys();
			    		String keys = "";
			    		while(en.hasMoreElements())
			    		{
			    			String key = en.nextElement();
			    			String msg2 = extraEchos.get(key);
			    			keys += key+" "+msg2+"\n";
			    			count++;
			    		}
			    		mymsg = "unusual extra echoes : "+count+" "+keys;
			    	}
	        	} finally { nc.na.Unlock(); }
		    	if(mymsg!=null) { nc.logError(mymsg, null); }
		}
        	
	return(hadinput);
}
    public void readyMessage()
    {
      theChat.postMessage(1000995,"lchat",s.get("Moves are coming in")); 
    }
    public void registerOfflinePlayers()
    {
        // offline registration for the humans involved
        int plindex = 0;
        for(LaunchUser lp : launchUsers)
        	{
        	// Channels are numbered 0, 1, ... in launch order.
        	regPlayer(lp,lp.seat,plindex);
        	plindex++;
       
        	}
      
        commonPlayer.reorderPlayers(players);
        for(LaunchUser lp : launchUsers)
    	{   // set the orientation to match the order
        	commonPlayer p = players[lp.order];
        	// Seats are reordered first so lp.order indexes the matching seat; reverseView is
        	// forced off when G.isIOS() and IOSREVERSEREPAIR is false.
        	p.reverseView = (G.isIOS() && !commonGameViewer.IOSREVERSEREPAIR) ? false : lp.reverseView;
        	
        	}
        
    }

	 public synchronized void removeActions()
	 { JMenuItem tus = toSpectator;
       // Each field is cleared before its item is removed, so later menu builders find it absent.
       toSpectator = null;
       myFrame.removeAction(tus);
       JMenu tr = toRobot;
 	   toRobot = null;
 	   myFrame.removeAction(tr);
 	   JMenuItem trr = testRobot;
 	   testRobot = null;
 	   myFrame.removeAction(trr);
 	   JMenuItem ss = saveStart;
 	   saveStart = null;
 	   myFrame.removeAction(ss);
 	   JMenuItem svo = saveForOffline;
 	   saveForOffline = null;
 	   myFrame.removeAction(svo);
 	   JMenu pp = toPlayer;
          toPlayer = null;
          myFrame.removeAction(pp);
 	   JMenuItem sr = stopRobot;
 	   stopRobot = null;
 	   myFrame.removeAction(sr);
 	   JMenuItem tr2 = toggleRun;
 	   toggleRun = null;
 	   myFrame.removeAction(tr2);
 	   tr2 = passMove;
 	   passMove = null;
 	   myFrame.removeAction(tr2);
 	   tr2 = testswitch;
 	   testswitch = null;
 	   myFrame.removeAction(tr2);
	 }
    /**
     * expectingHistory makes processEchoGroup drop move broadcasts until ProcessGetStory clears
     * it.
     */
    void requestHistory()
    { 	expectingHistory = true;
    	sendMessage("346 ");
    }

    /**
     * exitTime now ends the run loop after this step; handleRequestShutdown sends the quit
     * messages first while the connection is up.
     */
    public void requestShutdown()
    {	exitTime = G.Date();
    	sendRequestShutdown = true;
    }

    /**
     * Resumes only when no seat is vacant, with MYTURN only for a seated local player holding the
     * turn; otherwise stays in LIMBO.
     */
    public void restartGame()
    {	if(numberOfVacancies()==0) 
    		{ setGameState(my.spectator || (whoseTurn!=my)
    				? ConnectionState.NOTMYTURN
    				: ConnectionState.MYTURN); 
    		  theChat.postMessage(1000995,"chat",s.get("the game has resumed"));

    		}
    		else 
    			{ setGameState(ConnectionState.LIMBO); 
    			}
    	// Robot games also drop any uncommitted piece.
    	if(robotGame && !my.spectator)
    	{	// carelessly remove the placed piece.  This robots-only.
    		b.removePlacedPiece();
    		v.moveColourButtons();
    	}
    	changeActionMenus();
    	v.setStateMessages();
        v.GeneralRefresh();
    }
    
    public boolean restoreOfflineGame()
    {
    	String hist = OfflineGames.restoreOfflineGame(UIDstring);
    	if(hist!=null)
    	{
    	// The '1 ' prefix makes restoreGame treat the saved story as a game to resume.
    	restoreGame(new StringTokenizer("1 "+hist));
    	return(true);
    	}
    	return(false);
    }
    // thread to run the game and forget about it
    public void run()
    {
    	// Thread body: init, layout, setup and news, then doGameStep while at most three errors
    	// have occurred, before exitTime and, for robot-driven clients, error-free; idle steps
    	// sleep 200 ms. On normal or error exit, robots quit, the server gets stats and a 220
    	// suicide, and after one second the frame is killed.
    	G.setThreadName(gameThread = Thread.currentThread(),"Game");
   		startingTime = new BSDate();
   		LFrameProtocol gframe = myFrame;
   		
   		try { 
               init(initInfo,myFrame);
        	   setGameBounds(initInfo);
               FinishSetup();   
               lastTimeUpdate = doTouch();
               setVisible(true);
               myFrame.setVisible(true);
               if((selectorFrame!=null)) { G.moveToFront(selectorFrame); }
               if(!chatOnly)
               	{
               	   String announce = selectNewsFile();
                   String location = "/"+G.getString("language","english")+"/"+announce;
                   new NewsReader(theChat,location,null).start();
               	}
              
               if(v!=null) { v.lowMemoryMessage(); }
             // A client driven by a robot stops at its first error.
             while ((errors<=3) 
             		&&  ((exitTime==0)||(G.Date() < exitTime)) // connection still open
             		&& ((my==null)||(my.robotPlayer==null)||(errors==0))
             		)
             {
            	 myFrame.screenResized();
           	 if(!doGameStep())
            	 	{
            		if(v!=null) { v.doGameStep(200); } else { G.doDelay(200); } 
            	 	}
                }
      	}
      	catch (Throwable err) {
     	   try  {  
     	   handleError("outside game main loop",localString,err,true);
     	   } finally
     		   {
     		   for(int i=0;i<players.length;i++) 
     		  		{ commonPlayer p=players[i]; 
     		  		if((p!=null)&&(p.robotPlayer!=null)) 
     		  			{ p.robotPlayer.Quit(); }
     		  		}
               // Both exit paths repeat the same shutdown steps.
               stopRobot();
               ConnectionManager nc = myNetConn;
               if(nc!=null)
               {sendMessage("326 "+myNetConn.rawStats());
               sendMessage("220 suicide");  // farewell kiss
               // give the connection thread time to say goodbye
               G.doDelay(1000);
               nc.setExitFlag("suicide");
	           if(v!=null) { v.shutdownWindows(); }
	           }
     		   }
     	   gframe.killFrame();
         	return;
           }
    	// shut down the robots and the connection
        for(int i=0;i<players.length;i++) 
	  		{ commonPlayer p=players[i]; 
	  		if((p!=null)&&(p.robotPlayer!=null)) 
	  			{ p.robotPlayer.Quit(); }
	  		}
        stopRobot();
        ConnectionManager nc = myNetConn;
        if(nc==null) { gframe.killFrame(); }
        else {sendMessage("326 "+myNetConn.rawStats());
        sendMessage("220 suicide");  // farewell kiss
        // give the connection thread time to say goodbye
        G.doDelay(1000);
        nc.setExitFlag("suicide");
        if(v!=null) { v.shutdownWindows(); }
    	gframe.killFrame();
        }

     }
    
    public void runStep(int nsecs) {
    	super.runStep(nsecs); 

    }
    /**
     * Also posts the moves-arriving notice for each saved message.
     */
    public void saveReviewString(String msg)
	{
		reviewStrings.addElement(msg);
		readyMessage();
	}
    
    /**
     * Finds the seat a vacancy item stands for by comparing its text with the label
     * ColorChoiceMenu built; null when eobj is not an item of menu.
     */
    public commonPlayer selectVacantSlot(JMenu menu,Object eobj)
    {
    	if(menu != null)
        {   int nitems = menu.getItemCount();

            {	for(int i=0;i<nitems;i++)
            	{	JMenuItem mi = menu.getItem(i);
                	if( (mi==eobj)) // this it the selected one
                   	{	String mivalue = mi.getText();
                		for(int j=0;j<players.length;j++)
                		{	commonPlayer p = players[j];
                			if(p!=null)
                			{
                    			if(mivalue.equals(s.get("play",new String[]{players[j].trueName,s.get(p.colourString())})))
	                    		{	// select the matching player and return it
	                    			return(p);
	                    		}
        					}
        				}
                	}
               	}
            }
        }
    	return(null);
    }
    
    void sendLobbyInfo()
    {	// rough stats sent to the lobby for forming its ranking vector
            // Sends a 302 heartbeat with ping statistics when no ping is outstanding and starts
            // the ping timer the 303 reply reads. On the local turn outside review it appends the
            // cafe doubler, a tournament flag, tiles on board and, except in table mode, four
            // scores with spreads added by colour.
            if(pingtime==0)
    	{   pingtime = G.Date();
    		pingseq = myNetConn.na.seq;
    		String par = "";
    		if((v!=null) && !v.reviewMode() && (whoseTurn==my))
    	    	{
    	        int[]sc = new int[4];
    	        if(v.cafeMode)
    	        {
    	        	for(commonPlayer pp = commonPlayer.firstPlayer(players); pp!=null;pp = commonPlayer.nextPlayer(players,pp))
    	    		{	sc[pp.colourIndex()] = pp.spread;	// handicap points assigned to each color
    	    		}
    	        }
    	        int s1 = b.score[0]+sc[0];
    	        int s2 = b.score[1]+sc[1];
    	        int s3 = b.score[2]+sc[2];
    	        int s4 = b.score[3]+sc[3];
    	        String ss = v.tableMode ? "" : ((" "+ s1 
    	        							   + " "+ s2
    	        							   + " "+ s3
    	        							   + " "+ s4 ));
    	        par = (v.cafeMode ? ("c"+v.cafeModeDoubler+" ") : "")
    	        							+(tournamentMode ? "t " : "")
    	        							+ b.tilesOnBoard
    	        							+  ss ;
    	    	}
    		
    		sendMessage("302 "+myNetConn.pingStats()+" "+ par);
    	}

    }

    public void sendMyName()
    {
        if(!my.spectator)
	         { sendInfo("210 ",my.info); }
    	// guests are allowed to assert their true name.  This also provides the uid.
        if(isGuest) { sendMessage("210 truename "+my.trueName+" "+my.uid);}
        // The imnamed fields match what handleNames reads: name, public IP, a placeholder 0, local
        // IP and uid.
        if(myNetConn!=null) { sendMessage("210 imnamed "+my.userName+" "+my.IP+" 0 "+my.localIP+" "+my.uid); }
    }

    /** send my unique name
     * @param p
     */
	public void sendOneName(commonPlayer p)
	{
		// Relays a seat's info, true name, name id and time as if from that seat's channel; seats
		// with no true name are skipped.
		String tname =  p.trueName;
 		int chan = p.channel;
 		if(tname!=null)
 		{
 		String userName=p.userName;
 		String name = "312 213 "+chan+" ";
 		sendInfo(name,p.info);
 		if(reviewOnly 
 			|| !tname.equals(userName)) 
 				{ sendMessage(name+"truename "+tname); 
 				}
 		if(userName!=null) 
 			{ sendMessage(name+"nameid "+userName
 						  +((p.uid!=null) ? (" "+p.uid) : "")); 
 			}
 		sendMessage(name+"mytime "+p.elapsedTime);
 		}
	}

    boolean serverRemembers()  { return(true); }

    public void set(String var,String value)
    {	super.set(var,value);
    }
    
    void setPlayerName(commonPlayer p,String newname,boolean real)
    {
    	// The local seated player's name never changes here; a differing name makes us resend our
    	// own names instead.
    	if((p==my) && !my.spectator && !reviewOnly)
    	{	// it's me
    		if(!newname.equals(my.trueName)) 
    			{
    			  sendMyName(); 
    			}
    	}
    	else { p.setPlayerName(newname,real); }
    
     }

    
    /**
     * After loading a file, takes the turn from b and, online, resends the whole record with
     * recordedHistory emptied, then broadcasts changeGame so reviewers request history.
     */
    public void setServerFile(String filename)
    {
        super.setServerFile(filename);
    	changeActionMenus();
        // set the statistics right after changing the
    	// game, which is possible only if at the beginning
        if(b.whoseTurn>=0)
        {
            commonPlayer p = commonPlayer.findPlayerByIndexIf(players,b.whoseTurn);
            if(p!=null)
            {
            	SetWhoseTurn(p);
            	recordedHistory = "";
            	if(!G.offline()) { sendMessage(serverRecordString(whoseTurn)); }
            }
        }
        if(!G.offline()) { sendMessage("210 changeGame"); }
    }

void setUserMessage(Color fg,String msg)
{if(v!=null) {v.setUserMessage(fg,msg); } }

void setWaitMessage(commonPlayer p)
{ if(v!=null) { v.setWaitMessage(p); }}

    
    public void startRobot(commonPlayer who)
    { int level = sharedInfo.getInt("robotlevel");
      String revaluator = sharedInfo.getString("robotevaluator");
      // The level steps down until RobotClassAvailable allows it, taking that level's evaluator;
      // the search stops at 0, so 0 and below are used as given.
      while(level>0 && !RobotClassAvailable[level]) 
      	{ level--;
      	  revaluator = RobotLevelEvaluator[level];
      	}
      if(my.spectator && !extraactions) { G.Error("Spectator tried to start a robot"); }
        RobotProtocol newRobotPlayer = null;
        switch(level)
        		{
        	case -3:
        	case -2:
        	case -1:
        		newRobotPlayer = new autoPlay();
        		break;
        	case 0:
        		newRobotPlayer = new autoPlay();
        		break;
        	case 1:
        		newRobotPlayer = new betterPlay();
        		break;
        	case 2:
        		newRobotPlayer = (RobotProtocol)G.MakeInstance("twister.Oliver");
        		break;
        	case 3:
        	case 4:
        		newRobotPlayer = (RobotProtocol)(G.MakeInstance("monte.Monte"));
        		break;
        	// Other levels are reported through G.Error before reaching the level 5 case.
        	default: G.Error("Not expecting level "+level);
        	case 5:
        		newRobotPlayer = (RobotProtocol)G.MakeInstance("darwin.Darwin");
        		break;
        	}
        newRobotPlayer.InitRobot(this,revaluator,level);
        who.startRobot(newRobotPlayer);
    }
    
    /**
     * Returns the last seat whose robot was stopped, or null.
     */
    public commonPlayer stopRobot()
    {	commonPlayer result = null;
        for(int i=0;i<players.length;i++) 
        	{ commonPlayer p = players[i]; 
          	  if(p!=null && p.stopRobot())
          	  	{ result = p; }
        	}
    	return(result);
    }
    public void testRobot()
	{
	  	commonPlayer who = commonPlayer.findPlayerByIndex(players,b.whoseTurn);
	  	if(!InitPrimaryRobot(who))
	  		{ startRobot(who); }
	  	changeActionMenus();
	  	// The robot is left paused and given one start event.
	  	if(who.robotRun) { who.toggleRobotRun(); }
	  	if(who.robotPlayer!=null) { who.robotPlayer.RobotPlayerEvent(-1, -1, v.STARTRECT()); }
    }
    public void toggleRobotRun()
    {
    	for(int i=0;i<players.length;i++)
    	{
    		commonPlayer p = players[i];
    		if(p!=null) { p.toggleRobotRun(); }
    	}
    }

	@Override
	public void windowActivated(WindowEvent e) {
		doFocus(true);		
	}

	@Override
	public void windowDeactivated(WindowEvent e) {
		doFocus(false);
		
	}
    /**
     * Kinds of mistake counted by noteOops; find matches a name case-insensitively, as received in
     * info oops messages, and gives null for unknown text.
     */
    enum Oopstype 
    { 
    	Tile,
    	Turn;
    	static public Oopstype find(String s)
    	{
    		for(Oopstype t : values()) { if(t.name().equalsIgnoreCase(s)) { return(t); }}
    		return null;
    	}
    } 
    
}
