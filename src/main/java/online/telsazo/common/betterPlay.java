package online.telsazo.common;

import com.codename1.ui.geom.Rectangle;

import java.util.Vector;

import lib.G;
import lib.Random;

public class betterPlay implements Runnable,GameConstants,RobotProtocol
{
	static double Minus_Inf = -999999.0;
	/**
	 * evn values listed here switch on full tracing for that position.
	 */
	int TRAP_EVAL[] = new int[0];	// keep empty in production
	boolean save_tree = false;
	boolean time_limits = true;
	int static_verbose=0;
	final int RANDOM = 0;	        // evaluator types
	final int SIMPLE_MAX = 1;
	final int ADVERSIVE = 4;
	final int GOODBOT_MAX_DEPTH = 13;	// max depth for normal plays
    final int GOODBOT_MAX_PLY = 2;	    // degree of look ahead for normal plays
    final int GOODBOT_SQUEEZED_PLY = 2;	// degree of look ahead for forced plays
    final int GOODBOT_ENDGAME_MAX_PLY = 3; // degree of look ahead late in the game
    final int GOODBOT_FIRSTMOVE_MAX_PLY = 2;
    final int ELAPSED_TIME_SQUEEZE = 13*60*1000;	// switch to faster level at this elapsed time
    final int MAX_MOVE_TIME = 640000;			// maximum time per move.
    /**
     * Set by Check_Time_Limits and tested at each DoMoveStep entry.
     */
    boolean abort_search = false;
    boolean time_squeeze = false;
    commonPlayer playerMoving = null;
    boolean progressive_search = false;
    double depth_multiplier = 10.0;
	private long abort_time = 0;
    private long longer_abort_time = 0;
	final double DELAY_THRESHOLD = 0.01;	// accept equal scores only if < this much different
	final double STEP_BONUS = 0.2;			// bonus for a step further in
	
	boolean delay_heuristic = true;
	boolean step_heuristic = true;
	boolean alpha_beta = true;
	
    boolean verify_alpha_beta = false;
    boolean verify_static_eval = false;
    int alpha_beta_cutoffs = 0;
    // these are instance variables because we update them during a search
    int MaxDepth = GOODBOT_MAX_DEPTH; // max search depth
	int MaxPly = 1; 		// move set length to look at as a function of depth

	int Strategy = ADVERSIVE;			// which algorithm to use
    public int verbose = 0; // if verbose, loggers to stdout
    int position = 1; // a running count of positions analyzed
    commonPlayer playerToMove = null;	// the player we are to do a move for
    boolean doNotCommit = false;		// true if the pending move is only a test move
    boolean robotRunning = false;	// true if it's the robot's move
    boolean continuous = false;		// true if the robot should be playing its own games
    int stop_at_ntiles = 99;		// stop when this many tiles are on the board, for testing
    int board_errors = 0;			// count of board errors, we don't play when out of sync
    commonGame game = null;
	GameBoard board = null;
	BetterGameEvaluator evaluator = null;
	String EvaluatorClass = "G:-common.BetterGameEvaluator";
    private boolean exitFlag = false;		// set to end the robot thread
    int playerColours[] = {-1,-1,-1,-1};
    private int temp_verbose = 0;
    Random rand = null;
	/**
	 * allocate a new goodbot, for which board/game we'll find out later
	 */
    public betterPlay()
    {	// we don't know which players yet.
    }
    
    
    
    // get the current play assignment and remove it. 
    private synchronized commonPlayer getPlayerToMove()
    {
    	commonPlayer who = playerToMove;
    	playerToMove = null;
    	return(who);
    }
    
