package online.telsazo.common;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import lib.AR;
import lib.G;
import lib.XY;

import online.shared.SharedConstants;

/**
 *  A GameBoard represents the board, plus the pieces.
 */
public class GameBoard implements GameConstants , Serializable , SharedConstants 
{
	// switch for extra consistency checking
	static final boolean CONSISTANCY_TESTS = false;
	
	static GameBoard main;
	
	String name ="Main Board";
	public int tilesLeft = 56;
	/**
	 * The number of committed tiles at which inEndgame becomes true.
	 */
	private int endgameThreshold = 44;
	public int tilesOnBoard = 0;
	
	public int maxLineScore;
    public int maxLoopScore;

	// remember which pieces each player has.  -1 means the slot is empty.
	public int[][]userPieces = new int[4][6];
	
	// map of which board positions have which tiles, -1 for empty
	public int[][]board = new int[BoardDimX][BoardDimY];
		
	// a scratch array of tiles that fit some position
	public 	int []fit = new int[56];
	
	// the best line or loop of each colour
	public int score[] = new int[4];
	
	// the longest line of each colour
	public int line_score[] = new int[4];
	
	// the longest loop of each colour
	public int loop_score[] = new int[4];
	
	// how many lines each colour has.
	public int numLines[] = new int[4];
	
	// how many oops each player has committed
	public int oopsCount[] = new int[4];
	
	// info on each line, indexed by line number and colour
	public LineInfo lineInfo[][] = new LineInfo[42][4];

	// whose turn it is
	public int whoseTurn = 0;
	/**
	 * Set once an unforced tile is committed in this turn, and cleared when the turn changes.
	 */
	public boolean freeTaken = false;
	
	/**
	 * The tile placed on the board but not yet committed, or -1 for none.
	 */
	public int placedPiece = -1;
	
	// true when the board holds a puzzle
	public boolean puzzle = false;
	
	// orientation of the tiles.
	public int tileOrientation[] = new int[57];
	
	// indicates if the position is "valid", which it won't be if one of
	// the neighbors doesn't have complementary colors and sides.
	private boolean validBoardPosition = true;

	// indicates the list of forced pieces and spaces has to be recomputed
	private boolean newForced = false;
	/**
	 * Whether placedPiece was forced in its rack when it was placed.
	 */
	public boolean placedForcedPiece = false;
	/**
	 * Whether the placing player held any forced tile at that moment.
	 */
	private boolean placedSomeForced = false;
	/**
	 * Empty cells near tiles. A value of 1 means forced, with three filled neighbours. Any other
	 * value packs distances to tiles across gaps, two digits per direction.
	 */
	private Hashtable<XY, Integer>controlledSquares = new Hashtable<XY,Integer> ();
	// indicates whether various tiles in various players' hands have a force
	private boolean forcedPiece[][]=new boolean[4][6];
	
	// true for tiles still in the bag (tile 0 never is)
	private boolean freePieces[] = new boolean[57]; 
	
	// a randomized sequence of tiles to place in the bag.
	private int tileSequence[] = new int[57];
	
	// board position of each tile, -1,-1 if not on the board
	private int [][]tilePos = new int[57][2];
	/**
	 * Scratch result of eulerNumberArray, reused on every call.
	 */
	private int[]quads = new int[4];
	private int [] playerColours = new int[]
	                                 {
		-1,-1,-1,-1};
	
	/**
	 * How many colour lines computeScores has counted through each tile, at most 3.
	 */
	private int[]scored = new int[57];
	/**
	 * Mismatched edges found by the last computeScores.
	 */
	private int mismatches =0;
	/**
	 * True while score and the line arrays match the board.
	 */
	private boolean scoreValid = false;
	private boolean[][]scoredFlags=new boolean[57][4];
	
	int randomSeed = 0;
	
	/**
	 * Axis offsets used by getLengthOfSide: dpos is where the neighbouring tiles sit, and ipos is
	 * the step along the side.
	 */
	static final int[] dposX = {2, 2, 1};
	static final int[] dposY = {0, 0, 1};
	static final int[] iposX = {1, 1, 2};
	static final int[] iposY = {-1, 1, 0};
	/**
	 * The six neighbour offsets in doubled-x coordinates, the same set as in neighbourTilePos in
	 * another order.
	 */
	static final int[] dirposX = {-2, -1, 1, -1, 1, 2};
	static final int[] dirposY = {0, -1, -1, 1, 1, 0};

	/**
	 * 
     * for a blank board with no tiles on board.  A seed of 0 uses the date.
     *
     */
	public GameBoard(int rand)
	{
		doInit(rand);
	}
	
	
    /**
     * 
     * set up the initial blank board state, then shuffle the tile sequence.
     */
	public void doInit(int rand)
	{
		doInitialize();
        // The seed is kept so that clone can build a board from the same starting shuffle.
        randomSeed = (rand==0) ? (int)G.Date() : rand;

		Random tiles = new Random(randomSeed);
		// Four passes of the swap shuffle. The same seed always gives the same sequence.
		for (int iter = 0; iter < 4; iter++)
		{	// mix up the tiles
			for (int i = 55; i > 0; i -= 1)
			{
				// nextFloat is in [0,1), so j runs from 1 to i+1. With i=55, j is 1..56. Slot 0 is
				// never moved and stays 0.
				int j = 1 + (int) ((i * tiles.nextFloat()) + 0.5);
					
				int ti = tileSequence[j];
				tileSequence[j] = tileSequence[i + 1];
				tileSequence[i + 1] = ti;
			}
		}

	}

	/**
	 * Resets all state except randomSeed. Tile 0 is never in the bag.
	 */
	public void doInitialize()
	{
		tilesLeft = 56;
		endgameThreshold = 44;
		tilesOnBoard = 0;
		scoreValid = false;
		
		
		maxLoopScore = 0;
	    maxLineScore = 0;

		newForced = false;
		freeTaken = false;
		placedForcedPiece=false;
		placedSomeForced=false;
		placedPiece=-1;
		validBoardPosition = true;
		whoseTurn = 0;
		controlledSquares.clear();
		AR.setValue(oopsCount,0);

		for (int x = 0; x < BoardDimX; x++)
		{
			for (int y = 0; y < BoardDimY; y++)
			{
				board[x][y] = -1;
			}
		}
		for (int tile = 1; tile <= 56; tile++)
		{
			tileSequence[tile] = tile;
			freePieces[tile] = true;
			tilePos[tile][0] = -1;
			tilePos[tile][1] = -1;
			tileOrientation[tile] = 0;
		}
		freePieces[0] = false;
		tileSequence[0] = 0;
		
		for (int p = 0; p < 4; p++)
		{
			for (int t = 0; t < 6; t++)
			{
				userPieces[p][t] = -1;
				forcedPiece[p][t] = false;
			}
			score[p] = 0 ;
			numLines[p] = 0;
			playerColours[p] = -1;
		}
		
	}

	/**
	 * 
	 * @param player
	 * @param info
	 * @param x
	 * @param y
	 * @return the line itself if it is a loop or its ends meet, otherwise
	 * another line with an end at x,y, or null if there is none.
	 */
	private LineInfo ConnectsWith(int player,LineInfo info,int x,int y)
	{
	        int nLines = numLines[player];
	    if(info.loop)
	    {
	    	return(info);
	    }
	    // A line whose two ends are the same cell closes on itself and is returned as its own
	    // neighbour.
	    if((info.end1X==info.end2X) && (info.end1Y==info.end2Y))
	    {
	    	return(info);
	    }
	        for(int i = 0; i < nLines; i++)
	        {
	            LineInfo line = lineInfo[i][player];
	            if(line != info)
	            {
	                if((x == line.end1X) && (y == line.end1Y)
	                		|| ((x == line.end2X) && (y == line.end2Y)))
	                {
	                		return(line);
	                }
	            }
	        }

	        return(null);
	    }

	/**
	 * step from x,y by dx,dy while the space is off the board or empty,
	 * counting the steps which have a tile at the offset x3,y3.
	 * @param x
	 * @param y
	 * @param x3
	 * @param y3
	 * @param dx
	 * @param dy
	 * @return the number of steps counted
	 */
	  private int CountLine(int x, int y, int x3, int y3, int dx, int dy)
	    {
	        int nseen = 0;
	        // The walk stops at the first filled cell on its path, or at the first step whose
	        // offset cell is empty or off the board.
	        while(!validBoardPos(x, y)
	        		|| (board[x][y] == -1))
	        {
	        		int x2 = x + x3;
	                int y2 = y + y3;
	                if(validBoardPos(x2, y2))
	                {
	                	if(board[x2][y2] != -1)
	                	{
	                		nseen++;
	                		x += dx;
	                		y += dy;
	                	} else {
	                		break;
	                	}
	                } else {
	                	break;
	                }
	        }

	        return(nseen);
	    }


	
    /**
     * Keep track of which lines are connected to each other.  "left" is one way
     * from head, "right" is the opposite.
     * @param before
     * @param player
     * @param first
     * @param second
     */
    private void LinkChain(boolean before, int player,LineInfo first,LineInfo second)
    {  
    		if((second==null) 
    			|| ((second.LLink!=null) || (second.RLink!=null)))
    		{
    			// nothing to link, or already visited this line
    			return;
    		}
    		if(before)
    		{
    			first.LLink = second;
            	if(second!=null) { second.RLink = first; }
    		}
    		else
    		{
    			first.RLink = second;
    			if (second != null) { second.LLink = first; }
            }
    	// connect in the other direction
    		LinkChain(!before,player,first,ConnectsWith(player,first,first.UNsharedX(second, -1),first.UNsharedY(second,-1)));

			// forward linking
            LinkChain(before,player,second,ConnectsWith(player,second,second.UNsharedX(first, -1),second.UNsharedY(first,-1)));
    }

