package online.telsazo.common;

import bridge.File;
import bridge.FileDialog;
import bridge.Frame;
import bridge.JCheckBoxMenuItem;
import bridge.JMenu;
import bridge.JMenuItem;
import bridge.URL;
import bridge.XJMenu;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import lib.ExtendedHashtable;
import lib.FileSelector;
import lib.G;
import lib.LFrameProtocol;
import lib.MouseManager;
import lib.TextDisplay;

import online.shared.SharedConstants;
import online.shared.StockArt;
import online.shared.sgf.sgf_game;
import online.shared.sgf.sgf_names;
import online.shared.sgf.sgf_node;
import online.shared.sgf.sgf_property;
import online.shared.sgf.sgf_reader;

/**
 * common behaviors for games, not connected to a server, but using/saving sgf files.
 *
 */
public abstract class commonGameReviewer extends commonGameViewer 
	implements sgf_names,SharedConstants
{
	String zipArchive;						// name of a zip archive file
	private boolean loadGameNeeded = false;	// event condition
	private boolean saveGameNeeded = false;
	
	boolean repair = true;					// enable repairing broken games
	/**
	 * create the menu used to select games from the collection
	 */
	public commonGameReviewer()
	{
		super();
		gamesMenu = new XJMenu(G.getTranslations().get("Select Game"), false);
	}

	Hashtable<Object, sgf_game> menuitems = new Hashtable<Object, sgf_game>();
	
	@Override public boolean reViewer()
	{
		return(true);
	}
	
	private JMenu gamesMenu = null;
	JMenuItem saveCollection = null;
	JMenuItem saveGame = null;
	JMenuItem loadGame = null;
	JMenuItem blessGames = null;
	JMenuItem blessFiles = null;
	JMenuItem truncateGame = null;
	
	/** these data belong to the current game */
	sgf_game [] Games = null;
	int selectedGame = -1;
	String gamePlayers = "";
	sgf_game currentGame = null;
	String shortName = "";
	String game_date_property = null;
	
	@Override public void ViewerRun(int wait)
	{	super.ViewerRun(wait);
		// The load and save requests are set by the event handler and run here, on the next pass
		// of the run loop. Each flag is cleared before its action runs, so a request made during
		// that action is picked up on a later pass.
		if(loadGameNeeded) 
		{ loadGameNeeded = false;
		  doLoadGame(); 
		}
		if(saveGameNeeded)
		{
			saveGameNeeded = false;
			doSaveGame();
		}
	}
	
	/**
	 * select and load a game from the collection in Games
	 * @param n
	 * 
	 * generally extending class will call this for the robot, or the user
	 * selection.
	 */
	boolean SelectGame(int n)
	{	boolean val = false;
		if((Games!=null) && (n>=0) && (n<Games.length))
		{  if(selectedGame>=0) { Games[selectedGame] = save_game(); }
			// ReplayGame returns true only when a repair was made, so this method returns
			// "repaired", not "loaded". doBless relies on that to count repaired games.
			val = ReplayGame(Games[n]);
			selectedGame = n;
			if(val) 
			{
				// Store the repaired record in place of the damaged one. Later saves of the
				// collection then write the fixed moves.
				Games[selectedGame] = save_game();
			}
		}
		return(val);
	}
	
	/** 
	 * this alternate Select method is for the benefit of robots
	 * @param name
	 */
	@Override public boolean SelectGame(String name)
	{
		boolean val = false;
		if(Games!=null)
		{
		for(int i=0;i< Games.length;i++)
		{	sgf_game g = Games[i];
			if(g!=null)
			{
			String sgName = g.short_name();
			// Use the same fallback label as SetGamesMenu, so a robot can select a game by the
			// text shown on its menu item.
			if(sgName==null) { sgName = "Game "+g.sequence ; }
			if(sgName.equals(name))
			{	return(SelectGame(i)); 
			}}}}
		return(val);
	}
	
	/** 
	 * remove all the old menu items and create a new set.  This should only be done
	 * once, when a complete new set of games is presented, and not again
	 * when a "run/edit/etc" button is pressed.  It's an expensive operation
	 * @param Games the collection of games the user has requested to view
	 * @param name the game to be selected at the end of this operation.
	 * 
	 */
	void SetGamesMenu(sgf_game[] Games, String name)
	{	if((Games!=null) && (Games.length>0)) 
		{  int init=name==null ? -1 : 0;
		   if(theChat!=null) { theChat.sendAndPostMessage(1000999,"qchat",Games.length+" games"); }
		   removeAll(gamesMenu);
		   menuitems.clear();
		   for(int i=0;i<Games.length;i++)
		   {
			sgf_game g = Games[i];
			if(g!=null)
			{
			String sgName = g.short_name();
			if(sgName==null) { sgName = "Game "+g.sequence ; }
			if((name!=null) && sgName.equals(name)) { init=i; }
			JCheckBoxMenuItem item = new JCheckBoxMenuItem(sgName);
			gamesMenu.add(item);
			menuitems.put(item,g);
		   }}			
		   if(init>=0) { SelectGame(init); }
		   ReStartGame();
		}
	}
	
	/** restart from the beginning, before the first move */
	void ReStartGame()
	{	
	}
	
	/** jump ahead and replay all the moves in the game */
 	synchronized boolean ReplayGame(sgf_game g)
	{
		boolean repaired = false;
		// Sound is turned off while every move is replayed, and the finally block turns it back on
		// even if a damaged game throws.
		boolean sound = myFrame==null ? true : myFrame.doSound();
		
		recentered = false;
		game_date_property = null;
		commentedMoveSeen = commentedMove = null;
		if(theChat!=null) 
			{ 	if(sharedInfo.getInt("session")<=0) { theChat.clearMessages(true); }
				theChat.setShortNameField(""); 
				theChat.setNameField(""); 
			}
		gamePlayers = "";
		try {
		if(sound && (myFrame!=null)) { myFrame.setDoSound(false); }
		currentGame = g;
		for(int i=0;i<players.length;i++) { players[i] = null; }
		doInit();
		initModes();
		theChat.setShortNameField("Game "+g.sequence);
		sgf_node n = g.getRoot();
		// Only the first child is followed, so only the main line is replayed. save_game writes
		// each move as the only child of the one before it.
		while(n!=null)
			{ repaired |= ReplayMove(n); 
			  n = n.firstElement(); 
			}}
		finally {
			if(sound && (myFrame!=null)) { myFrame.setDoSound(true); }
		}
		setSpreads();
		// With no GN property, the short name is the players' names run together in the order
		// their P records appeared.
		if("".equals(theChat.shortNameField())) { theChat.setShortNameField(gamePlayers); }
		// Fall back to the source file's base name. For example, "dir/abc.x.sgf" becomes "abc":
		// cut after the last slash, then at the first dot.
		if("".equals(theChat.nameField())) { String s = g.source_file; 
											int slash = s.lastIndexOf("/");
											if(slash>0) { s = s.substring(slash+1); }
												int dot = s.indexOf(".");
												if(dot>0) { s = s.substring(0,dot); }
											theChat.setNameField(s); }

		doWayBack(false);
		configureBar(1.0);
		saveDisplayBoard();
		return(repaired);
	}
	
	boolean ReplayMove(sgf_node n)
	{	sgf_property prop = n.properties;
		boolean repaired = false;
		String comment = "";
		while(prop!=null) 
		{	String name = prop.getName();
			String val = (String)prop.getValue();
			if(name.equals("GN"))
				{
					theChat.setShortNameField(val);
					shortName=val;
				}
				else if("SU".equals(name))
				{ 
					String mode = val.toLowerCase();
					if(mode.equals("cafe")) { cafeMode = true; }
					else if(mode.equals("doubles")) { doublesMode = true; }
					else if(mode.equals("master")) { masterMode=true; }
					else if(mode.equals("normal")) { ; }
				}
				else if(name.equals("GC")) { theChat.setNameField(val); }
				else if(name.equals("C")) { comment += val; }
				else if(name.equals("GM")) 
					{ if(!val.equals("telsazo") && !val.equals("17")) 
						{ throw new Error("game type "+val+" is not Game"); }
					}
				else if(name.equals("VV"))
					{ if(!val.equals("1")) 
						{ throw G.Error("Game version %s not handled",val); }
					}
				else if(name.equals("DT"))
				{
					theChat.sendAndPostMessage(1000999,"qchat",s.get("Played on #1",new String[]{val}));
					game_date_property = val;	
				}
				else {
					// player properties P0 to P3
					//
					if((name.length()==2)
						&&(name.charAt(0)=='P')
						&&(name.charAt(1)>='0')
						&&(name.charAt(1)<='3'))
						{ int index = name.charAt(1)-'0';
						  commonPlayer p = players[index];
						  if(p==null)
						  	{ p = players[index] = new commonPlayer();
						  	  p.index = index;
						  	  p.setOrder(index+1);
						  	  p.channel = 50000+index;
						  	}
						  StringTokenizer tok = new StringTokenizer(val);
						  String move = tok.nextToken();
						  int colorindex = -1;
						  for(int i=0;i<colourStrings.length;i++)
						  {	if(move.equals(colourStrings[i]))
						  		{ colorindex=i; break;}
						  }
						  // In doubles mode, players 2 and 3 use the colour indexes offset by 4.
						  // save_game undoes this with color%4 when it looks up scores.
						  if(doublesMode && (index>=2) && (colorindex>=0)) { colorindex+=4; }
						  // A colour word at the very start of the game is a player header, for
						  // example: colour "name" handicap 2. The name is taken between the first
						  // and last quote, and the rest is read as keyword and number pairs.
						  if((moveStep==0) && (colorindex>=0))
							  {
							  int leftq = val.indexOf('"');
							  int rightq = val.lastIndexOf('"');
							  tok = new StringTokenizer(val.substring(rightq+1));

							  String tname = val.substring(leftq+1,rightq);
							  theChat.sendAndPostMessage(1000999,"qchat",tname+" plays "+move);
							  p.trueName = tname;
							  p.userName = tname;
							  p.color = colorindex;
							  p.setOrder(index+1);
							  gamePlayers += tname;
							  while(tok.hasMoreTokens())
								  {   
									  String id = tok.nextToken().toLowerCase();
									  int intval = G.IntToken(tok);
									  if(id.equals("handicap"))
									  	{ p.handicap = intval; }
									  else { System.out.println("Unexpected property "+id); }
									  
								  }
							  setRightBarLeft();
							  }
							  else if(move.equals("@"))
							  {	int x = intToken(tok);
							    int y = intToken(tok);
							    int special = intToken(tok);
							    int tile = intToken(tok);
							    int orient = intToken(tok);	
							    // The special field marks -3 resign, -2 accept double and -1 offer
							    // double. Any other value places a tile.
							    if(special==-3)				// resignation
							    {	recordMove(p,-3,0,0,cafeModeDoubler,0);
							    	p.resigned = true;
							    	commonPlayer ne = commonPlayer.circularNextPlayer(players,p);
							    	// Resigning clears the resigned flag of the next player in
							    	// turn.
							    	ne.resigned = false;
							    	moveStep++;
							    }
							    else if(special==-2)				// accept double
							    {	b.setWhoseTurn(index);
							    	acceptDouble(index); 
							    	recordMove(p,-2,0,0,cafeModeDoubler,0);
							    	moveStep++;
							    }
							    else if(special==-1)			// offer double
							    {	recordMove(p,-1,0,0,cafeModeDoubler+1,0); 
							    	moveStep++;
									enterDoubleMode();
									b.setWhoseTurn(index);
							    }
							    else
							    {	PlaceTile(p,tile,x,y,orient);
								    CommitToTiles(p);
								    // When no tile is taken after the placement, it is recorded as
								    // a pass.
								    if(!tok.hasMoreTokens()) { recordMove(p,-1,-1);} // pass
								    else
								    {   tok.nextToken();
									    int color = intToken(tok);
									    int index1 = intToken(tok);
									    TakeTile(p,color,index1);
								    }}}
							  	else if(move.equals("t"))			// take a color
							  		{   int color = intToken(tok);
									    int index1 = intToken(tok);
							  			TakeTile(p,color,index1);
							  		}
								else if(move.equals("score"))
								{
									String nn[] = new String[2];
									String tname = s.get(p.colourString());
									String score = tok.nextToken();
									nn[0] = tname;
									nn[1] = score;
									theChat.sendAndPostMessage(1000999,"qchat",s.get("#1 final score is #2",nn));
									while(tok.hasMoreTokens())
										{	String nn1 = tok.nextToken();
											if("time".equals(nn1))
											{
												p.setPlayerInfo(nn1, tok.nextToken());		
											}
											else if("resigned".equals(nn1))
												{	nn1 = tok.nextToken();
													if("true".equals(nn1))
													{ theChat.sendAndPostMessage(1000999,"lchat",s.get("#1 Resigned",new String[]{tname})); }
												}
											}}
								else if(move.equals("ranking")
										 || move.equals("country"))
								{
									p.setPlayerInfo(move,G.restof(tok));
								}
								else	// regular move
								{	int tile = intToken(tok);
								    tok.nextToken();
								    int x = intToken(tok);
								    int y = intToken(tok);
								    int orient = intToken(tok);
								    PlaceTile(p,tile,x,y,orient);
								    if(b.validBoardPosition()) 
									    {CommitToTiles(p);}
								    else
								    {	if(!repair) { throw new Error("Game is damaged");}
								    	theChat.addAMessage("attempting repair at move "+(moveStep-12));
								    	boolean repairWorked = false;
								    	// The new tile fits its own neighbours, so the conflict is
								    	// at an empty neighbouring cell enclosed on three sides.
								    	// Tiles around that cell are spun.
								    	if(b.validSides(x, y))
								    	{	// something else is bad, don't worry here, just fix the abutting tiles
								    		repaired = true;
								    		repairWorked = false;
								    		for(int dir=0;dir<6;dir++)
								    		{	int xx = x+dxs[dir];
							    			   	int yy = y+dys[dir];
							    			   	if(b.validBoardPos(xx, yy)) 
							    			   	{	int abuttingSpace = b.board[xx][yy];
							    			   		if(abuttingSpace==-1)
							    			   		{
							    			   		// an empty space bounded on three sides needs its neighbors adjusted
							    			   		if(b.threeSides(xx,yy))
							    			   			{ repairWorked |= spinSomeOne(xx,yy,x,y); }
							    			   		}}}
								    	}
								    	else 
								    		{ repaired = true;
								    		  // The new tile itself does not fit. Try one spin of
								    		  // it first, then spinning its neighbours.
								    		  if(!b.doSpin(tile, 1,false)) 
							    		   		{ repairWorked = spinSomeOne(x,y,x,y); }
										    else 
										   	{	theChat.addAMessage("spin worked");
										   		PlaceTile(p,tile,x,y,b.tileOrientation[tile]);
										   		repairWorked = true;
										   	}}
								    	if(!repairWorked)
									{   throw new Error("repair failed"); 
									}
								    	CommitToTiles(p);
						  			}
								    if(tok.hasMoreTokens())
								    	{ tok.nextToken();
								    	  // Java evaluates arguments left to right, so the colour
								    	  // is read before the index.
								    	  TakeTile(p,intToken(tok),intToken(tok));
								    	}
								    else { recordMove(p,-1,-1); } // no preference offered
								   }
		
		} else { theChat.addAMessage("prop "+prop.getName()+" = "+prop.getValue()); }
		}
		prop = prop.next;
	    }
		// All C properties on one node are joined and attached once, after the node's other
		// properties have been applied.
		if(!"".equals(comment)) 
			{ setComment(comment); 
			}
	return(repaired);
	}
 	
	/** 
	 * Get the user to select an sgf file
	 * @return the selected name
	 */
	public FileDialog do_sgf_dialog_only(int mode,String filename)
	{	Frame frame = new Frame();
		FileDialog dia = new FileDialog(frame,"Select a sgf format file",mode);
		dia.setFile(filename);	// this little init makes it usable
		dia.setVisible(true);	// and off it goes
		// A null directory means the dialog was cancelled.
		if(dia.getDirectory()==null) 
			{ frame.dispose();
			  return(null); 
			}
		return(dia);
	   }
	
	/** join directory and filename as returned by do_sgf_dialog_only,
	 * into a single string */
	public String do_sgf_dialog(int mode,String filename)
	{	FileDialog dia = do_sgf_dialog_only(mode,filename);
		if(dia!=null) {
		String fn = dia.getFile();
		String dir = dia.getDirectory();
		dia.getOwner().dispose();	// the dialog and the frame it was made on
		String sep = System.getProperty("file.separator");
		// Example: "game.sgf.*.*" becomes "game.sgf".
		if(fn.endsWith(".*.*")) { fn = fn.substring(0,fn.length()-4); }	// strip a trailing wildcard suffix
		return ((sep!=null) && !(dir.endsWith(sep)))
				? dir+sep+fn
				: dir+fn; 
	   }
		return(null);
	   }
		
	/** 
	 * add the reviewer actions and the games menu to the frame
	 */
	@Override public void init(ExtendedHashtable info,LFrameProtocol frame,MouseManager m)
	{	myFrame = frame;
		super.init(info,frame,m);
		myplayer.spectator = true;
		if(myFrame!=null)
		{	
		saveGame = myFrame.addAction("Save Single Game",deferredEvents);
		saveCollection = myFrame.addAction("Save Game Collection",deferredEvents);
		loadGame =myFrame.addAction("Load Game File",deferredEvents);
		myFrame.setIconAsImage(StockArt.GameIcon.image);
		// The bless and truncate actions appear only when "extraactions" is set.
		if(info.getBoolean("extraactions", false)) 
		{
			blessGames = myFrame.addAction("Bless Collection",deferredEvents);
			blessFiles = myFrame.addAction("Bless all files",deferredEvents);
			truncateGame = myFrame.addAction("Truncate Game",deferredEvents);
					}
		myFrame.addToMenuBar(gamesMenu,deferredEvents);
		}
		}
	
	/** return true if the events was consumed */
	@Override public boolean handleReviewerEvent(Object target)
	{	boolean val = true;
		if(super.handleReviewerEvent(target)) ;
		else if(target==gamesMenu) ;
		else if(target==loadGame) { loadGameNeeded = true; }
		else if(target==saveGame) { saveGameNeeded = true; }
		else if(target==blessFiles) { doBlessFiles(); }
		else if(target==blessGames) { doBless(); }
		else if(target==truncateGame) { doTruncate(); }
		else if(target==saveCollection) { doSaveCollection(); }
		else 
		{sgf_game g = menuitems.get(target);
		 int n = -1;
		 if(g==null) { val=false; }
		 else {
			 // sequence is 1-based, so game k is Games[k-1].
			 n = g.sequence-1;
				SelectGame(n);
				// SelectGame replaces Games[n] with a new record, so the menu item is pointed at
				// the new object.
				menuitems.put(target,Games[n]);
		 }
		}
		return(val);
	}

	

	void removeAll(JMenu m)
	{	if(m!=null) { for(int n = m.getItemCount()-1; n>=0; n--) 
			{ m.remove(n); } 
			}
	}

	/** this is the main method to store the current game into an sgf record */
	public sgf_game save_game()
	{
		sgf_game game = new sgf_game();
		sgf_node node = new sgf_node();
		game.setRoot(node);
		node.set_property("GN", theChat.shortNameField());	// mirrored from theChat messages
		node.set_property("GC", theChat.nameField());
		node.set_property("SU",modeInfoString());
		for(int i=players.length-1;i>=0; --i)
		{	commonPlayer p = players[i];
			if(p!=null)
			{	String pname = p.colourString()+" \""+p.trueName+"\"";
				// Handicap is written only in cafe mode.
				if(cafeMode) { pname += " handicap "+p.handicap; }
				node.set_property("P"+i,pname);
				String ranking = p.getPlayerInfo("ranking");
				// Ranking and country are written under the same Pn key. ReplayMove reads them
				// back through its ranking/country branch.
				if(ranking!=null && !"".equals(ranking))
					{ node.set_property("P"+i,"ranking "+ranking);
					}
				String country = p.getPlayerInfo("country");
				if(country!=null && !"".equals(country))
					{ node.set_property("P"+i,"country "+country); }

				}}
		if(game_date_property!=null)
			{ node.set_property("DT", game_date_property); }
		node.set_property("GM", "17");
		for(int i=0;i<moveStep;i++)
		{ 	movespec move = gameRecord[i];
			if(move!=null)
			{
			sgf_node kid = new sgf_node();
			// Each move node becomes the only child of the previous one, making one straight
			// chain.
			node.addElement(kid,sgf_names.Where.asOnly);
			kid.set_property("P"+move.player.index,
					(move.tile==0 ? "" : move.tileindex+" "+move.tile+" @ "+move.x+" "+move.y+" "+move.orient)
					+(move.draw==0 ? "" : (" t "+move.tileindex+" "+move.draw)));
			if(!"".equals(move.comment))
			{
				kid.set_property("C",move.comment);
			}
			node = kid;
		}}
		// The extra last node holds the final scores. computeScores must run before they are read.
		sgf_node kid = new sgf_node();
		node.addElement(kid,sgf_names.Where.asOnly);
		b.computeScores();
		
		for(int i=players.length-1; i>=0; --i)
		{
			commonPlayer p = players[i];
			if(p!=null)
			{	String time = p.getPlayerInfo("time");
				if(!"".equals(time))
					{ time = " time "+ time;}
				kid.set_property("P"+i,
						"score "+b.score[players[i].color%4]
						     +time);
			}}

		return(game);
	}

	/** change the comment associated with the current move.  The comment will be attached
	 * to whatever move is currently displayed in the UI.
	 * @param comment
	 */
	void setComment(String comment)
	{ 	movespec move = gameRecord[moveStep];
		if(move==null) 
			{ if(moveStep>0)
				{
				// The move being replayed may not be recorded yet, so its comment goes to the
				// previous move.
				move = gameRecord[moveStep-1];
				}
			}
		if(move!=null) { move.comment = comment; }
	}
	
	/* show comments associated with the current move.  This is the primary way
	 * that comments are associated with a move, but there is some other support
	 * for UIs that put the comments in random locations */
	@Override public void showComments()
	{	if(reviewOnly && (numberOfConnections()<=1) && (viewStep>=0))
		{
			movespec viewmove = gameRecord[viewStep];
			if(viewmove!=null)
			{
			String c = viewmove.getComment();
			String msgs = theChat.getMessages();
			if(commentedMove!=null)
			{
				boolean unchanged = msgs.equals(commentedMove.getComment());
				if(!unchanged && commentedMoveSeen!=null) 
					{ commentedMove = commentedMoveSeen; }
				if(unchanged==false && commentedMove==commentedMoveSeen)
				{
					commentedMove.setComment(msgs);
				}
			}
			else if((commentedMoveSeen!=null) && msgs!=null && !("".equals(msgs)))
			{
				commentedMoveSeen.setComment(msgs);
				commentedMove = commentedMoveSeen;
			}
			
			if(("".equals(c))||(c==null))
			{
				if(commentedMoveSeen==null)
				{
					theChat.clearMessages(true);
				}
				commentedMoveSeen = viewmove;
			}
			else {
				commentedMove = viewmove;
				theChat.clearMessages(true);
				commentedMoveSeen = viewmove;
				theChat.setMessage(c);
			}
			}
		}
	}
	
    /** spin any tile abutting the stone at cx,cy.  Presumably one of these is 
     * making this configuration invalid
     */
	boolean spinSomeOne(int cx,int cy,int sx,int sy )
 	{ boolean spinWorked = false; 
		  for(int dir=0;dir<6;dir++)
		   {	int xx = cx+dxs[dir];
		   		int yy = cy+dys[dir];
		   		if(b.validBoardPos(xx, yy))
		   		{	int tile = b.board[xx][yy];
		   			if(tile!=-1)
					{	int oo = b.tileOrientation[tile];
						// just spin until something happens
						for(int i=1; i<=6; i++) 
							{ b.setTileOrientation(tile,oo+i);
					  		  if(b.validSides(xx, yy) && b.validForcedSides(sx,sy))
					  		  { theChat.addAMessage("spin adj worked");
					  		  	// Rewrite the orientation in earlier records for this cell, so a
					  		  	// saved game replays the repaired layout.
					  		  	for(int j=moveStep-1;j>0;j--)
					  		  	{	// adjust what happened to adjacent tiles too
					  		  		movespec rec = gameRecord[j];
					  		  		if((rec.x==xx) && (rec.y==yy)) { rec.orient = oo+i; }
					  		  	}
					  		    // Setting both counters past their limits leaves both loops.
					  		    i=dir=7;
					  		    spinWorked = true;
					  		  }
							}}}}
	   return(spinWorked);
	}
	
	/**
	 * load one sgf file and check its games.  A file that can't be parsed is
	 * renamed to -badSyntax, a file with bad or repaired games is renamed to -bad
	 * @param dir
	 */
	void BlessOneGame(URL dir)
	{	String name = dir.getFile();
		File src = new File(name);
		if(name.endsWith("sgf"))
		{   System.out.println("Blessing "+name);
			try {
		    		doLoadUrl(dir.toString(),null);
		    	} 		
	    	catch(Error era) { // tried to load a broken game, just ignore it
	    		// A file that throws while parsing is renamed and not checked further.
	    		src.renameTo(new File(name+"-badSyntax")); 
	    		return; }
			if(Games!=null)
				{ 	int check=doBless(false);
				if(check>0)
				{
					src.renameTo(new File(name+"-bad"));
					// Bit 2 means games were repaired. After the rename, the collection, holding
					// the repaired good games only, is written under the original name.
					if((check&2)!=0) { doSaveCollection(name); }
				}
				}
	    }
	}
	
	/**
	 * Returns bit 1 if any game failed and bit 2 if any was repaired. Games is left holding only
	 * the good games, and no game is selected.
	 */
	int doBless(boolean needPrompt)
	{	int val = 0;
		int good = 0,goodrepair = 0,bad = 0;
		Vector<sgf_game> games = new Vector<sgf_game>();
		Vector<sgf_game> badgames = new Vector<sgf_game>();
		if(Games!=null)
			{
			// replay each game, separating the good ones from the bad ones
			for(int n = 0;n<Games.length;n++)
			{
			try {	{if(SelectGame(n)) { goodrepair++; }
				good++;
				games.addElement(Games[n]);
				}
				}
			catch (Throwable err) { badgames.addElement(Games[n]);
				bad++; }
			}
			}
		// the bad games are offered for saving as a separate collection,
		// the good games remain as the current collection.
		String msg = "Good "+good+ " repaired "+goodrepair+" bad "+bad;
		if(needPrompt) { theChat.addAMessage(msg); }
		if(needPrompt)
			{	Games = new sgf_game[bad];
				for(int i=0;i<bad;i++) { Games[i]=badgames.elementAt(i); }
				selectedGame = -1;
				doSaveCollection();
			}
		Games = new sgf_game[good];
		selectedGame = -1;
		for(int i=0;i<good;i++) { Games[i]=games.elementAt(i); }
		val = (bad>0 ? 1 : 0) + (goodrepair>0 ? 2 : 0);
		return(val);
	}
	void doBless() { doBless(true); }
	void doBlessDir(FileSelector selector,URL dir)
	{	if(dir!=null)
		{
			selector.initDir(dir);
			URL files[] = selector.getFiles();
			if(files!=null)
			{
				for(int i=0;i<files.length;i++)
					{	BlessOneGame(files[i]);
						// Replaying many files builds up large structures, so collection is
						// requested every ten files.
						if((i%10)==0) { System.gc(); }
					}
			}
		}
	}
	void doBlessFiles()
	{	FileSelector selector = (FileSelector)(sharedInfo.get("selector"));
		if(selector!=null)
		{
		URL dirs[] = selector.getDirectories();
		if(dirs!=null)
			{
			for(int i=0;i<dirs.length;i++)
				{	doBlessDir(selector,dirs[i]);
				}
			// Point the selector back at the first directory after walking all of them.
			selector.initDir(dirs[0]);
			}
		}
	}
	void doSaveCollection()
	{
		doSaveCollection(do_sgf_dialog(FileDialog.SAVE,"*.sgf"));
	}
	void doSaveCollection(String name)
	{
		if(name!=null) 
		{
			// Fold the displayed game's edits into the collection before writing it.
			if(selectedGame>=0)
			{	Games[selectedGame] = save_game();
			}
			sgf_save(name,Games);
	    } }
	void doSaveGame()
		{
		String name = do_sgf_dialog(FileDialog.SAVE,"*.sgf");
		if(name!=null) 
		{
			sgf_save(name,save_game());
	    } }
	
	@Override public void doSaveUrl(String outfilename)
	{
		if(zipArchive!=null)
		{	// remove  http:// ... prefix
			String arch = unfile(outfilename);
			int archend = zipArchive.lastIndexOf('/');
			// Inside a zip archive, the output goes in the archive's directory, using the name
			// with its scheme prefix removed.
			if(archend>=0) { outfilename = zipArchive.substring(0,archend+1)+arch; }
		}
		int dot = outfilename.lastIndexOf('.');
		int slash = outfilename.lastIndexOf('/');
		// Append ".sgf" only when the last path segment has no dot. For example, "a.b/game"
		// becomes "a.b/game.sgf".
		sgf_reader.sgf_save(G.getUrl((dot<0 || (slash>dot)) ? outfilename+".sgf" : outfilename),save_game());
	}
		  
	String unfile(String in) {
		int col = in.indexOf(':');
		if(col>=0) { in = in.substring(col+1); }
		return(in);
	}
	
	/** load the contents of a url.  If the argument ends with /, forget any zip archive.
	 * if it ends with .zip, store the name and load shortname from that archive.
	 * otherwise load the file, from the stored zip archive if there is one.
	 * 
	 */
	@Override public void doLoadUrl(String name,String shortname) 
	{
		if(name.endsWith("/"))
			{ zipArchive = null;
			}
		else if(name.endsWith(".zip"))
			{ //the archive is specified.
				zipArchive = name;
				// Remember the archive, then load the entry named by shortname from inside it.
				doLoadUrl(shortname,shortname);
			}
		else {
			selectedGame = -1;
			PrintStream err = new PrintStream(System.out);
			if(zipArchive==null)
				{
				Games = sgf_reader.parse_sgf_file(G.getUrl(name,true),err);
				}
			else {
				Games = sgf_reader.parse_sgf_file(G.getUrl(zipArchive,true),unfile(name),err);
				}
			err.flush();
			SetGamesMenu(Games,shortname);
		}}
		
	void doLoadGame()
	{	String name = do_sgf_dialog(FileDialog.LOAD,"*.sgf");
		doLoadGameFile(name);
	}
	void doLoadGameFile(String name)
	{	if(name!=null) 
		{
		theChat.sendAndPostMessage(1000999,"lchat","Loading "+name);
	    selectedGame = -1;
	    PrintStream err = new PrintStream(System.out);
	    Games = sgf_reader.parse_sgf_file(name,err);
	    err.flush();
	    SetGamesMenu(Games,"");
	}}
	
	public sgf_game[] parse_sgf_file(String filename,PrintStream err)
	{
		return(sgf_reader.parse_sgf_file(filename,err));
	}
	
	public boolean sgf_save(String filename,sgf_game ... games)
	{
		return(sgf_reader.sgf_save(filename, games));
	}
	
	public sgf_game[] parse_sgf_file(File filename,PrintStream err)
	{
		return(sgf_reader.parse_sgf_file(filename,err));
	}
	public sgf_game[] parse_sgf_file(String filename,String str,PrintStream err)
	{
		return(sgf_reader.parse_sgf_file(filename,str,err));
	}

	public sgf_game[] parse_sgf_file(URL filename,String str,PrintStream err)
	{
		return(sgf_reader.parse_sgf_file(filename,str,err));
	}
	
	public sgf_game[] parse_sgf_file(URL filename,PrintStream err)
	{
		return(sgf_reader.parse_sgf_file(filename,err));
	}

	public boolean sgf_save(PrintStream outfile,sgf_game ... games)
	{
		return(sgf_reader.sgf_save(outfile, games));
	}
	
    public void doTruncate()
    {	if(viewStep>=0) 
    	{
    	// Clear every record from moveStep down to viewStep. After the increment, moveStep equals
    	// viewStep, which is the next free slot.
    	while(moveStep>=viewStep)
			{
			gameRecord[moveStep--]=null;
			}
		viewTurn = b.whoseTurn;
		viewFreeTaken = b.freeTaken;
		moveStep++;
		doFarForward();
		}
    }

	@Override public void doShowText()
	{	sgf_game g = save_game();
		TextDisplay panel = new TextDisplay("Text of Game");
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		PrintStream pr = new PrintStream(stream);
		sgf_save(pr,g);
		// The board, move and rack summaries are added only when "showgrid" is set.
		if(G.getBoolean("showgrid",false))
			{
			pr.println(b.boardSummary());
			pr.println(b.moveSummary());
			pr.println(b.rackSummary());
			}
		pr.flush();
		String txt = stream.toString();
		panel.setText(txt); 
		panel.setVisible(true);	
	}
	
}