    // reset global values (except continuous).
    private void initSearchVars()
    {
        position = 1;
        robotRunning = true;
    	// Clears the board's placed piece so the search starts from committed tiles.
    	board.removePlacedPiece();
       	alpha_beta_cutoffs = 0;
       	abort_search = false;
       	time_squeeze = false;
    }
    boolean Check_Time_Limits()
    {
    	if(time_limits
    			&& (playerMoving != null)
    			&& ( abort_time > 0))
    	{
    	   	// Aborts once elapsed time passes the longer limit. At more than 2 ply it also aborts
    	   	// at the shorter limit, so deep searches give up sooner.
    	   	if( (playerMoving.elapsedTime >= longer_abort_time)
    	    		|| ((MaxPly>2) && (playerMoving.elapsedTime >= abort_time)))
    	    	{
    	    	// Both limits move forward by MAX_MOVE_TIME so a retry at lower depth gets its own
    	    	// budget. Example: elapsed 700000 gives abort_time 1340000 and longer_abort_time
    	    	// 1660000.
    	    	longer_abort_time = (abort_time = playerMoving.elapsedTime+MAX_MOVE_TIME) 
    	    							+ (MAX_MOVE_TIME/2);
    	    	time_squeeze=true;
    	    	abort_search = true;
    	    	return(true);
    	    	}
    	}
    	return(false);
    }
    /*
     *  Main user entry point.  Do a move for the specified participant.
     */
    public boolean DoFullMove(commonPlayer who,boolean moveFast)
    {	boolean status = true;
    	commonPlayer thisPlayer = who;
        int savedVerbose = verbose;
        long startTime = who.elapsedTime;
        
       if(temp_verbose>0)
        	{ verbose = temp_verbose;
        	temp_verbose = 0;
        	}
        	if(verbose>0) { System.out.println("begin robo "+who.trueName); }
            // choose number of ply based on the phase of the game and the availability of time.
            // if there's lots of time left, look ahead more.
        	abort_time = Math.min(ELAPSED_TIME_SQUEEZE,thisPlayer.elapsedTime+MAX_MOVE_TIME); //abandon search after this elapsed time
        	longer_abort_time = (abort_time*3)/2;
         	playerMoving = who;      			
         	initSearchVars();
            // The deeper endgame ply is used only when time remains, the board is not empty and no
            // tiles are left to draw.
            MaxPly = ((thisPlayer.elapsedTime>=ELAPSED_TIME_SQUEEZE) 
            		|| (board.tilesOnBoard==0) || (board.tilesLeft>0))
            	? GOODBOT_MAX_PLY
            	: GOODBOT_ENDGAME_MAX_PLY;

       		boolean atLeastOneForced = board.atLeastOneForced(thisPlayer.index);
      		boolean quiet1 = board.freeTaken;
      		// The first search uses the full alpha and beta sentinels, so no cutoff is possible
      		// until a move has been scored.
      		movespec best = DoMoveStep(
      					thisPlayer,		// the player we ask
               			thisPlayer,		// the player we ask
               			true,	// true if this player is to play
               			atLeastOneForced,
               			quiet1,	// we've taken a free tile
               			MaxPly,	// from ply - 1
               			MaxDepth,	// from step
               			true,		// true if the parent was us
               			0,
               			// alpha, beta
               			Minus_Inf,Minus_Inf
               			);
        // Captured before the reruns, which may leave alpha_beta changed.
        boolean doingAlphaBeta = alpha_beta;
      
      if(progressive_search && !time_squeeze
      			&& (MaxPly==2)
      			&& (position > 10))
    	  {
    	  long midTime = who.elapsedTime;
    	  if(midTime<ELAPSED_TIME_SQUEEZE)
    	  {
    	    // Budget check. Example: 17 tiles on board gives 40. With 600000 ms remaining, tls =
    	    // 600000 / (40 * 0.25) = 60000. A 5000 ms search gives td = 50000 < 60000, so search
    	    // one ply deeper.
    	    double tls = 57-board.tilesOnBoard;
    	    double td = (midTime-startTime)*depth_multiplier;
    	    double tl = ELAPSED_TIME_SQUEEZE-midTime;
    	    tls = tl/(tls*0.25);
    	    // if the search took a small fraction of the budget, consider deeper look ahead
    	    if(td<tls)
    	    {	
    	    	MaxPly++;
               	if(thisPlayer.primary || (verbose>0)) 
               		{
               		System.out.println("expectation is " +best.evaluation+best.forcedLengthString());
               		System.out.println("Searching again with depth "+MaxPly+" Expecting "+(int)(td/1000.0)+" seconds, Budgeting "+(int)(tls/1000.0));
               		}

               	initSearchVars();
               	movespec first = best;
            		best = DoMoveStep(
            					thisPlayer,		// the player we ask
                   			thisPlayer,		// the player we ask
                   			true,	// true if this player is to play
                			atLeastOneForced,
                   			quiet1,	// we've taken a free tile
                   			MaxPly,	// from ply - 1
                   			MaxDepth,	// from step
                   			true,		// true if the parent was us
                   			0,
                   			Minus_Inf,Minus_Inf
                   			);
                // An aborted or empty deeper search falls back to the first result, which
                // finished.
                if((best!=null) && !time_squeeze)
               	{	// was not aborted
               	long endTime = who.elapsedTime;
               	if(thisPlayer.primary || (verbose>0)) 
               		{ System.out.println("Re Search took "+(int)((endTime-midTime)/1000)+" seconds"); 
               		}
               	}
               	else
               	{
               	   	System.out.println("Re Search was aborted");
               		best = first;
               	}
    	    }
    	  }
    	} 
      else if(time_squeeze)
    	  {
    	  // Drops at least one ply and never goes above the normal ply, so the retry can finish
    	  // inside the extended limits.
    	  MaxPly=Math.min(MaxPly-1,GOODBOT_MAX_PLY);
    	  initSearchVars();
    	  System.out.println("Retrying at lower search depth due to time limits");
          	best = DoMoveStep(
				thisPlayer,		// the player we ask
			thisPlayer,		// the player we ask
			true,	// true if this player is to play
			atLeastOneForced,
			quiet1,	// we've taken a free tile
			MaxPly,	// from ply - 1
			MaxDepth,	// from step
			true,		// true if the parent was us
			0,
			Minus_Inf,Minus_Inf
			);  
    	  }
      // Reruns without pruning and compares the chosen move. The printed ratio shows how many
      // positions pruning avoided.
      if(doingAlphaBeta && (alpha_beta_cutoffs>0) && verify_alpha_beta)
      	{ int oldpos = position;
      	boolean oldsave = save_tree;
      	movespec oldbest = best;
      	System.out.println("AB expectation is " +best.evaluation+best.forcedLengthString());
      	alpha_beta = false;
      	position = 1;
      	save_tree = false;
           	best = DoMoveStep(
            				thisPlayer,		// the player we ask
                   			thisPlayer,		// the player we ask
                   			true,	// true if this player is to play
            				atLeastOneForced,
                   			quiet1,	// we've taken a free tile
                   			MaxPly,	// from ply - 1
                   			MaxDepth,	// from step
                   			true,		// true if the parent was us
                   			0,
                   			Minus_Inf,Minus_Inf
            		);
      	alpha_beta = true;
      	save_tree = oldsave;
      	System.out.println("AB saving "+oldpos+"/"+position+" = "+(int)((oldpos*100.0)/position));
      	if(!best.same_move_p(oldbest))
      		{    System.out.println("Mismatch AB: "+best.evaluation+best.forcedLengthString());
      		}
      	else { best = oldbest;
      		}
      	}
      if(best!=null)
      	{
         if(thisPlayer.primary || (verbose>0)) 
         	{ System.out.println("expectation is " +best.evaluation+best.forcedLengthString());
         	}
        	
         MakeMove(best,thisPlayer,moveFast);
         if(verbose>0) { System.out.println("end robo "+who.trueName); }
        }
        else
        	{ continuous = false;
        	status = false;
        	}
       verbose = savedVerbose;
       return(status);
       }
    