    /**
     * Connect the "lines" of a particular player, forming chains
     * of left and right neighbors.
     * 
     * @param player
     */
    public void ConnectLinks(int player)
    {
        int nlines = numLines[player];
        for(int i = 0; i < nlines; i++)
        {
            // Links are cleared first because LinkChain treats any existing link as already
            // visited.
            LineInfo line = lineInfo[i][player];
            line.index = i;
            line.LLink = null;
            line.RLink = null;
            line.mploop = false;
        }

        // now link each line to the lines it connects with
        for(int i = 0; i < nlines; i++)
        {
            LineInfo line = lineInfo[i][player];
            LineInfo neighbor = ConnectsWith(player,line,line.end1X,line.end1Y);
            if(neighbor == null)
            {
               neighbor = ConnectsWith(player,line,line.end2X,line.end2Y);
            }
            if(neighbor != null)
            {
                LinkChain(true,player,line,neighbor);
            }
        }

    }


    /**
     * 
     * @param	m the move to test.  This is likely to be a move 
     * generated by the player as part of a search.
     * @return true if the move is currently legal on this (this) board
     */
    public boolean LegalMoveP(movespec m)
    {
    	Vector<Object>ml = getBoardMoveList(whoseTurn,null);
        int nmoves = ml.size();
        for(int i = 0; i < nmoves; i++)
        {
            movespec sp = (movespec) ml.elementAt(i);
            if(tilesOnBoard == 0)
            {	// first moves are not about position
            		// First-move candidates all sit at the centre, so the test move's own x,y are
            		// copied in before comparing.
            		sp.x = m.x;
            		sp.y = m.y;
            }
            if(sp.same_move_p(m))
            {
            		return(true);
            }
        }

        return(false);
    }

    public int RandomTile()
    {
        // The bag is tileSequence[1..tilesLeft], drawn from the top, so the next tile is
        // tileSequence[tilesLeft].
        int sq = tileSequence[tilesLeft];
        if(!freePieces[sq])
        {
            throw new Error("Next tile is not free!");
        }

        return(sq);
    }

    //
    // return a tile to the bag
    //
    public void ReturnTile(int pn)
    {
        if(pn != -1)
        {
            if(freePieces[pn])
            {
                throw new Error("tile " + pn + " is already free!");
            }

            freePieces[pn] = true;
            // tilesLeft is raised first so that reSequenceTile puts the returned tile in the new
            // top slot, making it the next one drawn.
            tilesLeft++;
            reSequenceTile(pn);
        }
    }

    /**
     * take the next free tile from the bag and add it to the player's rack.
     * @param pl
     * @param tIndex
     * @return the tile taken, or -1 if the bag is empty
     */
    synchronized public int TakeFreeTile(int pl, int tIndex)
    {	int n = tilesLeft;
        if(n>0)
        {
	        // When the bag is empty this returns -1 and leaves the rack slot untouched.
	        int p = userPieces[pl][tIndex] =  tileSequence[n];
	        freePieces[p] = false;
	        tilesLeft--;
	        tileOrientation[p]=0;
	        newForced = true;
	        return(p);
        }
        return(-1);
    }
    /**
     * take a tile from the free bag to somebody's rack.
     * @param pl
     * @param tIndex
     * @param pn
     * @param col
     */
    synchronized public void TakeTile(int pl, int tIndex, int pn,int col)
    {
        // A pn of 0 or less only writes the rack slot, which clears it when pn is -1.
        if(pn > 0)
        {
            if(!freePieces[pn] || (tilesLeft == 0))
            {
                throw new Error("tile " + pn + " not free, taken by player " + pl);
            }
            
            // The chosen tile is swapped into the top slot before tilesLeft drops, so the bag
            // prefix still holds exactly the free tiles.
            reSequenceTile(pn);
            freePieces[pn] = false;
            tileOrientation[pn]=0;
            tilesLeft--;
        }
        userPieces[pl][tIndex] =  pn;
        playerColours[pl] =col;
        newForced = true;
    }

    void Verify_Fit(int n)
    {
        if(n > 0)
        {
            for(int ii = 0; ii < n; ii++)
            {
                // Each of the first n fit entries must fit some forced place.
                if(numberOfPlacesForced(fit[ii],true) == 0)
                {
                    throw new Error("not forced! " + fit[ii]);
                }
            }
        }
    }
    
		//
		// does (x,y) have at least one filled neighbor?
		//
		public boolean adjacentSpace(int x, int y)
		{   
			if(validBoardPos(x, y) && (board[x][y] == -1))
			{
				for(int dir = 0; dir < 6; dir++)
				{
					int x1 = dxs[dir] + x;
					int y1 = dys[dir] + y;
					if(validBoardPos(x1, y1) && (board[x1][y1] != -1))
					{	return(true); 
					}
				}
	            // On an empty board only the centre, 32,18, counts as adjacent.
	            if(tilesOnBoard == 0) 
	            	{
	            	if((x == 32) && (y == 18))
	            	{	return(true); 
	            	} 
	                }
			}
	
			return(false);
		}


    //
    // return true if a player has all tiles on the board
    //
    public boolean allMinePlaced(int i)
    {	
        for(int j = 0; j < 6; j++)
        {	
            if(userPieces[i][j] != -1)
         {
             return(false);
         }
        }

        return(true);
    }
    
    public boolean allPlaced()
    {	return 
    	((placedPiece<=0)
    		&& (tilesOnBoard==56));
    	
    }
    public boolean allPlacedSlow()
    {	int np = userPieces.length;
    	for(int p = 0; p<np;p++)
    	{
    		if(!allMinePlaced(p)) { return(false); }
    	}
    	return(true);
    }

    //
    // return true if a player has at least one forced tile
    //
    public boolean atLeastOneForced(int pl)
    {	
        if(newForced)
        {
            checkForced();
        }

        for(int i = 0; i < 6; i++)
        {	int pn = userPieces[pl][i];
            if((pn != -1) 
               	&& ((pn==placedPiece) ? placedForcedPiece : forcedPiece[pl][i]))
           
            {
                return(true);
            }
        }

        return(false);
    }

    /**
     * 
     * return a string describing the position of the tiles on the board,
     * for the purpose of uniquely identifying a position.
     */
    public String boardSummary()
    {	
        // Any uncommitted placed tile is taken off the board first, so the summary lists committed
        // tiles only. This call changes the board.
        removePlacedPiece();
        String ans = "";
        for(int i = 1; i <= 56; i++)
        {	int x = tilePos[i][0];
            int y = tilePos[i][1];
            int o = tileOrientation[i];
            if((x > 0) && (y > 0))
            	{ans += " "+i+"@"+x+","+y+" "+o;
            	}
        }
        return(ans);
    }

	public int boardXSize()	{ return(BoardDimX); }
	public int boardYSize() { return(BoardDimY); }
	public int centerX()   { return(32); }
	public int centerY()   { return(18); }

	@Override
	public GameBoard clone()
	{	
		// copyFrom with undo false keeps any uncommitted placed tile.
		GameBoard newb = new GameBoard(randomSeed);
		newb.copyFrom(this,false);
		return(newb);
	}
	/**
	 * update the board and the rack to represent having committed
	 * @param pl
	 * @param tIndex
	 */
	synchronized public void commitToTile(int pl,int tIndex)
	{	
		int placing = userPieces[pl][tIndex];				
        	if(placing!=-1)
        	{
            	// remove from the player's tray
            	userPieces[pl][tIndex] = -1;
            	// Committing an unforced tile uses up the free move for the turn, and committing a
            	// forced tile does not. setWhoseTurn clears the flag when the player changes.
            	freeTaken |= !placedForcedPiece;
             	forcedPiece[pl][tIndex] = false;
            	placedForcedPiece=false;
            	placedPiece=-1;
            	setValid(true);
        	}
	}
	
	synchronized public void commitToTile(int cx, int cy, int pl, int tIndex,int orientation)
	{
		placeTile(pl,tIndex,cx,cy,orientation);
		commitToTile(pl,tIndex);
	}

