package online.telsazo.common;

/**
 * This class contains the logic that a GoodBot uses to evaluate potential
 * moves, to choose from among a bunch of possible moves. It is a collection
 * of hard-coded heuristics.
 *  
 *  The scoring algorithm works like this:
 *  Lines are scored by their length plus the discounted scores of the
 *  lines they link to, where the discount is the probability of making the
 *  connection, reduced further as the board fills up.
 *  
 *  Loops are scored according to the probability that all of their
 *  connection points will be filled.
 *  
 *  For open lines we compute a projected extension value based on the
 *  probability of connecting the line to itself, to other lines, or of
 *  filling its open ends at all, reduced according to how blocked each
 *  end is.
 *  
 *  The best score over both directions of all lines is the result.
 */
public class GoodbotGameEvaluator implements 
		      GameEvaluatorProtocol,GameConstants
{
    /**
     * Miss rate per fitting tile for a single-sided point at least one move away. Three fitting
     * tiles give 1-0.9^3 = 0.271, where the default 0.5 rate would give 0.875.
     */
    static final double OPEN_END_MULTIPLIER = 0.9;
    static final double ZERO_RATE = 8.0;
    /**
     * Divisors for blockage codes. Codes of 0 or more index ControlScores, and negative codes
     * index SideScores by their magnitude. Both are clamped to their last entry.
     */
    private static double [] ControlScores = { 3.0,3.5,3.7,4.0,5.0,6.0,7.0,8.0};
    private static double [] SideScores = {2.5,2.5,3.0,3.5,4.0,5.0,6.0,7.0,8.0,9.0,10};
  
    GameBoard board = null;
    boolean verbose=false;
    
    /**
     * Returns the divisor for an end's blockage code, and with no tiles left every code uses entry
     * 0. With tiles left, code -12 gives SideScores[10] = 10 and code 5 gives 6.0.
     */
    private double BlockageScore(int end)
    {
       int tl = board.tilesLeft;
       if(end<0)
       {
         // negative values index the side scores
         if(tl==0)
        	end=0;
         else
         {
    	    int limit = SideScores.length-1;
    	    if(-end>limit) end = -limit;
         }
         return SideScores[-end];
       }
       else 
       {
    	  if(tl==0)
        	end=0;
    	  else
    	  {
    	    int limit = ControlScores.length-1;
    	    if(end>limit) end = limit;
    	  }
         return ControlScores[end];
       }
    }
    /**
     * compute the probability that you will eventually connect to an endpoint
     * 
     * For forced points, the probability is 1 if a forced tile in the rack fits,
     * 0.8 if a forced tile in another rack fits, and otherwise based on the number
     * of tiles in the bag that fit there.
     * 
     * For other points, the probability is based on the number of tiles that
     * could fit there. If the point is more than one move away, the probability
     * is multiplied in once more for each move.
     * 
     * If wid, the probability is also scaled according to how many tiles are
     * not yet on the board.
     */
    private double ConnectProb(int x,int y,int rackno,boolean wid)
    {
        // Points off the board can never be filled.
        if(!board.validBoardPos(x,y))
       	 return(0.0);
        boolean forced = board.isForced(x,y);
        if(forced)
        {
        	// A fitting forced tile in this rack counts as certain, except that scaling by board
        	// use with the bag empty gives 0.1.
        	if(board.forcedTilesInRackFit(x,y,rackno,0)>0)
        		return (board.tilesLeft==0 && wid) ? 0.1: 1.0;
        	if(board.forcedTilesInOtherRackFit(x,y,rackno,0)>0)
        		return 0.8;
        	// Each bag tile that fits halves the chance of a miss. Three tiles give 1-0.125 =
        	// 0.875, and none gives 0.
        	int totalFit = board.tilesInBagFit(x,y,0);
        	double noFit = 1.0;
        	while(totalFit>0)
        	{
        		noFit*=0.5;
        		totalFit--;
        	}
        	return 1.0-noFit;
        }
        
       // With the bag empty, every point is treated as reachable now.
       int distance = 0;
       if(board.tilesLeft==0)
      	 distance = 0;
       else
       {
           // distance is the number of moves it will take to add another
    	   //connectible tile to the line
            distance=board.distanceToControl(x,y);
       }
       // thisOppMines is the number of tiles, mine or opp, that could fit
       int thisOppMines = board.tilesInBagFit(x,y,0);

       // At distance 0 any rack's unforced tiles count, while farther points count only this
       // rack's.
       thisOppMines += (distance==0) ?
             board.unforcedTilesInAnyRackFit(x, y,thisOppMines) :
             board.unforcedTilesInRackFit(x,y,rackno,thisOppMines);
        
       // each tile that could fit reduces the chance of not filling the point
       // by the rate. Points with a single side that are not adjacent use a
       // higher rate.
        double rate = 0.5;
       if(distance>0 && board.numberOfSides(x,y)==1)
       	rate = OPEN_END_MULTIPLIER;
       
       double thisOppTheirs = 1.0;
       while(thisOppMines>0)
       {
    	   --thisOppMines;
       	   thisOppTheirs *= rate;
       }
       
       double opTheirs = 1.0-thisOppTheirs;
       // Assumes 56 tiles in all. With 28 on the board, a probability of 0.6 becomes 0.3.
       if(wid)
    	   // scale by the fraction of tiles not yet on the board
    	   opTheirs = (56-board.tilesOnBoard)*opTheirs/56;
       // for points that are further away, multiply in the probability
       // once more for each move needed to get there
       if(distance>0)
       {	   double newprob = opTheirs;
           // The result is the probability raised to distance+1, so 0.5 at distance 2 gives 0.125.
           while(distance>0)
           {
        	   --distance;
        	   newprob *= opTheirs;
           }
           opTheirs = newprob;
       }
       return opTheirs;
     }	
     
     /**
      * Probability of joining two linked lines at their shared endpoint, trying end1 of l1 first.
      * Throws if they share none, so pass only linked neighbours.
      */
     private double ConnectProb(LineInfo l1,LineInfo l2,int rackno,boolean wid)
     {
       int l1x = l1.end1X;
       int l1y = l1.end1Y;
       
       // use one end or the other
       if(((l1x==l2.end1X) && (l1y==l2.end1Y))
    		   ||
    	  ((l1x==l2.end2X) && (l1y==l2.end2Y)))
       {
    	  return ConnectProb(l1x,l1y,rackno,wid);
       }
       l1x = l1.end2X;
       l1y = l1.end2Y;
       if(((l1x==l2.end1X) && (l1y==l2.end1Y))
           ||
           ((l1x==l2.end2X) && (l1y==l2.end2Y)))
          {
        	  return ConnectProb(l1x,l1y,rackno,wid);
          }

       throw new Error("not connected");
     }
    
     // Evaluate the value of a live connection, based on the probabilities of getting
     // lucky, compared to the importance of not getting too long-winded
     double ConnectInflation(int x,int y,int rackno,double alreadyProb,double inflation,int blockX,boolean wid,int otherX)
     {
    	// Only the probability not already credited to self or indirect connections counts here.
    	// It is scaled by the inflation and by the chance of filling the point.
    	double prob = (1.0-alreadyProb);
    	
    	// calculate, essentially, the probability of solving this point
    	double cprob = ConnectProb(x,y,rackno,wid);
    	double retval = prob*inflation*cprob;
    	
    	// reduce the value according to how blocked the end is
    	retval /= BlockageScore(blockX);
    	if(verbose) System.out.println("Extension from "+x+","+y
    			+" p="+prob
    			+" v="+retval
    			+" b="+blockX
    			+" r="+inflation);
    	
    	return retval;
    }
    
    /** probability of connecting two nearby points.
     *  For a hex distance of 0 only the first point counts, for 2 both points
     *  have to be solved, and for 3 the points have to be connectable by a
     *  single tile and the probability is further discounted.
     */
    double ConnectProb2(int x1,int y1,int x2,int y2,int rackno,boolean wid)
    {
    	// With p1 0.8 and p2 0.5: distance 0 gives 0.16, distance 2 gives 0.08, and distance 3
    	// with swish gives 0.0528. Distance 4, 999, or an unswishable 3 give 0.
    	int hd = smallHexDist(x1,y1,x2,y2);
       if(hd==3)
       {
    	   if(swishConnectable(x1,y1,x2,y2))
    	     return ConnectProb(x1,y1,rackno,wid)*ConnectProb(x2,y2,rackno,wid)/5.0*0.66;
       }
       else if(hd==2 || hd==0)
       {
    	   // gap of 1 (i.e. 1 point in between)
           double p = ConnectProb(x1,y1,rackno,wid);
           if(hd==0)
        	   return( p/5.0);	   
           return(p*ConnectProb(x2,y2,rackno,wid)/5.0);	 
       }
       return 0;
    }
    
    public double ConnectProb2V(int x1,int y1,int x2,int y2,
       double q,double inflation,boolean wid)
    {
    	double hv1 = 0;
       // Returns inflation*q for a positive q, else 0. The coordinates feed only the debug output.
       if(q>0)
       {
	       double connectval = inflation*q;
	       if(verbose) System.out.println(
	        		"Indirect conn@"+x1+","+y1+"-"+x2+","+y2
	        		+" p="+q		       
	        		+" v+="+connectval);
	       
	       hv1 += connectval;
       }
    	
    	return(hv1);
    }
    
    
	@Override
	public double EstimateScore(GameBoard from, int color, int rackno, boolean wid, boolean verb)
	{
		GameBoard board = from;
		// The helpers read board and verbose from fields, so these must be set before any scoring.
		this.board = from;
		verbose=verb;
		// half the tiles of this color that are not on the board yet
		double totaltiles = (42 - board.tilesOfColorOnBoard(color)) / 2.0;
		// totaltiles above: 12 tiles of this color on the board give (42-12)/2 = 15.0, which is
		// the inflation for open ends.
		int numlines = board.numLines[color];
		double maxval = 0;
		if(verbose) System.out.println("Eval for c "+color+" r "+rackno+" me: "+wid);
       
		// A color with no lines gets the fixed value 8.0.
		if(numlines==0)
		{
			maxval = 8.0;
			if(verbose)
				System.out.println("C"+color+" no lines, value = "+maxval);
		}
        else
        {
        	/* first connect the links and then puzzle about the results */
			board.ConnectLinks(color);
           	
            // left and right line scores for the ends of linked lines
        	for(int i=0;i<numlines;i++)
                {
                  // Line scores must come before the other passes, because Extension_Score reads
                  // RScore, LScore, RProb and LProb. Scoring leftward from a chain's right end
                  // reaches every line through LLink.
                  LineInfo tl = board.lineInfo[i][color];
                  if(tl.RLink == null)
                    Left_Line_Score(rackno, tl, wid);
       	          if(tl.LLink == null)
                    Right_Line_Score(rackno, tl, wid);
               }
                
               // now, end extensions. This means computing probabilities of extensions
               // by assessing the probabilities of all the points that you could reach
               for(int i=0;i<numlines;i++)
               {
            	   LineInfo tl = board.lineInfo[i][color];
            	   // isLoop is true for only one member of a soft loop, so each loop is scored
            	   // once. Open chains are handled from their left end, and the result goes into
            	   // every line of the chain.
            	   if(tl.isLoop())
            		   Loop_Score(rackno, tl, wid);
            	   else if(tl.LLink==null)
            	  		Extension_Score(tl,color,rackno,totaltiles,wid);
               }
               
                LineInfo best = null;
                boolean bestL=false;
                for(int i=0;i<numlines;i++)
                {
                  LineInfo tl = board.lineInfo[i][color];

                  // rv = RScore + LExtension, plus RExtension only when LLink is null, and tv
                  // mirrors it. RScore 5, LExtension 1, RExtension 2 and no LLink give 8.
                  double tv = tl.LLink==null ? tl.RExtension : 0;
                  double rv = tv + tl.RScore+tl.LExtension;
                  tv = tl.RLink==null ? tl.LExtension : 0;
                  tv = tv + tl.LScore+tl.RExtension;
                  tl.NetScore=Math.max(rv,tv);
                  
                  // maxval starts at 0, so best stays null unless some total is positive. Ties
                  // keep the earlier pick.
                  if(rv>maxval)
                  {
                      maxval = rv;
                      best = tl;
                      bestL=false;
                  }
                  if(tv>maxval)
                  {
                     maxval = tv;
                     best = tl;
                     bestL=true;
                  }    
                }
                if(verbose && (best!=null))
                   {
                	   String txt = ("R"+rackno
                    		   +" Best="+maxval
                    		   +" @"+best.end1X+","+best.end1Y
                    		   +"-"+best.end2X+","+best.end2Y);
                	   if(bestL)
                	   {
                		   txt+=" Left lx="+best.LExtension
                		   		+" s="+best.LScore
                		   		+" rx="+best.RExtension;
                	   }
                	   else
                	   {
                		   txt+=" Right rx="+best.RExtension
                		   		+" s="+best.RScore
                		   		+" lx="+best.LExtension;
                	   }
                	   System.out.println(txt);
                   }
        }
        
        return maxval;
	}
    /**
	 * compute the extension scores for the open ends of a chain of linked lines,
	 * and store them in every line of the chain.
	 * @param tl the left end of the chain
	 * @param color color of the line
	 * @param rackno rack to evaluate for
	 * @param totaltiles inflation applied to the open end connections
	 * @param wid scale probabilities by the fullness of the board
	 */
	public void Extension_Score(LineInfo tl,int color,int rackno, double totaltiles,boolean wid)
	{
		int numlines = board.numLines[color];
		// tl must be a chain's left end (LLink null). rend is reached by following RLink to null.
		LineInfo rend = tl.RightEnd();
		LineInfo lend = tl;
		// (nx1,ny1) x,y of the unshared endpoint on the left side
		// (nx2,ny2) endpoint on the right
		int nx1 = lend.UNsharedX(lend.RLink,lend.end1X);
		// Each point is the endpoint not shared with the neighbour, and a single line falls back
		// to its own end1.
		int ny1 = lend.UNsharedY(lend.RLink,lend.end1Y);
		int b1 = lend.UNsharedBlock(lend.RLink,lend.blocked1);
		
		// For a single line the right point is end2. In a chain, the default applies only when
		// rend shares both endpoints with its neighbour, and it then reuses the left point.
		int nx2 = rend.UNsharedX(rend.LLink,lend==rend ? lend.end2X : nx1);
		int ny2 = rend.UNsharedY(rend.LLink,lend==rend ? lend.end2Y : ny1);
		int b2 = rend.UNsharedBlock(rend.LLink,rend.blocked2);
		if(verbose) System.out.println("ex"
				+" L "+nx1+","+ny1+"="+b1
				+"  R "+nx2+","+ny2+"="+b2
		);
		
        double lVal = 0;
        double rVal = 0;
		
		// first, account for the probability of connecting back down to me.
		double probSelfConnect = ConnectProb2(nx1,ny1,nx2,ny2,rackno,wid);
		if(probSelfConnect>0)
		{
			// With wid, short lines (RScore under 10) get a fourfold boost, and without it long
			// lines do. RScore 6, p 0.05 and wid give (6+2)*0.2 = 1.6, so 0.8 per end.
			if(wid ? tl.RScore<10 : tl.RScore>=10) probSelfConnect *= 4.0;
			double origVal = (tl.RScore+2.0)*probSelfConnect;

            if(verbose) System.out.println(
	         		"Loop with self@"+nx1+","+ny1
	         		+"-"+nx2+","+ny2
	        		+" p="+probSelfConnect		       
	        		+" v+="+origVal);
            // split between the two ends
            lVal=rVal = origVal/2;
		}
			// now, for the indirect connections
		double probLeftConnect = 0;
		double probRightConnect = 0;
		for(int i=0;i<numlines;i++)
		{
			LineInfo tl2 = board.lineInfo[i][color];
			// Skip this chain's end lines. Its inner lines have both links and fail both tests
			// below.
			if(tl2==tl)
				continue;
			if(tl2 == rend)
				continue;
			// left side connections
			if(tl2.LLink==null)
			{

				int x = tl2.UNsharedX(tl2.RLink,tl2.end1X);
				int y = tl2.UNsharedY(tl2.RLink,tl2.end1Y);

				// Other left ends pair with our left point and use their RScore, while right ends
				// pair with our right point and use LScore.
				double q = ConnectProb2(nx1,ny1,x,y,rackno,wid);
	        	lVal += ConnectProb2V(nx1,ny1,x,y,q,tl2.RScore,wid);
	        	probLeftConnect += q;
			}
			// right side connections
			if(tl2.RLink==null)
			{
			  int x = tl2.UNsharedX(tl2.LLink,tl2.end2X);
			  int y = tl2.UNsharedY(tl2.LLink,tl2.end2Y);
			  double q = ConnectProb2(nx2,ny2,x,y,rackno,wid);

			  rVal += ConnectProb2V(nx2,ny2,x,y,q,tl2.LScore,wid);

			  probRightConnect += q;
			  
			}
		}
			
		// The probabilities already credited are passed so that ConnectInflation values only what
		// remains.
		lVal+=ConnectInflation(nx1,ny1,rackno,probSelfConnect+probLeftConnect,totaltiles,b1,wid,b2);
		rVal+=ConnectInflation(nx2,ny2,rackno,probSelfConnect+probRightConnect,totaltiles,b2,wid,b1);
		
		lend = tl;
		do
		{
			// Every line of the chain gets the same end values, scaled by its own RProb and LProb
			// from Line_Score, so line scores must be computed first.
			lend.RExtension = lend.RProb*rVal;
			lend.LExtension = lend.LProb*lVal;
			lend = lend.RLink;
		} while(lend!=null);
		
	}
	
	/**
	 * Convenience function for left lines.
	 * @param tl
	 * @param rackno
	 */
    public void Left_Line_Score(int rackno,LineInfo tl,boolean wid)
    {
    	Line_Score(true,rackno,tl,1,wid);
    }

	/**
	 * left/right symmetric score computation. Each time we score a line, it
	 * means we're scoring in the direction away from the line.
	 * @param left Whether this is a left component of a larger line or not.
	 * @param rackno Rack number for likelihood calculations
	 * @param tl LineInfo object for the current 
	 * @param seg Segment number for the current line, used to compute likelihoods
	 * @return The score of this segment
	 */
	public double Line_Score(boolean left,int rackno,LineInfo tl,int seg,boolean wid)
	{
		// value = length + prob*(1 + score of the rest). Links in this direction must end in null,
		// or the recursion never ends.
		double value = tl.length;
		LineInfo next = left ? tl.LLink : tl.RLink;
		double prob = 1.0;
		if(next!=null)
		{
			/* scale the probability of connecting to this link 
			 * by how full the board is already and how far along the line it is
			 */
			double nextScore = 1.0+ Line_Score(left,rackno,next,seg+1,wid);
			
			// The discount grows with segment number once more than 26 tiles are down, and seg 1
			// is never discounted. 40 tiles at seg 3 give a divisor of 1 + 2*14/56 = 1.5.
			int fullness = Math.max(0,board.tilesOnBoard-26);
			prob = ConnectProb(tl,next,rackno,wid)/((seg-1)*(fullness/56.0)+1.0);
			value+=nextScore*prob;
			
		}
		if(verbose)
		{
		  System.out.println(
				  "R"+rackno
				  +(left ? " Left" : " Right")
				  +" Seg "+ seg
				  +" @"+tl.end1X+","+tl.end1Y+"-"+tl.end2X+","+tl.end2Y
				  +" l="+tl.length
				  +" v="+value				
				  +" p="+prob
   		   	   );

			}
		  // The last line keeps prob 1.0. Storing per direction lets both sweeps run over the same
		  // line.
		  if(left)
		  {
			  tl.LScore=value;
			  tl.LProb=prob;
		  }
		  else
		  {
			  tl.RScore=value;
			  tl.RProb=prob;
		  }		
		return value;
	}
	
	/**
	 * Score a loop. A hard loop is scored by its length. Otherwise the
	 * score depends on the probability that all the connections of the
	 * loop will be made.
	 *   
	 * @param rackno
	 * @param tl
	 */
	public void Loop_Score(int rackno, LineInfo tl,boolean wid) 
	{
	// easiest subcase, a hard loop can't be broken
		  if(tl.loop)
		  {
			  // A hard loop sets scores and probabilities but no extensions, while a soft loop
			  // below sets only extensions.
			  double value = tl.length;
	    	  if(verbose)
	    	  System.out.println(
	    		" Hard Loop v= "+value);
	    	  tl.LScore=value;
	    	  tl.RScore=value;
			  tl.RProb=1.0;
			  tl.LProb=1.0;
			  return;
		  }
		  // now we have to use the components. Walk around the loop
		  // and multiply the probabilities of each connection
		  
		  int lineLen = 0;
	      double probLoop = 1.0;
	      LineInfo p = tl;
	      do
	      {
	    		// Each join adds one to the length. RLink must lead back to tl, and neighbours
	    		// must share an endpoint or ConnectProb throws.
	    		lineLen+=p.length+1;
	    		probLoop *= ConnectProb(p,p.RLink,rackno,wid);
	    		p = p.RLink;
	      } while(p!=tl);
	    	  
	      // A closed loop is worth double its length, and an open one its length less one. Lines
	      // of 3 and 4 give lineLen 9, so p 0.5 gives 9 + 4 = 13.
	      double valLoop2 = ( ( 2*lineLen * probLoop)
		      + (1.0-probLoop) * (lineLen - 1))
		      ;
	      if(verbose)
	    	  System.out.println(
	    		" Loop len="+lineLen
	    		+" p="+probLoop
		+" v= "+valLoop2);
			  p = tl;
			  
			  do
			  {
				  p.RExtension = valLoop2;
				  p.LExtension = valLoop2;
				  p=p.RLink;
			  } while(p!=tl);
		}
		
	/**
	 * Score the line and all its subsegments, but in the right direction.
	 * @param rackno
	 * @param tl
	 */
	public void Right_Line_Score(int rackno,LineInfo tl,boolean wid)
	{
		Line_Score(false,rackno,tl,1,wid);
        
	}

    
    /**
     * compute small hex distance. May be 0, 2, 3 or 4, or 999 if the
     * points are not close.
     * @param x1
     * @param y1
     * @param x2
     * @param y2
     * @return
     */
    int smallHexDist(int x1,int y1,int x2,int y2)
    {
	// Only absolute spreads matter, so argument order is irrelevant. Spreads not listed give 999.
	int yspread = Math.abs(y1-y2);
	int xspread = Math.abs(x1-x2);
	switch(yspread)
	{
	case 0:
		// horizontal layout
		switch(xspread)
		{
		case 0:
			return 0;
		case 2:
			return 2;
	    case 4:
	    	return 4;
	    default:
	    	break;
		}
		// other horizontal spreads are treated like diagonals
	case 1:
		// diagonal
		switch(xspread)
		{
		case 1:
			return 2;
		case 3:
			return 3;
		default:
			return 999;
		}
	case 2:
		   switch(xspread)
		   {
		   case 0: return 3;
		   case 2: return 4;
		   default: return 999;
		   }
	    default:
	    	return 999;
	}
   }
    
    /**
     * return true if its possible to touch 2 points with a single tile, that is
     * if exactly one of the two points between them is empty.
     * @param x1
     * @param y1
     * @param x2
     * @param y2
     * @return
     */
    boolean swishConnectable(int x1,int y1,int x2,int y2)
    {
    	// Cells equal to -1 count as empty, and exactly one empty cell between the points gives
    	// true. Off-board points give false.
    	if(!(board.validBoardPos(x1, y1) && board.validBoardPos(x2, y2)))
    		return false;
    	
    	int xSpread = x1-x2;
    	// Any other x or y spread throws, so pass only pairs at small hex distance 3.
    	switch(Math.abs(xSpread))
    	{
    	case 0:
     		// Same column two rows apart: midline is the row between, and the candidates are the
     		// columns either side.
     		int midline = (y1+y2)/2;
     		boolean hitL = board.validBoardPos(x1-1,midline) && (board.board[x1-1][midline]==-1);
     		boolean hitR = board.validBoardPos(x1+1,midline) && (board.board[x1+1][midline]==-1);
     		return (hitL && !hitR) || (hitR && !hitL);
    	case 3:
    		// 3 points apart
    		int ySpread = y1-y2;
    		boolean hit1,hit2;
    		switch(ySpread)
    		{
    		case -1:
    			if(x1>=x2)
    			{
    				hit1 = board.board[x2+2][y2]==-1;
    				hit2 = board.board[x2+1][y1]==-1;
    			}
    			else
    			{
    				hit1 = board.board[x1+2][y1]==-1;
    				hit2 = board.board[x1+1][y2]==-1;    				
    			}
    			break;
    		case 1:
    			if(x1<x2)
    			{
    				hit1 = board.board[x1+2][y1]==-1;
    				hit2 = board.board[x1+1][y2]==-1;
    			}
    			else
    			{
    				hit1 = board.board[x2+1][y1]==-1;
    				hit2 = board.board[x2+2][y2]==-1;    				
    			}
    			break;
    		default:
    			throw new Error("bad y spread"+ySpread);  			   			
    		}
    		return (hit1 && !hit2) || (hit2 && !hit1);
        default:
        	throw new Error("bad x spread"+xSpread);  			   			
		}
    }
}