    @Override
    public void DoGameOver()
    {	
     StopRobot();
     G.doDelay(1000);
    }
	

    /**
     * do one step of the a-b tree evaluation, for one player.
     * @param rootWho the player to be maximized by alphabeta
     * @param who the player whose move to analyze
     * @param ownView true if the move is seen from rootWho's point of view
     * @param quiet true if at least one forced move exists for the player
     * @param squeezing true if we've taken a free tile
     * @param ply is the number of ply further we will explore, 0 to apply the static eval and stop
     * @param stepn the remaining search depth
     * @param firstPlayerView true if the parent was us
     * @param step the number of steps taken by the same player
     * @param alpha the alpha-beta bound
     * @param beta the alpha-beta bound
     */
    public movespec DoMoveStep(
    										commonPlayer rootWho,					//the main player, for alpha-beta
    										commonPlayer who,    					// whose move to analyze
    										boolean ownView,     					// describes a move from rootWho's point of view
    										boolean quiet,
    										boolean squeezing,
    										int ply,					// ply to search
        									int stepn,
        									boolean firstPlayerView,
        									int step,
        									double alpha,
        									double beta
    										)		
    {
    	Vector<Object>allMoves = getBoardMoveList(who);
    	int nMoves = allMoves.size();
        // look for bail out conditions. alpha-beta might stop us here
        if(abort_search)
        	{return(null);
        	}
    	// With no legal move, a single pass move is searched so the caller still gets a result.
    	if(nMoves==0)
        	{ allMoves.addElement(new movespec(who,-1));
        	nMoves++;
        	}

    	if(verbose>1) { System.out.println("Movestep, stepn = "+stepn+" Total of "+nMoves); }

        // A single legal move at the root needs no look ahead.
        if((nMoves==1) && (stepn==MaxDepth)) { stepn = 0; }
        
    	if (nMoves > 0)
        {
        switch (Strategy)
        {	default: continuous = false;
        		System.out.println("no strategy #" + Strategy);
        		return (null);

        	case RANDOM:
        		if (rand == null)
        		{
        			rand = new Random();
        		}
        		return ((movespec) allMoves.elementAt(rand.nextInt(nMoves)));

        	case SIMPLE_MAX:
        	case ADVERSIVE:
        	{
        		movespec best = null;
        		int top = 0;
        		double bestv = -1.0;

        		// evaluate all the moves at the next level
        		for (int mv = 0; mv < nMoves; mv++)
        		{	movespec m = (movespec) allMoves.elementAt(mv);
        			// Every move gets a static score first. This scoring is also what counts
        			// positions and triggers the time check.
        			Static_Score_For_Move(rootWho, m, ownView, squeezing || !quiet, ply, stepn, 
        					firstPlayerView,
        					step);
        		}
        		// sort the moves on a static basis, then do the alternating search
        		// for the real evaluation.
        		if(alpha_beta)
        		{
           			// Best static moves first, which makes the alpha-beta cutoffs more likely.
           			movespec.sortmoves(allMoves,0,nMoves-1);
        		}
        	   	while( (top < nMoves) && robotRunning)
        		{
        			movespec m = (movespec) allMoves.elementAt(top);
        			if(verbose>1)
        				{ System.out.println("Evaluating " + m.moveString() + " at step " + stepn);
        				}
        			double prev = bestv;
        			bestv = Score_for_move(rootWho, m,ownView, quiet, squeezing,ply, stepn,
        					firstPlayerView,
        					step,alpha,beta);
        			if (verbose > 1)
        			{
        				System.out.println("Value " + m.moveString() + " at step " + stepn + " = " + bestv);
        				if(stepn==MaxDepth && firstPlayerView)
        				{System.out.println("  at step " + stepn + " is " + prev+" "+m.moveString()
        							+" : "+m.forcedLengthString());
        				}
        			}
        			// The first move is always taken as the current best.
        			boolean is_better = (top)==0;
        			if (!is_better)
        				if(delay_heuristic && (stepn==MaxDepth) 
        						&& (Math.abs(bestv-prev)<DELAY_THRESHOLD)
        						&& (m.best_move!=null))
        				{ if((m.local_evaluation>best.local_evaluation))
        					{ if(verbose>0)
        						{System.out.println("Delay: skip "
        									+prev + best.moveString()+best.forcedLengthString()); }
        						is_better = true;	// delay the win 
        					}	// end of delay special move test
        				}
        				else { is_better = (bestv > prev); }
        				if(verbose==1 && stepn==MaxDepth) 
        						{ System.out.println("Top level move "+bestv+" "+m.moveString()+" "+m.forcedLengthString()); }
        			if (is_better)
        			{
        				if (verbose>1 && stepn==MaxDepth && firstPlayerView)
        					{ System.out.println("** new best at step " + stepn + " is " + bestv + " " + m.moveString()); 
        					}
        				// Negamax bounds: the caller passes its alpha as our beta. A score at or
        				// above -beta cannot change the parent's choice, so the remaining moves
        				// are skipped.
        				if(alpha_beta && (bestv>=-beta))
        				{ alpha_beta_cutoffs++;
        				best = m;	// the move that caused the cutoff
        				break;
        				}
        				else 
        				{ alpha = Math.max(bestv,alpha);
        						best = m;
        				}
        			} else
        			{
        				// Keeps bestv as the running maximum for the next comparison.
        				bestv = prev;
        			}
        			top++;
        		}
        		if(best != null)
        		{	if(save_tree) { best.allMoves = allMoves; }
        		}

        		if(verbose>1)
        			{ System.out.println((best!=null)
        					? stepn + " Moves: expectation is " + bestv + best.moveString()+best.forcedLengthString()
        					: "No Best Move!");
        			}
        		return (best);
        	}
        }
    }
    	else if(verbose>1)
         { System.out.println("zero moves"); 
    	}
    	return(null);
    }