    /**
     * compute the scores of this position.  The values will be stored in "score".
     * @return half the number of mismatched sides
     */
    public synchronized int computeScores()
    {
    // A cached result, or an invalid position outside a puzzle, returns the last mismatch count
    // and leaves score and the line arrays as they were.
    if(scoreValid || (!validBoardPosition && !puzzle)) { return(mismatches/2); }
    if(newForced) { checkForced(); }
        mismatches = 0;
        for(int i0 = 0; i0 < 4; i0++)
        {
            score[i0] = 0;
            line_score[i0] = 0;
            loop_score[i0] = 0;
            numLines[i0] = 0;
        }

        maxLoopScore =0;
        maxLineScore =0;

        if(tilesOnBoard == 0)
        {
            return(0);
        }
        

        for(int i = 1; i < 57; i++)
        {
            scored[i] = 0;
            scoredFlags[i][0]=false;
            scoredFlags[i][1]=false;
            scoredFlags[i][2]=false;
            scoredFlags[i][3]=false;
        }
        boolean done = false;
        // Passes repeat until one starts no new walk. A tile carries three colours, so
        // scored[tile] reaches 3 once every line through it has been counted.
        while(!done)
        {
            done = true;
            for(int tile = 1; tile < 57; tile++)
            {	if((tilePos[tile][0]>=0) && (scored[tile] < 3))
            	{
                    // find the first side whose colour hasn't been scored yet
                    int pside = 0;
                    int playerN = -1;
                    while(pside < 6)
                    {
                    		playerN = colourOnSide(tile,tileOrientation[tile] ,pside);
	                        if((playerN != -1) && !scoredFlags[tile][playerN])
	                            {break;}
                        pside++;
                    }
                    if(pside==6) 
                    	{throw new Error("Error computing scores: no non-scored colour found for tile "+tile
                    			+" at ("+tilePos[tile][0]+","+tilePos[tile][1]+")");
                    }
                    done = false;
                    scoredFlags[tile][playerN] = true;
                    scored[tile]++;
                    int startSide = pside;
                    int count0 = 1;
                    // This walks the line out through pside. The neighbour is entered on the
                    // opposite side (pside+3) and left by its other side of the same colour. The
                    // walk stops at an empty or off-board cell, at a colour change, or back at the
                    // starting tile.
                    int nextptr = neighbourTilePos(tile,pside);
                    int nexttile = neighbourTileNum(nextptr);
                    int nextside = myMod6(pside+3);
                    
                    while((nexttile!=-1) && (nexttile!=tile) &&
                    		((playerN == colourOnSide(nexttile, tileOrientation[nexttile] , nextside))))
                    {	scored[nexttile]++;
                    	scoredFlags[nexttile][playerN]=true;
                        count0++;

                        pside = oppositeTileSide(nexttile,tileOrientation[nexttile] ,nextside);

                        nextptr = neighbourTilePos(nexttile,pside);
                        nexttile = neighbourTileNum(nextptr);
                        nextside = myMod6(pside+3);
                    }
                    //
                    // detect a mismatch for counting purposes.  Ordinarily we'll never
                    // generate complete mismatches.
                    //
                    if((nexttile!=-1) && (playerN != colourOnSide(nexttile, tileOrientation[nexttile] , nextside)))
                    {
                        mismatches++;
                    }

                    // Anything other than a closed return to the start is an open line, so it is
                    // also followed out from the other end of the start tile's colour.
                    if((nexttile != tile) ||
                    		(playerN != colourOnSide(nexttile, tileOrientation[nexttile] , nextside)))
                    {	int endptr = nextptr;
                    	// follow the line from the other side of the starting tile
                        int rx = (endptr/1000)-10;
                        int ry = (endptr%1000)-10;
                        pside = oppositeTileSide(tile, tileOrientation[tile], startSide);
                        endptr = neighbourTilePos(tile,pside);
                        pside += 3;
                        pside = myMod6(pside);
                        nexttile = neighbourTileNum(endptr);
                        while((nexttile!=-1) && (playerN == colourOnSide(nexttile, tileOrientation[nexttile] , pside)))
                        {
                        	scored[nexttile]++;
                            count0++;
                            scoredFlags[nexttile][playerN]=true;

                            nextside = oppositeTileSide(nexttile,tileOrientation[nexttile] ,pside);
                            endptr = neighbourTilePos(nexttile,nextside);
                            nextside += 3;
                            pside = myMod6(nextside);
                            nexttile = neighbourTileNum(endptr);
                        }

                        if((nexttile!=-1) && (playerN != colourOnSide(nexttile, tileOrientation[nexttile] , pside)))
                        {
                            mismatches++;
                        }

            			line_score[playerN] = Math.max(line_score[playerN],count0);
            			maxLineScore = Math.max(maxLineScore,count0);
                        
                        // keep track of the (end1, end2) coordinates of the line.
                        if(!puzzle)
                        {	int rx2 = (endptr/1000)-10;
                        	int ry2 = (endptr%1000)-10;
                        	int e1d, e2d;
                        	e1d = distanceToControl(rx,ry);
                        	e2d = distanceToControl(rx2,ry2);
    
                        	// An end cell with no control entry gets the negated length of the
                        	// side it lies on instead.
                        	if(e1d==0)
                        	{ e1d = -getLengthOfSide(rx,ry); }
                        	if(e2d==0)
                        	{ e2d = -getLengthOfSide(rx2,ry2); }
                        	
	                        // lineInfo holds at most 42 entries per colour.
	                        lineInfo[numLines[playerN]][playerN]=
	                        	new LineInfo(count0,rx,ry,rx2,ry2,e1d,e2d);
	                        numLines[playerN]++;
                        }
                    }
                    else
                    {
                        // A closed loop counts each tile twice, and tilesOfColorOnBoard divides
                        // loop lengths by 2 to undo this.
                        count0 *= 2;
                        loop_score[playerN] = Math.max(loop_score[playerN],count0);
                        maxLoopScore = Math.max(maxLoopScore,count0);
                        
                        lineInfo[numLines[playerN]][playerN]=new LineInfo(count0);
                        numLines[playerN]++;
                    }
        			score[playerN] = Math.max(score[playerN],count0);
            	}
            }
        }
        // Outside a puzzle any mismatch is an error. Puzzles may be scored while only partly
        // solved.
        if((mismatches != 0) && !puzzle)
        {
        	throw new Error((mismatches/2)+" Mismatched tiles");
        }
        scoreValid = true;
        return(mismatches/2);
    }

    /** return an Enumeration of the controlled squares */
    public Enumeration<XY> controlledSquares()
    {	if(newForced) {checkForced(); }
    	return controlledSquares.keys();
    }
    
    

    /**
     * copy the gameboard state from another object.
     */
    public void copyFrom(GameBoard from)
    {
    	copyFrom(from,true);
    }
    /**
     * copy the gameboard state from another object.
     */
    public void copyFrom(GameBoard from,boolean undo)
    {	doInitialize();

        randomSeed = from.randomSeed;
        if(undo)
        {	removePlacedPiece();
        	placedPiece = -1;
        }
        else
        {	placedPiece = from.placedPiece;
        }
        int [][]fup = from.userPieces;
        boolean [][]ffp = from.forcedPiece;

        int pl=0;
        for(int p = 0; p < 4; p++, pl++)
        {
            for(int ii = 0; ii < 6; ii++)
            {
                userPieces[pl][ii] = fup[p][ii];
                forcedPiece[pl][ii] = ffp[p][ii];
            }
        }
        int [][]ftpos = from.tilePos;
        int []ftori = from.tileOrientation;
        boolean []ffree = from.freePieces;
        int []fts = from.tileSequence;
        
        for(int ii = 1; ii <= 56; ii++)
        {	int[]tp = tilePos[ii];
        	int[]ftp = ftpos[ii];
        	
            tp[0] = ftp[0];
            tp[1] = ftp[1];
            tileOrientation[ii] = ftori[ii];
            if((tp[0] >= 0) && (tp[1] >= 0))
            {
                // board is rebuilt from tilePos, since doInitialize cleared every cell first.
                board[ftp[0]][ftp[1]] = ii;
            }

            freePieces[ii] = ffree[ii];
            tileSequence[ii] = fts[ii];
        }
        
        whoseTurn = from.whoseTurn;
        puzzle = from.puzzle;
        tilesLeft = from.tilesLeft;
        endgameThreshold = from.endgameThreshold;
        tilesOnBoard = from.tilesOnBoard;
        whoseTurn = from.whoseTurn;
        freeTaken = from.freeTaken;
        
        scoreValid=false;
        // The tentative placement flags are not copied. With undo false, placedPiece is copied but
        // placedForcedPiece starts false.
        placedForcedPiece=false;
        placedSomeForced=false;
        newForced = from.newForced;
        validBoardPosition = from.validBoardPosition;
        AR.copy(oopsCount,from.oopsCount);
        controlledSquares.clear();
        
        // Enumerating from.controlledSquares() may first recompute the source's forced spaces if
        // they are stale.
        Enumeration<XY> en = from.controlledSquares();
        while(en.hasMoreElements())
        {
        	XY point = en.nextElement();
        	this.setIsControlled(point.x,point.y,from.controlledSquares.get(point));
        }

        if(!validBoardPosition)
        {
        	System.out.println("copy in invalid state "+this);
        }
        // Puzzles skip the forced-space computation.
        if(!puzzle) { checkForced(); }
    }


    /**
     * count the first n tiles in the fit array which fit in more than
     * one forced place.
     */
    public int count_lookalikes(int n, boolean okProtect)
    {
        int no = 0;

        for(int ii = 0; ii < n; ii++)
        {
            int k = numberOfPlacesForced(fit[ii],okProtect);
            // Tiles with 2 or more forced places are counted, since k is never negative.
            if((k != 0) && (k != 1))
            {
                no++;
            }
        }

        return(no);
    }

    /* the distance to forced (1) for x,y if nothing is placed there */
    public int distanceToControl( int x, int y)
    {
    	Integer ans2 = controlledSquares.get(new XY(x,y));
    	return(minDistanceToControl(ans2));
    }
    /* the distance to forced (1) for x,y if nothing is placed there */
    public int distanceToControl( XY pp)
    {
    	Integer ans2 = controlledSquares.get(pp);
    	return(minDistanceToControl(ans2));
    }


    public boolean forcedPiece(int rackPlayer,int tIndex)
    { 	
    	if(newForced) 
    		{ checkForced(); }
    	
    	int placed = userPieces[rackPlayer][tIndex];
    	return((placed==placedPiece ) 
    			? placedForcedPiece
    	    	: forcedPiece[rackPlayer][tIndex]) ;
    }
    
    /**
     * store the forced tiles in any rack which fit x,y into the fit array,
     * starting at pbias.
     * @param x
     * @param y
     * @param pbias
     * @return the number of tiles stored
     */
    public int forcedTilesInAnyRackFit(int x, int y, int pbias)
    {
        int nn = 0;

        for(int pl = 0; pl < 4; pl++)
        {
            for(int ii = 0; ii < 6; ii++)
            {
                if(forcedPiece[pl][ii])
                {
                	if(tileFits(x, y, userPieces[pl][ii]))
	                    {
	                        fit[nn + pbias] = userPieces[pl][ii];
	                        nn++;
	                    }
                }
            }
        }
        return(nn);
    }
    public int forcedTilesInOtherRackFit(int x, int y, int pl, int pbias)
    {
        int nn = 0;

        for(int p = 0; p < 4; p++)
        {
            if(p != pl)
            {
	            for(int ii = 0; ii < 6; ii++)
	            {
	                if(forcedPiece[p][ii])
	                {
	                	if(tileFits(x, y, userPieces[p][ii]))
	                    {
	                        fit[nn + pbias] = userPieces[p][ii];
	                        nn++;
	                    }
	                }
	            }
            }
        }

        return(nn);
    }
  public int forcedTilesInRackFit(int x, int y, int pl, int pbias)
    {
        int nn = 0;

        for(int ii = 0; ii < 6; ii++)
        {
            if(forcedPiece[pl][ii])
            {
            	int placed = userPieces[pl][ii];
            	if((placed!=placedPiece) && tileFits(x, y, placed))
                {
                    fit[nn + pbias] = userPieces[pl][ii];
                    nn++;
                }
            }
        }

        return(nn);
    }

    public Vector<Object> getBoardMoveList(int pl,commonPlayer player)
    {
    	Vector<Object> mvec = new Vector<Object>();

    	// A player holding any forced tile may only play forced tiles.
    	boolean forcePlayer = atLeastOneForced(pl);
    	if(tilesOnBoard==0)
    	{	// first moves are more or less easy
    		// On an empty board every tile goes to the centre with orientation 0, so position
    		// plays no part.
    		for(int j=0; j<6; j++)
    		{	int placed = userPieces[pl][j];
    			forcedPiece(pl,j);
    			if(placed!=-1)
    			{	if(!forcePlayer || forcedPiece(pl,j))
    				{
    				mvec.addElement(new movespec(player,j, centerX(),centerY(), placed, 0,false));
    				}
    			}
    		}
    	}
    	else
    	{
    	//
    	// for every tile on the board, check the half dozen spaces
    	// surrounding that tile for validity
    	//
    	positionidx = 0;
        for(int piece = 1; piece<=56; piece++)
        {	int[]tp = tilePos[piece];
        	int px = tp[0];
        	int py=tp[1];
        	boolean commonPlacePlayersForced = inEndgame();
        	
            if((px > 0) && (py > 0))
            {
            	//
            	// visit all neighboring positions
                for(int ii = 0; ii < 6; ii++)
                {
                    int xOffs = dxs[ii] + px;
                    // newPosition reports each empty cell once, even though it borders several
                    // tiles.
                    int yOffs = dys[ii] + py;
                    // only consider positions never visited before
                    if(newPosition(xOffs,yOffs)
                    	&& adjacentSpace(xOffs,yOffs))
                    	{
                    	//
                    	// this player is going to place a tile, try every tile in the
                    	// player's rack in every orientation
                    	//
                    	for(int j=0; j<6; j++)
                    	{	int placed = userPieces[pl][j];
                    		boolean forced = forcedPiece(pl,j);
                    		if((placed!=-1) 
                    			&& (!forcePlayer || forcedPiece(pl,j)))
                    		{	// forced pieces need at least 3 neighbors, others
                    			// need an uncontrolled space outside the endgame
                    			if(forced
                    				? (numberOfSides(xOffs,yOffs)>=3)
                    				: (commonPlacePlayersForced || notControlled(xOffs,yOffs)))
                    			{	
                    			for(int orient=0; orient<6; orient++)
                    				{
                    				if(validSidesTest(placed,orient,xOffs,yOffs)
                    						&& (commonPlacePlayersForced || validSpacesTest(placed,orient,xOffs,yOffs)) )
                    				{
                    				movespec mm = new movespec(player,j,xOffs,yOffs,placed,orient,forced);
                    				if(commonPlacePlayersForced) { mm.comment="E"; }
                    				mvec.addElement(mm);
                    				}
                    			}
                    		}
                    	}
                    }  	
                }
            }
        }

        }

    	}
        return mvec;
    	
    }
    public synchronized Vector<Object> getBoardMoveList(commonPlayer player)
    { return(getBoardMoveList(player.index,player)); }
    
    public int getBoardTile(int x,int y)
    {	return(board[x][y]);
    }
    /**
     * return the x,y of a tile on the board, or null if it isn't on the board.
     * @param pn
     * @return
     */
    public synchronized XY getBoardXY(int pn)
    {	int x = tilePos[pn][0];
        int y = tilePos[pn][1];
        return(((x>=0) && (y>=0)) ? new XY(x,y) : null);
    }

    public int getDistanceToControl(int x,int y)
    {
        int distance = 0;
        for(int ii = 0; ii < 6; ii++)
    	{
            int dx = dxs[ii];
            int dy = dys[ii];
            int x1 = x+dx;
            int y1 = y+dy;
            if(validBoardPos(x1, y1) && (board[x1][y1] == -1))
            {
            	x1+=dx;
            	y1+=dy;
                int nn = 2;
                while(validBoardPos(x1, y1))
                {
                    if(board[x1][y1] != -1) 
                    	{
                        // Each direction that crosses a gap and reaches a tile adds a two-digit
                        // field. Tiles 2 and 3 steps away in two directions give 2*100+3 = 203. nn
                        // starts at 2, so a field is never 1, which stays reserved for forced
                        // spaces.
                        distance = (distance * 100) + nn;
                        break;
                    	}
                    x1+=dx;
                    y1+=dy;
                    nn++;
                    
                }
            }
    	}

    return(distance);
    }

    public String getName() 
    {
    	return name;
    }
    /**
     * 
     * get the rack slot (0..5) of a tile.
     * @param rackPlayer
     * @param mm
     * @return
     */
    public int getTileIndex(int rackPlayer,int mm)
    { 
    for(int ii = 0; ii < 6; ii++)
    {
        if(userPieces[rackPlayer][ii] == mm)
        {
            return(ii);
        }
    }
    throw new Error("tile "+mm+" not found");
    }

    //
    // return true if any other player has a tile in the rack
    //
    public boolean hasTilesInOtherRack(int pl)
    {	
        for(int p = 0; p < 4; p++)
        {
            if(p != pl)
            {
	            for(int i = 0; i < 6; i++)
	            {	
	        		if(userPieces[p][i] != -1)
	        		{
	        			return(true);
	        		}
	            }
            }
        }

        return(false);
    }
    //
    // return true if a player has a tile in the rack
    //
    public boolean hasTilesInRack(int pl)
    {
        for(int i = 0; i < 6; i++)
        {	
        	if(userPieces[pl][i] != -1)
        		{
        		return(true);
        		}
        }
        return(false);
    }
 
	/**
	 * the game is more or less over
	 * @return
	 */
    public final boolean inEndgame()
    {	return((tilesOnBoard-((placedPiece>0) ? 1 : 0))
    			>=endgameThreshold) || (tilesLeft==0); 
    }

	public boolean isForced(int x, int y)
	{	return(distanceToControl(x, y) == 1);
	}
	public boolean isForced(XY p)
	{	return(distanceToControl(p) == 1);
	}