    /**
     * Players have all quit the game.
     */
    @Override
    public void DoPlayerQuit()
    {
    	DoGameOver();
    }

    /**
     * run a test case with a certain position
     */
    public void DoTestMove()
    { 	int saved = verbose;
    	InitBoardFromGame(true);
    	verbose=3;
        double val = EvaluatePosition(board.whoseTurn,
        		0,
        		true,
        		0,
        		true);
        verbose = saved;
        System.out.println("Value is " + val);
    }

    /**
     * good bot is independent of this.  Just notify this Goodbot thread
     * that it's time to do a turn.
     */
     @Override
     public synchronized void DoTurnStep(commonPlayer who)
    {	
    	// Requests are ignored unless continuous play is on and no new game errors appeared since
    	// the last sync.
    	if ((continuous) 
    			&& (board_errors == game.errors))	// drop pending requests if we've encounted errors
        {
            // A second request while a move is being computed is an error.
            if (robotRunning)
            {
               throw new Error("robot already running");
            }
            else
            {
             	doNotCommit = false;
            	InitBoardFromGame(false);
                playerToMove = who;
               this.bumpMe();	// get a move
             }
         }
     }   
     
     public synchronized void DoWait()
     {
         try
       {
       // Woken by notify from bumpMe, RunTestMove, StopRobot or Quit. An interrupt just returns,
       // so the loop checks again; a request made before the wait is not missed.
       if(playerToMove==null) { wait(); }
       }
       catch (InterruptedException err)
       {}
      }
    /**
     * the static evaluation of any particular position.  The higher the better
     * @param playerIndex the player or POV
     * that has just moved. We're judging the score from this position
     * @return the score of the position.
     */
    public double EvaluatePosition(int playerIndex,
    							int previousLoopScore, 
    						boolean firstPlayersView,
    						int step,
    						boolean ownView)
    {	int turn = playerColours[playerIndex];
		board.computeScores();		
    	game.players[playerIndex].UpdateLastInputTime();
        double val = 0;
    	switch (Strategy)
    	{	default:
    			throw new Error("no handler for strategy " + Strategy);
    		case ADVERSIVE:
    		{
    			// Adversarial value: own estimate minus the best opponent estimate. Seats with
    			// colour -1 are empty and skipped.
    			double ACE = evaluator.EstimateScore(board,ownView,true,turn+0,playerIndex+0,firstPlayersView,verbose>2);
    			double DEA = Minus_Inf;
    			for(int i=0;i<4;i++) 
    				{ int col = playerColours[i];
    				  if((col!=-1) && (i!=playerIndex))
        			{
        			double vv = evaluator.EstimateScore(board,false,false,col+0,i+0,!firstPlayersView,verbose>2);
        			if(vv>DEA) { DEA = vv; }
        			}
    				}
        		if(step_heuristic)
        		{
        		// Near the end (tilesLeft <= 1) extra steps are penalised instead of rewarded.
        		// Example: ACE 10, DEA 8, step 2 gives 2.4 normally and 1.6 in the endgame.
        		if(board.tilesLeft<=1) { step = -step; }
        		val = ACE-DEA+STEP_BONUS*step;
        		}
        		else { val = ACE-DEA; }
        		break;
       }

    		case SIMPLE_MAX:
    			int loops = board.loop_score[turn];
    			if(loops>15)
    			{
    				// This writes into the board's line scores. A loop above 15 that improved on
    				// the previous loop score replaces the line score.
    				if((loops > previousLoopScore) && (loops>board.line_score[turn]))
    					{ board.line_score[turn] = loops;
    					}
    			}

    			val = MyAdvantage(board.line_score, playerIndex);
    			break;
    	}
    	return (val);
    }