    /**
     * 
     * return true if the current position is a valid triangle: the width
     * and height match the tile count, with 3 corner tiles having 2 neighbors,
     * 6 tiles having 4 and one tile having 6.
     */
    public synchronized boolean isValidTriangle()
    {
        int maxx = 0;
        int maxy = 0;
        int minx = 9999;
        int miny = 9999;
        boolean full = true;
       
        int pieceCount[] = new int[7];

        for(int pn = 0; full && (pn <= 56); pn++)
        {	int[] pt = tilePos[pn];
            int x = pt[0];
            int y = pt[1];
            if((x > 0) && (y > 0))
            {
            	minx = Math.min(minx,x);
            	maxx = Math.max(maxx,x);
            	miny = Math.min(miny,y);
            	maxy = Math.max(maxy,y);
                int nconnect = numberOfSides(x, y);
                pieceCount[nconnect]++;
                full &= nconnect >= 2;
            }
        }
        
        // x positions in a row are 2 apart, hence the halving. For 10 tiles in rows of 1 to 4, nx
        // is 10/2-1 = 4 and width and height are both 4. That shape has 3 corners with 2
        // neighbours, 6 edge tiles with 4 and 1 centre tile with 6.
        int xSize = (maxx-minx)/2+1;
        int nx = tilesOnBoard/2;
        nx = nx-1;
        
        int ySize = maxy-miny+1;

        return((validBoardPosition 
        		&& (xSize==nx) 
        		&& (ySize==nx)
        		&& (pieceCount[2]==3) 
        		&& (pieceCount[4]==6) 
        		&& (pieceCount[6]==1)));
    }

	 int minDistanceToControl(Integer ai)
	 {
	 	if(ai==null) { return(0); }
	 	int ii = ai;
	    // A value under 100 is a single distance. 203 gives min(2,3) = 2. With three packed
	    // fields, ii/100 still holds two of them.
	    return(ii<100 ? ii : Math.min(ii/100,ii%100));
	 }
	public String moveSummary()
	{
		return(""+whoseTurn+" "+freeTaken);
	}
	public int nLegalMoves(commonPlayer player)
	{	if(allMinePlaced(player.index)) { return(-1); }
		Vector<Object>v = getBoardMoveList(player);
		return(v.size());
	}
	public synchronized int nLegalMovesRecheck(commonPlayer player)
	{	newForced = true;
		return(nLegalMoves(player));
	}
    public int nTilesAdjacent(int x, int y)
    {
        int ngoodsides = 0;
        for(int i = 0; i < 6; i++)
        {
            int x1 = dxs[i]+x;
            int y1 = dys[i]+y;
            if(validBoardPos(x1,y1) && (board[x1][y1] != -1))
            {
                ngoodsides++;
            }
        }

        return(ngoodsides);
    }


    /** 
     * true if x,y is not controlled at a distance greater than 1.
     */
	public boolean notControlled(int x,int y)
	{	Integer ans2 = controlledSquares.get(new XY(x,y));
		int ans = (ans2==null ? 0 : ans2);
		// Absent squares (0) and forced squares (1) both count as not controlled. Any packed
		// distance of 2 or more counts as controlled.
		return(ans<=1);
	}


    /**
     * 
     * return the number of forced places where Tile ft fits
     */
    public int numberOfPlacesForced(int ft,boolean okProtected)
    {	int nn = 0;
        for(Enumeration<XY> ee=controlledSquares();
        		ee.hasMoreElements();
        	) 
    	{
        XY p = ee.nextElement();
        // Only squares with a distance of exactly 1 are forced.
        if((minDistanceToControl(controlledSquares.get(p))==1)
        		&& tileFits(p.x,p.y,ft,okProtected))
        { nn++; }
    	}
        return(nn);
    }

    /**
     * return the number of neighbors of x,y
     */
    public int numberOfSides(int x, int y)
    {
        int numberOfSides = 0;
        for(int ii = 0; ii < 6; ii++)
        {
            int x1 = dxs[ii] + x;
            int y1 = dys[ii] + y;
            if(validBoardPos(x1,y1)
            		&& (board[x1][y1] != -1))
            {
                numberOfSides++;
            }
        }

        return(numberOfSides);
    }



    /**
     * Test if this set of coordinates has been recorded since
     * the last reset.  If not, record it, and return true
     */
    int positions[]=new int[8*21];
    int positionidx=0;
    private boolean newPosition(int x,int y)
    {	int key = (y * BoardDimX) + x;
        for(int lim=0; lim<positionidx; lim++) 
        	{ if(positions[lim]==key) { return(false); }}
        positions[positionidx++]=key;
        return(true);
    }


    /**
     * to more efficiently permute the tile orientations, we precompute 
     * all the colors and sides.  This data is static, accessed directly
     * by the static routines.
     * 
     * Every tile has 3 pairs of sides, each pair with the same colour.
     * The pair are defined by the type as follows:
     * <> "type" 0, the pair includes positions pos-1, pos
     * <> "type" 1, the pair includes positions pos-1, pos+1
     * <> "type" 2, the pair includes positions pos, pos+3
     * The cost is that you may need an extra myMod6(side-orient) to index into these
     * arrays.
     */
    private final static int [][]ColorOnSide = new int[57][6];
    private final static int [][]OppositeTileSide = new int[57][6];
    static { for(int i = 1; i <= 56; i++)
    	{	
    		for(int ss=0;ss<6;ss++)
    		{	ColorOnSide[i][ss] =  calcColourOnSide(i,ss);
    			OppositeTileSide[i][ss] = calcOppositeTileSide(i,ss);
    		}
    	}
    }
    /**
     * Each tile row holds three (colour, pair type, base side) triples, and a side takes the
     * colour of the pair that contains it. 0 is returned if no pair matches.
     */
    private static int calcColourOnSide(int tileNumber, int side)
    {
        for(int sn = 0; sn < 9; sn+=3)
        {
            int pairType = tiles[tileNumber][sn + 1];
            int basePos = tiles[tileNumber][sn + 2];
            if((pairType == 0))
            {
                if((side == basePos) || (side == myMod6(basePos - 1)))
                {
                    return(tiles[tileNumber][sn]);
                }
            }
            else if(pairType == 1)
            {
                if((side == myMod6(basePos - 1)) || (side == myMod6(basePos + 1)))
                {
                    return(tiles[tileNumber][sn]);
                }
            } else if(pairType == 2)
            {
                if((side == basePos) || (side == myMod6(basePos + 3)))
                {
                    return(tiles[tileNumber][sn]);
                }
            }
        }
        return(0);
    }
    /**
     * compute the other side of the tile joined to the given side by the
     * same colour, without regard to the tile's orientation.
     * @param tileNumber
     * @param side
     * @return
     */
    private static int calcOppositeTileSide(int tileNumber, int side)
    {
        // Reads the same triples as calcColourOnSide, starting from offset 1. Results are left
        // unreduced, and oppositeTileSide applies myMod6.
        for(int sn = 1; sn < 8; sn+=3)
        {
            int pairType = tiles[tileNumber][sn];
            int basePos = tiles[tileNumber][sn + 1];
            if((pairType == 0))
            {
                if((side == basePos))  { return(basePos-1); }
                if((side == myMod6(basePos - 1)))  { return(basePos); }
            }
            else if(pairType == 1)
            {
                int base1=basePos-1;
                if((side == myMod6(base1))) { return(basePos+1); }
                basePos++;
                if((side == myMod6(basePos))) { return(base1); }
            } else if(pairType == 2)
            {
                if((side == basePos))  { return(basePos+3); }
                if((side == myMod6(basePos + 3)))  { return(basePos); }
            }
        }
        return(-1);
    }




    private synchronized void checkForced()
    {	if (validBoardPosition)
    	{   
	    int pn = formForcedList();
        for(int p = 0; p < 4;  p++)
        {
            for(int ti = 0; ti < 6;  ti++)
            {
                forcedPiece[p][ti] = false;
            }
        }
        if(pn > 0)
        {
        	for(Enumeration<XY> e=controlledSquares.keys();
        		e.hasMoreElements(); )
        	{
        	XY pt = e.nextElement();
            int tx0 = pt.x;
            int ty0 = pt.y;
            if (isForced(pt))
            	{
            for(int p = 0; p < 4;  p++)
            {
                for(int ti = 0; ti < 6;  ti++)
                {	int tile = userPieces[p][ti];
                	if(tile!=-1)
                	{
                		// A rack tile is forced if it fits any forced space. tileFits ignores the
                		// empty-space rules in the endgame.
                		forcedPiece[p][ti] |= tileFits(tx0, ty0, tile);
                	}
                }
            }
            	}
            }
        }
        newForced = false;
    	}
    }


    /**
     * return the colour on the given tile on the given side
     * 
     * @param num
     * @param rot
     * @param side
     */
    private int colourOnSide(int num, int rot, int side)
    {
        // ColorOnSide is indexed by the unrotated side, so the rotation is taken off first. With
        // rot 2, side 0 reads entry 4.
        return(ColorOnSide[num][myMod6(side-rot)]);
    }
    
    /**
     * the side of the neighbouring tile reached through the given side,
     * taking the tile's orientation into account.
     */
    private final int oppositeTileSide(int num, int rot, int side)
    {
        // The stored opposite side can be out of range, such as basePos-1 or basePos+3. The final
        // myMod6 brings it back into 0..5 after the rotation is added back.
        return(myMod6(OppositeTileSide[num][myMod6(side-rot)] + rot));
    }
    
	/**
	 * make a list of all controlled spaces next to the tiles on the board.
	 * @return the number of newly forced spaces
	 */
    private int formForcedList()
    {	controlledSquares.clear();
    	int fcount = 0;
    	for(int tx = 1; tx<=56; tx++)
    	{	
    		int[]pp = tilePos[tx];
    		int x = pp[0];
    		int y = pp[1];
    		if((x!=-1)
    			&& (y!=-1)
    			&& (board[x][y]==tx))
    		{
    		for(int ti = 0;  ti < 6; ti++)
            {
    			int tx1 = dirposX[ti] + x;
            	int ty1 = dirposY[ti] + y;
            	if((validBoardPos(tx1,ty1))
                		&& (board[tx1][ty1] == -1))
                {
                    	if(threeSides(tx1,ty1))
                    	{
                    	if(!isForced(tx1,ty1))
                    	{ setIsControlled(tx1,ty1,1); fcount++; }
                    	}
                    	else
                    	{
                    	// store the distance from the space to the nearest tiles
                    	 int dist = getDistanceToControl(tx1,ty1);
                    	 if(dist!=0)
                    	 {
                    		 setIsControlled(tx1,ty1,dist);
                    	 }
                    	}
                }
            }
    		}
        }
    	return fcount;
    }
    /**
     * get the length of the side containing x,y, so we know how long a path
     * has to be to connect the ends of the sides.
     * 
     * @param x
     * @param y
     * @return
     */
    private int getLengthOfSide(int x,int y)
    {	if(!validBoardPos(x,y)) { return(0); }
    	int max = 0;
    	for(int i=0;i<3;i++)
    	{
    		int dx = dposX[i];
    		int dy = dposY[i];
    		int ix = iposX[i];
    		int iy = iposY[i];
        	// For each of three axes, l1 and l2 walk both ways along ipos while the cell at offset
        	// dpos holds a tile. l3 and l4 repeat this with the tiles on the other side, at -dpos.
        	// The longest run is the side length.
        	int l1 = CountLine(x,y,dx,dy,ix,iy);
        	int l2 = CountLine(x-ix,y-iy,dx,dy,-ix,-iy);
        	int linear = l1+l2;
        	max = Math.max(max,linear);
        	
        	int l3 = CountLine(x,y,-dx,-dy,ix,iy);
        	int l4 = CountLine(x-ix,y-iy,-dx,-dy,-ix,-iy);
        	int circular = l3+l4;
        	max = Math.max(max,circular);
    	}
    	// A line end with no tiles alongside on any axis is treated as an error.
    	if(max==0) { throw new Error("Side length 0 at "+x+","+y); }
    	return max;
    }


    /**
     * n modulo 6, non-negative for n greater than -600.
     * @param n
     * @return
     */
    private final static int myMod6(int n)
    {
        // 600 is added so that negative sides wrap, for example myMod6(-1) is 5. Inputs below -600
        // would come out negative.
        return((n + (6 * 100)) % 6);
    }



/* LO LEVEL LAYOUT FUNCTIONS */

    private int neighbourTileNum(int n)
    {
        int x = (n/1000)-10;
        int y = (n%1000)-10;
        // Off-board cells read as -1, the same as an empty cell.
        if(validBoardPos(x,y))
        {
            return(board[x][y]);
        }

        return(-1);
    }

    /**
     * return the position of the neighbour on the given side of tile pn,
     * encoded as a single value (x+10)*1000+(y+10)
     * @param pn
     * @param side
     * @return
     */
    private int neighbourTilePos(int pn, int side)
    {	int[]tp = tilePos[pn];
    	int x1 = tp[0];
    	int y1 = tp[1];
        // Side offsets on a doubled-x hex grid. Neighbours in the same row are 2 apart in x, and
        // diagonal ones are 1 apart in x and 1 in y. Side s and side s+3 are opposite.
        switch(side)
        {
            case 0: x1 += 1;y1 -= 1;break;
            case 1: x1 += 2; break;
            case 2: x1 += 1; y1 += 1; break;
            case 3: x1 -= 1; y1 += 1; break;
            case 4: x1 -= 2; break;
            case 5: x1 -= 1; y1 -= 1; break;
        }
        x1 += 10;
        y1 += 10;
        // The position is packed as (x+10)*1000+(y+10), so x=34,y=18 gives 44028. neighbourTileNum
        // and computeScores decode it with /1000-10 and %1000-10. The +10 keeps a neighbour at -1
        // from giving a negative remainder: x=-1 packs to 9xxx and decodes back to -1.
        return(x1*1000+y1);
    }

    public synchronized void placeTile(int pn, int x, int y, int orient)
    {
    	removeTile(pn);
    	tileOrientation[pn] = myMod6(orient);
    	placeTile(pn,x,y);
    }
    private synchronized void placeTile(int pn, int x, int y)
    {
        if(board[x][y] != pn)
        {
            board[x][y] = pn;
            if(pn > 0)
            {
                tilesOnBoard++;
            } else {
            	tilesOnBoard--;
            }
            int []xy = tilePos[pn];
            xy[0] = x;
            xy[1] = y;
            scoreValid=false;
            newForced = true;
        }
    }
    
    		
    // try to place a tile in the player/index slot, making a situation that's
    // decidedly "fake" in the sense that the piece might not really be in that
    // slot at the time.
    public synchronized void placeTile(int pl,int tIndex,int x,int y,int orient)
    {	// A tile already on the board comes off first, so the flags below are not cleared by its removal.
    	removeTile(userPieces[pl][tIndex]);
    	if(newForced) { 
    	checkForced(); 
		}

	   // Forced status is read from the rack before placing, because placing the tile changes
	   // which spaces are forced.
	   placedForcedPiece = this.forcedPiece[pl][tIndex];
	   placedSomeForced = atLeastOneForced(pl);
       placedPiece = userPieces[pl][tIndex];
       // Marking the board invalid before the tile goes down keeps checkForced from recomputing
       // the controlled spaces around the new tile.
       setValid(false);
       placeTile(placedPiece,x,y,orient);
       // The board is still marked invalid here, so the checkForced inside validForcedSides does
       // nothing. The new tile is judged against the controlled spaces worked out before it went
       // down, while x,y was still empty.
       setValid(validForcedSides(x,y));
    }
    
    public boolean placedAt(int pn,int x,int y,int orient)
    {
    	return((placedPiece==pn)
    			&& (x==tilePos[pn][0])
    			&& (y==tilePos[pn][1])
    			&& (myMod6(orient)==myMod6(tileOrientation[pn])));
    }
    
    public String placedPositionString()
    {	int pn = placedPiece;
    	return((pn > 0)
    			? " "+tilePos[pn][0]+" "+tilePos[pn][1]+" "+tileOrientation[pn]+" "+pn
    			: "");
    }
    
    public String rackSummary()
    {	String ans = "";
    	for(int pl = 0; pl < 4; pl++)
    	{
    		if(playerColours[pl] >= 0)
    		{
    			ans = ans + pl + ":" + colourStrings[playerColours[pl]].substring(0,1) + " ";
    			for(int ii = 0; ii < 6; ii++)
    			{
    				ans = ans + userPieces[pl][ii] + " ";
    			}
    		}
    	}
    	return(ans);
    }
    
    public synchronized boolean recomputeScores()
    {	scoreValid = false;
    	return(computeScores()==0);
    }
    
    public void removePlacedPiece()
    {	int pn = placedPiece;
    	if(pn > 0)
    	{	int[]tp = tilePos[pn];
    		removeTile(tp[0],tp[1]);
    	}
    }
    
    public synchronized int removeTile(int x,int y)
    {	int pn = board[x][y];
    	// Any removal cancels the tentative placement, even when the cell holds a different tile.
    	placedForcedPiece = false;
    	placedPiece = -1;
    	setValid(true);
    	// An empty cell is left as it is, but the score cache and forced list are still marked
    	// stale.
    	if(board[x][y] > 0)
    	{	board[x][y] = -1;
    		tilePos[pn][0] = -1;
    		tilePos[pn][1] = -1;
    		tilesOnBoard--;
    	}
    	scoreValid = false;
    	newForced = true;
    	return(pn);
    }
    
    public void removeTile(int pn)
    {	int[]tp = tilePos[pn];
    	int x = tp[0];
    	int y = tp[1];
    	if((x >= 0) && (y >= 0))
    	{	removeTile(x,y);
    	}
    }
    
    public void removeTile(int pn,int pl,int tIndex)
    {	int[]tp = tilePos[pn];
    	removeTile(tp[0],tp[1],pl,tIndex);
    }
    
    // remove the tile at x,y and put it back in the player's rack slot,
    // returning whatever tile was in that slot to the bag
    public void removeTile(int x,int y,int pl,int tIndex)
    {	int pn = board[x][y];
    	removeTile(x,y);
    	if(tIndex >= 0)
    	{	int old = userPieces[pl][tIndex];
    		// Whatever else occupied the slot goes back to the bag as the next tile to draw. A
    		// tIndex below 0 leaves the rack alone.
    		if((old >= 0) && (old != pn))
    		{	freePieces[old] = true;
    			tilesLeft++;
    			reSequenceTile(old);
    		}
    		userPieces[pl][tIndex] = pn;
    	}
    }
    