    /**
     *  transfer the current game state to the game board array
     */
    public void InitBoardFromGame(boolean testMove)
    {
    	board.copyFrom(game.b);
    	// A tile already placed but not committed in the game is committed so the search starts
    	// from the visible position.
    	if(board.placedPiece>0) { board.commitToTile(board.whoseTurn,board.placedPiece); }
		for(int i=0;i<4;i++)
		{
			commonPlayer p = game.players[i];
			// -1 marks an empty seat. Evaluation code skips these.
			playerColours[i] = (p==null) ? -1 : p.color % 4;
		}
		if(board.tilesOnBoard>=stop_at_ntiles) 
			{ continuous = false; 
			}
    }
    /**
	 * a unique call to incorporate the robot into a particular game.
	 * @param g the game
	 * @param name the name to report
	 */
    @Override
    public void InitRobot(commonGame g,String name,int strategy)
    {
    	game = g;
        board = new GameBoard(game.randomseed);
        System.out.println("Robo "+Strategy+" Depth "+MaxDepth+" "+name);
        continuous = true;
        setEvaluator();
        (new Thread(this,"goodbot"))
		.start();
      }                        

   


    void MakeMove(movespec m,commonPlayer who,boolean moveFast)
    {
       int tile = m.tile;
       // Tile 0 is played as a pass.
       if(tile == 0) { game.passMove(); }
       else
       { int permuted_col = m.x;
    	 int permuted_row = m.y;
    	 int orient = m.orient;
    	 // Cleared before the move is sent, because sending it can start the next player's turn.
    	 robotRunning = false;	// go ahead and let the next player start setting up
    	 // moveFast comes from doNotCommit, so test moves go through placeTileNumber.
    	 if(moveFast) 
    	 	{
    	 	game.placeTileNumber( who, permuted_col, permuted_row,tile,orient);
    	 	}
    	 else 
    	 	{ game.commitToTileNumber(permuted_col,permuted_row,tile,orient); 
    	 	}
    	 }
    }
    