    /* move tile n to the next position to be drawn from the bag */
	private void reSequenceTile(int n)
	{	if(tileSequence[tilesLeft]!=n)
		{	for(int i=1;i<57;i++)
			{
				if(tileSequence[i]==n)
				{
					tileSequence[i] = tileSequence[tilesLeft];
					tileSequence[tilesLeft] = n;
					return;
				}
			}
		}
	}

    	private void setIsControlled(int x,int y,Integer dist)
    	{
    		controlledSquares.put(new XY(x,y),dist);
    	}
    	
    public synchronized void setBoardXY(int pn,int x,int y,int orient)
    {
    	if(board[x][y] != pn)
    	{	board[x][y] = pn;
    		tilePos[pn][0] = x;
    		tilePos[pn][1] = y;
    		tileOrientation[pn] = myMod6(orient);
    		if(pn > 0)
    		{	tilesOnBoard++;
    		} else {
    			tilesOnBoard--;
    		}
    		scoreValid = false;
    		newForced = true;
    	}
    }
    
    public void setDrawnResult()
    {
    	for(int i = 0; i < score.length; i++)
    	{	score[i] = 0;
    	}
    	mismatches = 0;
    	// Marks the scores valid so that computeScores returns without overwriting the zeroes.
    	scoreValid = true;
    }
    
    public void setName(String name)
    {	this.name = name;
    }
    
    public void setPlayerColors(int pl,int col)
    {	playerColours[pl] = col;
    }
    
    public synchronized void setTileOrientation(int pn,int orient)
    {	if(!puzzle) { throw new Error("Not in a puzzle"); }
    	int[]tp = tilePos[pn];
    	int x = tp[0];
    	int y = tp[1];
    	tileOrientation[pn] = myMod6(orient);
    	if((x >= 0) && (y >= 0))
    	{	placeTile(pn,x,y,orient);
    		setValid(validForcedSides(x,y));
    	}
    }
    
    public synchronized void setTileOrientation(int pl,int tIndex,int orient)
    {	int pn = userPieces[pl][tIndex];
    	int[]tp = tilePos[pn];
    	int x = tp[0];
    	int y = tp[1];
    	tileOrientation[pn] = myMod6(orient);
    	if((x >= 0) && (y >= 0))
    	{	removeTile(x,y);
    		placeTile(pl,tIndex,x,y,orient);
    	}
    }
    
    public synchronized boolean setValid(boolean validBoardPosition)
    {	this.validBoardPosition = validBoardPosition;
    	return(validBoardPosition);
    }
    
    public void setWhoseTurn(int whoseTurn)
    {	if(whoseTurn != this.whoseTurn)
    	{	this.whoseTurn = whoseTurn;
    		// The free move resets only when the turn actually changes.
    		freeTaken = false;
    	}
    }
    
    public int sumDistanceToControl(int x,int y)
    {	return(sumDistanceToControl(controlledSquares.get(new XY(x,y))));
    }
    
    int sumDistanceToControl(Integer ai)
    {
    	if(ai==null) { return(0); }
    	int ii = ai;
    	// Uses the same packing as minDistanceToControl: 203 gives 2+3 = 5.
    	return(ii<100 ? ii : (ii/100 + ii%100));
    }
    
    public boolean threeSides(int x,int y)
    {	int n = 0;
    	for(int i = 0; i < 6; i++)
    	{	int x1 = dxs[i] + x;
    		int y1 = dys[i] + y;
    		if(validBoardPos(x1,y1) && (board[x1][y1] != -1) && (++n == 3))
    		{	return(true);
    		}
    	}
    	return(false);
    }
    
    public boolean tileEverFits(int x,int y,int t)
    {	if(t <= 0) { throw new Error("bad tile"); }
    	for(int o = 0; o < 6; o++)
    	{	if(validSidesTest(t,o,x,y)) { return(true); }
    	}
    	return(false);
    }
    
    public final boolean tileFits(int x,int y,int t)
    {	return(tileFits(x,y,t,inEndgame()));
    }
    
    public boolean tileFits(int x,int y,int t,boolean ignoreSpaces)
    {	if(t <= 0) { throw new Error("bad tile"); }
    	for(int o = 0; o < 6; o++)
    	{	if(validSidesTest(t,o,x,y) && (ignoreSpaces || validSpacesTest(t,o,x,y)))
    		{	return(true);
    		}
    	}
    	return(false);
    }
    
    public int tileOrientation(int pn)
    {	return((tilePos[pn][0] > 0) ? tileOrientation[pn] : -1);
    }
    
    public String tileSet()
    {	String ans = "";
    	for(int i = 1; i <= 56; i++)
    	{	String s = ans + i + "=";
    		for(int ss = 0; ss < 6; ss++)
    		{	s = s + colourStrings[ColorOnSide[i][ss]].substring(0,1);
    		}
    		ans = s + " ";
    	}
    	return(ans);
    }
    
    public int tilesFit(int x,int y,boolean ever,int pbias)
    {	int nr = tilesInAnyRackFit(x,y,ever,pbias);
    	// pbias is the starting offset in fit, so the bag results go after the nr rack results.
    	// fit holds 56 entries.
    	int bias2 = pbias + nr;
    	return(nr + (ever ? tilesInBagEverFit(x,y,bias2) : tilesInBagFit(x,y,bias2)));
    }
    
    public int tilesInAnyRackFit(int x,int y,boolean ever,int pbias)
    {	int nn = 0;
    	for(int pl = 0; pl < 4; pl++)
    	{	for(int ii = 0; ii < 6; ii++)
    		{	int t = userPieces[pl][ii];
    			if((t != -1) && (t != placedPiece)
    					&& (ever ? tileEverFits(x,y,t) : tileFits(x,y,t)))
    			{	fit[nn + pbias] = t;
    				nn++;
    			}
    		}
    	}
    	return(nn);
    }
    
    public int tilesInBagEverFit(int x,int y,int pbias)
    {	int nn = 0;
    	for(int t = 1; t <= 56; t++)
    	{	if(freePieces[t] && tileEverFits(x,y,t))
    		{	fit[nn + pbias] = t;
    			nn++;
    		}
    	}
    	return(nn);
    }
    
    public int tilesInBagFit(int x,int y,int pbias)
    {	int nn = 0;
    	for(int t = 1; t <= 56; t++)
    	{	if(freePieces[t] && tileFits(x,y,t))
    		{	fit[nn + pbias] = t;
    			nn++;
    		}
    	}
    	return(nn);
    }
    
    public int tilesOfColorOnBoard(int color)
    {	int nlines = numLines[color];
    	int n = 0;
    	for(int i = 0; i < nlines; i++)
    	{	LineInfo line = lineInfo[i][color];
    		n += line.length / (line.loop ? 2 : 1);
    	}
    	return(n);
    }
    
    @Override
    public String toString()
    {	return("<Board " + name + ">");
    }
    
    public boolean unforcedTileInRackFits(int x,int y,int pl,int pbias)
    {	return(unforcedTilesInRackFit(x,y,pl,pbias) > 0);
    }
    
    public int unforcedTilesInAnyRackFit(int x,int y,int pbias)
    {	int nn = 0;
    	for(int pl = 0; pl < 4; pl++)
    	{	nn += unforcedTilesInRackFit(x,y,pl,pbias + nn);
    	}
    	return(nn);
    }
    
    public int unforcedTilesInBagFit(int x,int y,int pbias,boolean okProtect)
    {	int nn = 0;
    	for(int t = 1; t <= 56; t++)
    	{	if(freePieces[t] && tileFits(x,y,t) && (numberOfPlacesForced(t,okProtect) == 0))
    		{	fit[nn + pbias] = t;
    			nn++;
    		}
    	}
    	return(nn);
    }
    
    public int unforcedTilesInOtherRackFit(int x,int y,int pl,int pbias)
    {	int nn = 0;
    	for(int p = 0; p < 4; p++)
    	{	if(p != pl)
    		{	nn += unforcedTilesInRackFit(x,y,p,pbias + nn);
    		}
    	}
    	return(nn);
    }
    
    public int unforcedTilesInRackFit(int x,int y,int pl,int pbias)
    {	int nn = 0;
    	for(int ii = 0; ii < 6; ii++)
    	{	if(!forcedPiece[pl][ii])
    		{	int t = userPieces[pl][ii];
    			if((t != -1) && tileFits(x,y,t))
    			{	fit[nn + pbias] = userPieces[pl][ii];
    				nn++;
    			}
    		}
    	}
    	return(nn);
    }
    
    public final boolean validBoardPos(int x,int y)
    {	return((x >= 1) && (x < BoardDimX) && (y >= 1) && (y < BoardDimY));
    }
    
    public synchronized boolean validBoardPosition()
    {	return(validBoardPosition);
    }
    
	/**
	 * return true if using the proposed tile and position, 
	 * forced sides are satisfied.  A forced tile must sit in a space
	 * with at least 3 neighbors.
	 * @param tile
	 * @param isForced is this tile forced in its home rack?
	 * @param orient
	 * @param x
	 * @param y
	 * @return
	 */
    private boolean validForcedSidesTest(int tile,boolean isForced,int orient,int x,int y)
    {
        // Outside the endgame the space must also leave valid empty spaces and be uncontrolled,
        // meaning absent or forced.
        return((!isForced || threeSides(x, y))
               && validSidesTest(tile, orient, x, y)
               && (inEndgame() 
            		   || (validSpacesTest(tile, orient, x,y) && notControlled(x,y))));
    }
		