    /** "my advantage" defined as my color minus max of everyone else */
    int MyAdvantage(int[]sc,int playerIndex)
    {	
    	int turn = playerColours[playerIndex];
        int nd = 0;
        for(int j=0;j<4;j++)
        {
        	int c = playerColours[j];
        	// Starts at 0, so opponents below 0 count as 0. Example: own 12, others 7 and 9 gives
        	// 3.
        	if((c!=-1) && (c!=turn)) {int v = sc[c]; if(v>nd) { nd = v; } }
        }
        return(sc[turn]-nd);
    }
    @Override
    public synchronized void Quit()
    {
        // Also wakes the thread from DoWait so run() sees exitFlag and ends.
        exitFlag = true;
        robotRunning = false;
    	notify();
    }

    @Override
    public synchronized boolean RobotPlayerEvent(int code, int mod, Rectangle r)
 	{	boolean val = false;
    	if((code==-1)
    			&& (mod==-1))	// request for a test move
    		{ if( game.b.placedPiece>0)
    			{ DoTestMove(); 
    			}
    			else { RunTestMove(game.WhoseTurn()); }
	    	val = true;
    		}
    	return(val);
    }
    public synchronized void RunTestMove(commonPlayer origin)
    {
    	doNotCommit = true;
    	InitBoardFromGame(true);
        playerToMove = origin;
        robotRunning = true;	// go ahead and let the next player start setting up
     	continuous = false;
     	// Verbose only for the next DoFullMove, which resets temp_verbose.
     	temp_verbose = 1;
    	notify();
 }
    /*robotRunning may change asynchronously, but we won't be confused
     * by transition to false.
     */
    @Override
    public boolean Running()
    {	 bumpMe();
    	 return(robotRunning);
    }
    /**
     * evaluate a move, searching further while ply and stepn permit.
     * @return the value of the move
     */
    double Score_for_move(commonPlayer root,movespec m,boolean ownView,boolean nextQuiet,boolean squeezing,int ply, int stepn, boolean firstView,int step,double alpha,double beta)
    {	boolean quiet = squeezing || !nextQuiet;
  		int tile = m.tile;
  	    commonPlayer who = m.player;
    	int turn = who.index;
    	int permuted_col = m.x;
    	int permuted_row = m.y;
    	int orient = m.orient;
    	int color = who.color;
    	if(color<0)
    		{ throw new Error("bad color"); }
    	// The colour must be non-negative. The loop score before the move feeds the SIMPLE_MAX
    	// evaluation.
    	int prevLoop = board.loop_score[color%4];
    	int tileIndex = -1;
    	double bestv = m.local_evaluation;

     	// The tile is removed in finally, so the board is restored even when the search throws.
     	try {if(tile>0)
    		{ tileIndex = board.getTileIndex(turn,tile);
    		  board.commitToTile(permuted_col,permuted_row,turn,tileIndex,orient);
    		 }
     	{
        boolean anyForced = board.atLeastOneForced(who.index);
    	
    	 	// Moves without a static score (evn < 0) are scored here.
    	 	if(m.evn<0 || verify_static_eval)
    			{if(m.evn<0) { m.evn = position++; }
    			 bestv = EvaluatePosition(m.player.index,prevLoop, quiet,step,ownView);
    			 if(verify_static_eval)
    			 {	if(bestv!=m.local_evaluation)
    			 	{ throw new Error("Mismatch in static eval");
    			 	}
    			 }
    			}
    	 if(stepn>0)
        {         	
         // No forced move and a quiet position: the turn passes, and the child's value is negated.
         if(!anyForced && quiet)
         	{	// the next player takes over
         	if(Strategy==ADVERSIVE)
         		{
	            commonPlayer nextPlayer = game.getNextPlayerIndex(who);
	            int nextMaxPly = ply;
				int nextStepn = stepn-1;
	   			boolean nextForced = board.atLeastOneForced(nextPlayer.index);
	   			// The search stops at ply 1 unless the next player has a forced move, which always
	   			// extends the search.
	   			if( (nextMaxPly>1) || nextForced)
	        		{
	            	if(verbose>1) { System.out.println("my preliminary value "+bestv); }
	            	boolean nextFirstView = firstView ? false : true;
	        		int nextPly = (nextMaxPly>1) ? nextMaxPly-1 : 0;
	        		movespec score = DoMoveStep(
	                			root,		// the player we ask
								nextPlayer,		// the player we ask
	                			false,		// this player is not to play
	        					nextForced,
								false,		// transition is not quiet
	                			nextPly,	// from ply - 1
	                			nextStepn,	// from step
	                			nextFirstView,		// true if the parent was us
	                			0,
	                			beta,alpha
	                			);
	               // A null result (aborted search) keeps the static value.
	               if(score != null)
		               	{ m.evaluation = -score.evaluation;
		           	 	 m.best_move = score;
		           	 	 bestv = m.evaluation;
		           	     if(verbose>1) { System.out.println("final value "+bestv); }
		               	}
	        		}
	         	}
         	}
         else if(ply>0)
	         	{	// the same player continues
	         	if(Strategy==ADVERSIVE)
	         		{
	         			if(verbose>1) { System.out.println("preliminary value "+bestv); }
	         			movespec score = DoMoveStep(
			                					root,
			                					m.player,
			                					ownView,
			                					anyForced,
			                					quiet,
			                					ply,	// once afoot
			                					stepn-1,
			                					firstView,
			                					step+1,
			                					alpha,beta
			                					);
	         			if(score!=null)
			               	{ m.evaluation = score.evaluation;
			           	 	 m.best_move = score;
			           	 	 bestv = m.evaluation;
			           	 	}
	         		}
	         	}
    	     }
    	}
  }
    finally
  	    {// okay to be seen in any order  	
    	if(tile>0) { board.removeTile(permuted_col,permuted_row,turn,tileIndex); } 
  	    }
    	return(bestv);
    }

    @Override
    public void StartRobot(boolean playContinuously)
    {
    	continuous = playContinuously;
    }
    /**
     * do a static evaluation of the position reached by a particular move,
     * for use in move sorting.
     * @return the static value of the move
     */
    double Static_Score_For_Move(commonPlayer root,movespec m,boolean ownView,boolean nextQuiet,int ply, int stepn, boolean firstView,int step)
    {	boolean quiet = nextQuiet;
  		int tile = m.tile;
  	    commonPlayer who = m.player;
    	int turn = who.index;
    	int permuted_col = m.x;
    	int permuted_row = m.y;
    	int orient = m.orient;
    	int color = who.color;
    	if(color<0)
    		{ throw new Error("bad color"); }
    	int prevLoop = board.loop_score[color%4];
    	int tileIndex = -1;
  		// Must be paired with the removeTile below so the board is unchanged on return.
  		if(tile>0)
    		{ tileIndex = board.getTileIndex(turn,tile);
    		  board.commitToTile(permuted_col,permuted_row,turn,tileIndex,orient);
    		 }
  			// Positions are numbered in order. These numbers drive the time check and TRAP_EVAL
  			// matching.
  			m.evn = position++;
  			// Time limits are checked only every 1000 positions to keep the check cheap.
  			if((position%1000) == 0) 
  			{ Check_Time_Limits();
  			}
  	    	boolean setv = false;
  	    	for(int i=0;i<TRAP_EVAL.length;i++) { if(m.evn == TRAP_EVAL[i])  {setv = true; break; }};
  	    	int saveV = 0;
  	    	if(setv) 
  	    	{ System.out.println("Starting Verbose for "+m.evn);
  	    		saveV = verbose; verbose=3;
  	    	}
	 		m.local_evaluation = EvaluatePosition(m.player.index,prevLoop,quiet,step,ownView);
  	 		m.evaluation = m.local_evaluation;
  	 		// Clears any line left from an earlier search so only this search's results are used.
  	 		m.best_move = null;
  	 		if(setv) { verbose = saveV; }
         if(tile>0) { board.removeTile(permuted_col,permuted_row,turn,tileIndex); } 
    	return(m.local_evaluation);
    }