    /**
     * try the orientations of tile pn in steps of rr until a valid one is found
     * 
     */
    public synchronized boolean doSpin(int pn,int rr,boolean noSpace)
    {	int[] pp = tilePos[pn];
        int x = pp[0];
        int y = pp[1];

        if((x >= 0) && (y >= 0))
        {
        	int rot = tileOrientation[pn];
        	int spinCount = 0;
            // rr must be nonzero, or the loop never ends. With rr of 1 or -1 all six orientations
            // are tried, and if none is accepted the tile ends at its starting orientation.
            while(Math.abs(spinCount) < 6)
            {	// try all orientations
                boolean valid = validSides(x, y) ;
                setValid(valid
                		&& validForcedSides(x,y));
                
                if(valid)
                {
                    // noSpace or the endgame skips the empty-space rules.
                    if(noSpace || inEndgame()
                    		|| (validSpacesTest(pn, tileOrientation[pn],x,y)))
                    	{ return(true); }
                }
                spinCount += rr;
                tileOrientation[pn] = myMod6(rot+spinCount);
                // this will be an invalid position, so schedule a checkForced
                // before doing any tests
                newForced = true;
            }
        }

        return(false);
    }

    
    /**
     * return the euler number key for a position
     * @param string
	 * @return
     */
    public synchronized int eulerNumber(String string)
    {
    	int[]array = eulerNumberArray();
        int faces = array[0] - (array[1] + array[2])/2;

        // Any count that is not a multiple of 6 is treated as an error.
        if((faces % 6) != 0)
        {
            String position = boardSummary();
            String string1 = eulerNumberSummary(array);
            throw new Error("curvature not 2pi: "
                + string1
                + " "
                + position + " Puzzle: " + string);
        }
        return(faces / 6);
    }
    
    /**
     * return the Euler number quad array
     * 
     */
    public int[]eulerNumberArray()
    {	int []nearby = quads;
    	for(int i=0;i<4;i++) { nearby[i]=0; }
        for(int pn = 1; pn <= 56; pn++)
        {	int[] pp = tilePos[pn];
            int x = pp[0];
            int y = pp[1];
            if((x >= 0)
            		&& (y >= 0))
            {
                for(int side = 0; side < 6; side++)
                {
                    int xds = x + dxs[side];
                    int yds = y + dys[side];
                    
                    // idx1 marks a tile on side s and idx2 a tile on side s+1. nearby[0..3]
                    // therefore counts side pairs with neither filled, only the first, only the
                    // second, or both.
                    int idx1 = (((validBoardPos(xds, yds))
                                 && (board[xds][yds] > 0))
                        ? 1 : 0);
                    int side1 = myMod6(side+1);
                    int xs = x + dxs[side1];
                    int ys = y + dys[side1];

                    int idx2 = ((validBoardPos(xs, ys))
                                && (board[xs][ys] > 0)) ? 2 : 0;
                    nearby[idx1+idx2]++;
                }
            }
        }
    	return(nearby);
    }
    /** return a string representation of the Euler number quad array
     * 
     * @return
     */
    public String eulerNumberSummary(int[]nearby)
    {
    	return(nearby[0]-((nearby[1]+nearby[2])/2)+" = "+nearby[0]+" "+nearby[1]+" "+nearby[2]+" "+nearby[3]);
    }
    
    /**
     * return true if tile placed with orientation o at x,y matches
     * the colours of its neighbors, and leaves valid empty spaces
     * @param tile
     * @param o
     * @param x
     * @param y
     * @return
     */
    public boolean validColorsTest(int tile, int o, int x, int y)
    {	
        for(int s = 0; s < 6; s++)
        {
            int xs = x + dxs[s];
            int ys = y + dys[s];
            if(validBoardPos(xs, ys))
            {	int tile1 = board[xs][ys];
            	if(tile1 == -1)
            	{
            		// test colors
            		if (!validSpaceTest(tile,o, x, y, xs, ys))
            		{
            			return(false);
            		}
            	}
            	else if (colourOnSide(tile, o, side[s]) != 
            		colourOnSide(tile1, tileOrientation[tile1], oside[s]))
            	{
            		return(false);
            	}
            }
        }

        return(true);
    }

    /**
     * return true if the tile placed at x,y satisfies the forced sides
     * rules.
     * @param x
     * @param y
     * @return
     */
	public boolean validForcedSides(int x,int y)
	{
		int pn = board[x][y];
		if(newForced) { checkForced(); }
 		// When the player held a forced tile at placement time, the placed tile must itself be
 		// forced.
 		return(validForcedSidesTest(pn,
        		(pn==placedPiece) ? placedForcedPiece : false,tileOrientation[pn], x, y)
        		&& (!placedSomeForced || pn!=this.placedPiece || placedForcedPiece));
	}
    /**
     * return true if the sides of the piece are valid and can fit
     * where its currently been played.
     */
	public boolean validSides(int x, int y)
	{
		int pn = board[x][y];
		if(pn<=0) { return(false); }
		return(validSidesTest(pn,tileOrientation[pn], x, y));
	}

    /**
     * return true if tile t with orientation o at x,y has at least one
     * neighbor (unless it is the only tile) and matches the colours of
     * all its neighbors
     */
    public boolean validSidesTest(int t, int o,int x,int y)
    {
        // With no tiles on the board, or with t already alone at x,y, a tile needs no neighbour to
        // be legal.
        boolean hasNeighbours = ((tilesOnBoard == 0) || ((tilesOnBoard==1) && (board[x][y]==t)));
        
        for(int s = 0; s < 6; s++)
        {
            int x1 = x + dxs[s];
            int y1 = y + dys[s];
            if(validBoardPos(x1, y1))
            {
                int t1 = board[x1][y1];
                if(t1 != -1)
                {
                    if(colourOnSide(t, o, side[s]) != 
                    	colourOnSide(t1, tileOrientation[t1], oside[s]))
                    {
                        return(false);
                    }
                    hasNeighbours = true;
                }
            }
        }

        return(hasNeighbours);
    }

    /**
     * return true if the new tile t with orientation o placed at x,y
     * leaves an allowed set of colors around the empty space nx, ny 
     * */
    public boolean validSpaceTest(int t, int o, int x, int y,int nx,int ny)
    {
        int ttile = board[nx][ny];
        if(ttile != -1)
        {
            return(true);
        }

        int nc0 = 0;
        int nc1 = 0;
        int nc2 = 0;
        int nc3 = 0;
  		// for each of the neighbors of (nx,ny)
   	    for(int ss = 0; ss < 6; ss++)
   	    {
   	        int xs = nx + dxs[ss];
   	        int ys = ny + dys[ss];
   	        if(validBoardPos(xs, ys))
   	        {	 int key;
   	            // The candidate tile is not on the board yet, so its colour is read from t and o
   	            // rather than from board.
   	            if((xs == x) && (ys == y))
   	            {
   	                key = colourOnSide(t, o, oside[ss]);
   	            }
   	            else
   	            {	int ttile2 = board[xs][ys];
   	                // 4 stands for an empty neighbour and is not counted.
   	                key = (ttile2 > 0) ? colourOnSide(ttile2, tileOrientation[ttile2], oside[ss]) : 4;
   	            }

   	            switch(key)
   	            {
   	                case 0:
   	                    nc0++;
   	                    break;
   	                case 1:
   	                    nc1++;
   	                    break;
   	                case 2:
   	                    nc2++;
   	                    break;
   	                case 3:
   	                    nc3++;
   	                    break;
   	                case 4:
   	                    break;

   	                default:
   	                    	throw new Error("impossible, colornum=" + key);
   	            }
   	        }
   	    }
   	    // no colour may touch the space more than twice, and not all
   	    // four colours may touch it
   	    boolean spaceFits = ((nc0 <= 2) && (nc1 <= 2) && (nc2 <= 2) && (nc3 <= 2))
   	        		&& ((nc0 == 0) || (nc1 == 0) || (nc2 == 0) || (nc3 == 0));
   	    return(spaceFits);
	}

    /**
     * return true if a tile is on the board and has valid spaces
     * around it.
     */
    public boolean validSpaces(int x, int y)
    {   
    	int tile = board[x][y];
    	if(tile<=0) { return(false); }
    	return(validSpacesTest(tile,tileOrientation[tile], x, y));
    }


	public boolean validSpacesTest(int t, int o, int x,int y)
    {	
        for(int i = 0; i < 6; i++)
        {
            int x1 = x + dxs[i];
            int y1 = y + dys[i];
            if(validBoardPos(x1, y1))
            {
                if(board[x1][y1] == -1)
                {   //
                    // this is a space that is empty now, should it be possible
                    // to extend to this position?
                     if(!validSpaceTest(t, o, x, y, x1, y1))
                    	{	return(false);}
                }
            }
        }

        return(true);
    }
    
}