    @Override
    public synchronized void StopRobot()
    {
    	robotRunning = false;
    	continuous = false;
    	notify();
    }


    public synchronized void bumpMe()
    {
    	// Notifies only when a request is waiting, so calls from Running() wake nothing otherwise.
    	if(playerToMove!=null)
    	{
    	notify();
    	}
    }

	public Vector<Object> getBoardMoveList(commonPlayer who)
	{
		return board.getBoardMoveList(who);
	}

    @Override
    public void run()
    {	G.setThreadName(Thread.currentThread(),"betterPlay");
    	while(exitFlag==false)
    	{try {
     		// Taken and cleared under the lock, so each request is handled once.
     		commonPlayer who = getPlayerToMove();
 			if(who!=null)
 			{
 			boolean fast = doNotCommit;
 			playerToMove = null;
 			doNotCommit = false;
 			try {
				DoFullMove(who,fast);
 			} finally
 			{
				// Cleared even if the move throws, so the next DoTurnStep is accepted.
				robotRunning = false;
 			}
 			}
 			else
	   		 {	
	    		 DoWait();
	   		 }
    	}
    	catch (Throwable err)
    	{	continuous = false;
    		playerToMove = null;
    		game.logExtendedError("Robot main loop",err,true);
    	}
       }	// end of infinite loop
       System.out.println("Goodbot exit");
    }
    public void setEvaluator()
    {

        evaluator = (BetterGameEvaluator)G.MakeInstance(EvaluatorClass);

    }
    public void setVerbose(int v)
    {	
    	verbose = v;
    }
}
