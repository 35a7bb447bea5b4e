/*
 * Estimates what a color's lines on a GameBoard are worth for a rack. EstimateScore stores the
 * board and verbose flag in fields that every helper reads and has the board link lines into
 * chains. It then runs three passes: chain scores from each end, then loop or end-extension
 * values, then a net score per line, returning the best. Each pass reads fields written by the one
 * before, so their order matters. ConnectProb and its variants turn the board's fit counts into
 * the probabilities used throughout.
 */
package online.telsazo.common;

public class GameEvaluator implements GameEvaluatorProtocol, GameConstants
{
	static final double OPEN_END_MULTIPLIER = 0.9;
	static final double ZERO_RATE = 8.0;
	GameBoard board = null;
	boolean verbose = false;
	static private double ControlScores[] = new double [] {2, 2, 3, 4, 5, 6, 7, 8};
   static private double SideScores[]    = new double [] {4.5, 4.5, 3.5, 3.0, 4.0, 5.0, 6.0, 7.0, 8.0, 9.0, 10.0};

   /**
    * Negative blockage indexes SideScores by its magnitude and other values index ControlScores,
    * each capped at the last entry; with no tiles left, index 0 is used. For example, -3 gives 3.0
    * and 12 gives 8. All entries are positive, so ConnectInflation never divides by zero.
    */
   private double BlockageScore(int blockage)
   {
	  int maxsize;

	  if (blockage < 0)
	  {
		 maxsize = (board.tilesLeft == 0) ? 0 : Math.min(-blockage, SideScores.length - 1);
		 return SideScores[maxsize];
	  }
	  maxsize = (board.tilesLeft == 0) ? 0 : Math.min(blockage, ControlScores.length - 1);
	  return ControlScores[maxsize];
   }

   /**
    * A forced cell scores 1.0 if this rack fits it (0.1 for a terminal estimate with an empty bag)
    * and 0.8 if another rack fits it. Otherwise it scores 1 - 0.5^n for n bag fits, so 2 fits give
    * 0.75 and none give 0.
    */
   private double ConnectProb(int x, int y, int rack, boolean terminal)
   {
	  if (! board.validBoardPos(x,y))
		 return 0.0;
	  
	  int forced = 0;

	  if (board.isForced(x, y))
	  {
		 forced = board.forcedTilesInRackFit(x, y, rack, 0);
		 if (forced > 0)
			return (terminal && board.tilesLeft == 0) ? 0.1 : 1.0;

		 forced = board.forcedTilesInOtherRackFit(x, y, rack, 0);
		 if (forced > 0)
			return 0.8;

		 int bagcount = board.tilesInBagFit(x, y, 0);
		 double prob = 1.0;
		 while (bagcount > 0)
		 {
		 	prob *= 0.5; bagcount--;
		 }

		 return (1.0 - prob);
	  }

	  int distance   = 0;
	  double prob  = 0.5;

	  if (board.tilesLeft != 0)
		 distance = board.distanceToControl(x, y);

	  // total bag fit at this location, already 1/2 factored into prob
	  int total_matches = board.tilesInBagFit(x, y, 0);

	  // factored into prob when we find the actual tile
	  if (distance == 0)
		 total_matches += board.unforcedTilesInAnyRackFit(x, y, total_matches);
	  else
		 total_matches += board.unforcedTilesInRackFit(x, y, rack, total_matches);

	  // The base is raised to the match count and subtracted from 1, so the larger base lowers the
	  // result: with 3 matches, 0.9 gives 0.271 where 0.5 gives 0.875.
	  if ((distance > 0) && (board.numberOfSides(x, y) == 1))          // if 1 line
		 prob = OPEN_END_MULTIPLIER;

	  double lprob = 1.0;
	  while (total_matches > 0)
	  {
		 lprob *= prob; total_matches--;
	  }

	  prob = 1.0 - lprob;

	  // With 28 tiles on the board, this halves the probability.
	  if (terminal)
		 prob = (56 - board.tilesOnBoard) * prob / 56.0;

	  // raise to the power (distance + 1)
	  if (distance > 0)
	  {
		 // Example: prob 0.5 with distance 2 ends as 0.125.
		 double base = prob;
		 while (distance > 0)
		 {
			prob *= base; distance--;
		 }
	  }

	  return prob;
   }


   /**
    * This uses the end the two lines share, checking me's first end before its second; lines with
    * no common end throw an Error.
    */
   private double ConnectProb(LineInfo me, LineInfo other, int rack, boolean terminal)
   {
	  int x, y;

	  x = me.end1X;
	  y = me.end1Y;
	  if (    (x == other.end1X && y == other.end1Y)
		   || (x == other.end2X && y == other.end2Y) )
		 return ConnectProb(x, y, rack, terminal);

	  x = me.end2X;
	  y = me.end2Y;
	  if (    (x == other.end1X && y == other.end1Y)
		   || (x == other.end2X && y == other.end2Y) )
		 return ConnectProb(x, y, rack, terminal);

	  throw new Error("not connected");
   }


   /**
    * prob is what this end has already been credited, so only 1 - prob is inflated. For example,
    * prob 0.2, value 10, cell probability 0.5 and blockage 2 (divisor 3) give 0.8 * 10 * 0.5 / 3,
    * about 1.33.
    */
   double ConnectInflation(int x, int y, int rack, double prob, double value, int blockage, boolean terminal)
   {
	  prob = 1.0 - prob;
	  double extension = prob * value * ConnectProb(x, y, rack, terminal) / BlockageScore(blockage);

	  if (verbose)
		 System.out.println("Extension from " + x + "," + y + " p=" + prob + " v=" + extension + " b=" + blockage + " r=" + value);

	  return extension;
   }


   /**
    * In the doubled-x layout, the same cell is 0, a neighbour is 2, cells one step further are 3
    * or 4, and every other spread is 999.
    */
   int smallHexDist(int x1, int y1, int x2, int y2)
   {
	  x1 = Math.abs(x1 - x2);

	  switch (Math.abs(y1 - y2))
	  {
		 case 0:
			switch (x1)
			{
			   case 0: return 0;
			   case 2: return 2;
			   case 4: return 4;
			}
			// otherwise treated like a one row spread

		 case 1:
			switch (x1)
			{
			   case 1: return 2;
			   case 3: return 3;
			}
			break;

		 case 2:
			switch (x1)
			{
			   case 0: return 3;
			   case 2: return 4;
			}
			break;
	  }
	  return 999;
   }


   /**
    * Returns true when exactly one of the two cells between the points holds -1. An x spread of ±3
    * needs a y spread of ±1, and an x spread of 0 checks either side of x1 in the middle row; any
    * other spread throws an Error, and invalid positions give false.
    */
   boolean swishConnectable(int x1, int y1, int x2, int y2)
   {
	  if ( board.validBoardPos(x1,y1) && board.validBoardPos(x2,y2) )
	  {
		 int topfull    = 0;
		 int bottomfull = 0;

		 switch (x1 - x2)
		 {
			case -3:
			case 3:

  	   		switch (y1 - y2)
  	   		{
  	   		  	case -1:

  	   		  		if (x1 >= x2)
  	   		  		{	
			         	if (board.board[x2+2][y2] == -1) topfull = 1;  // the top
			         	if (board.board[x2+1][y1] == -1) bottomfull = 1;  // bottom hex
  	   		  		}
  	   		  		else
  	   		  		{	
  	   					if (board.board[x1+2][y1] == -1) topfull = 1;  // the top
  	   					if (board.board[x1+1][y2] == -1) bottomfull = 1;  // bottom hex
  	   		  		}
  	   		  		break;

  	   	 
			  	case 1:
			  		
			  		if (x1 < x2)
			  		{
						if (board.board[x1+2][y1] == -1) topfull = 1;  // the top
						if (board.board[x1+1][y2] == -1) bottomfull = 1;  // bottom hex
			  		}
			  		else
			  		{
						if (board.board[x2+1][y1] == -1) topfull = 1;  // the top
						if (board.board[x2+2][y2] == -1) bottomfull = 1;  // bottom hex
			  		}
			  		break;
			
			  	default:
			  		throw new Error("bad y spread" + (y1 - y2));
  	   		}
  	   		break;

			case 0:
				
				y1 = ((y1 + y2) / 2);
			   
			   if (board.validBoardPos(x1 - 1, y1))
				  if (board.board[x1 - 1][y1] == -1)
					 topfull = 1;

			   if (board.validBoardPos(x1 + 1, y1))
				  if (board.board[x1 + 1][y1] == -1)
					 bottomfull = 1;

			   break;

			 default:
				throw new Error("bad x spread" + (x1 - x2));
		  }

		  if (((topfull == 1) && (bottomfull == 0)) || ((topfull == 0) && (bottomfull == 1)))
			   return true;
	  }
	  return false;
   }



   /**
    * Results are divided by 5. The same cell uses its own probability, neighbours multiply both
    * cells' probabilities, and distance-3 pairs also need swishConnectable and a factor of 0.66.
    * For example, two neighbours at 0.5 give 0.05; any other distance gives 0.
    */
   double ConnectProb2(int x1, int y1, int x2, int y2, int rack, boolean terminal)
   {
	  double prob, direct, indirect;

	  switch (smallHexDist(x1, y1, x2, y2))
	  {
		 case 0:
			prob = ConnectProb(x1, y1, rack, terminal);
			return prob / 5;

		 case 3:
			if (swishConnectable(x1, y1, x2, y2))
			{
			   prob = ConnectProb(x1, y1, rack, terminal) * ConnectProb(x2, y2, rack, terminal) / 5.0;
			   return 0.66 * prob;
			}
			return 0.0;

		 case 2:
			direct   = ConnectProb(x1, y1, rack, terminal);
			indirect = ConnectProb(x2, y2, rack, terminal);
			return direct * indirect / 5.0;

		 default:
			return 0.0;
	  }
   }


   /**
    * Extension_Score passes the connection probability as sides and the other chain's score as
    * prob, and the two are multiplied; the coordinates and terminal feed only the log line.
    */
   public double ConnectProb2V(int x1, int y1, int x2, int y2, double sides, double prob, boolean terminal)
   {
	  double value = 0.0;

	  if (sides > 0.0)
	  {
		 value = prob * sides;
		 if (verbose)
			System.out.println("Indirect conn@" + x1 + "," + y1 + "-" + x2 + "," + y2 + " p=" + sides + " v+=" + value);
	  }
	  return value;
   }



   @Override
   public double EstimateScore(GameBoard gameboard, int color, int rack, boolean is_opponent, boolean _verbose)
   {
	  double best_score = 0;
	  boolean terminal = is_opponent;
	  LineInfo bestline = null;
	  int bestside = 0;
	  board   = gameboard;
	  verbose = _verbose;

	  // With 10 tiles of this color placed, each free end inflates a value of (42 - 10) / 2 = 16.
	  double infl_matches = (42 - board.tilesOfColorOnBoard(color)) / 2.0;  // inflate possible terminal connects to 1/2 remaining matches

	  if (verbose)
		 System.out.println("Eval for c " + color + " r " + rack + " me: " + terminal);

	  // With no lines, the passes do nothing and ZERO_RATE, 8.0, is returned; otherwise
	  // ConnectLinks must set LLink and RLink first.
	  int accounted = board.numLines[color + COLOR_OFFSET];
	  if ( accounted == 0)
	  {
		 if (verbose)
			 System.out.println("C" + color +" no lines, value = " + ZERO_RATE);

		 best_score = ZERO_RATE;		  
	  }
	  else
	  {
		 board.ConnectLinks(color);	
	  }
	  
	  // A line with no right link starts the leftward walk and one with no left link starts the
	  // rightward walk, so a lone line gets both.
	  for (int xx = 0; xx < accounted; xx++)
	  {
		 LineInfo ll = board.lineInfo[xx][(color + COLOR_OFFSET)];

		 if (ll.RLink == null)
			 Left_Line_Score(rack, ll, terminal);

		 if (ll.LLink == null)
			 Right_Line_Score(rack, ll, terminal);
	  }

	  // Extension_Score runs once per chain, from its line with no left link, and reads the
	  // RScore, LScore and probabilities set above.
	  for (int xx = 0; xx < accounted; xx++)
	  {
		 LineInfo ll = board.lineInfo[xx][(color + COLOR_OFFSET)];

		 if (ll.isLoop())
			Loop_Score(rack, ll, terminal);
		 else if (ll.LLink == null)
			Extension_Score(ll,color,rack, infl_matches, terminal);
	  }

	  for (int xx = 0; xx < accounted; xx++)
	  {
		 double right, left, score;

		 LineInfo ll = board.lineInfo[xx][(color + COLOR_OFFSET)];

		 right = left = 0.0;
		 if (ll.LLink == null)
			right = ll.RExtension;
		 // The right-facing total adds RExtension only on a chain's leftmost line, and the
		 // left-facing total adds LExtension only on its rightmost line. best_score starts from 0
		 // or ZERO_RATE.
		 score = right + ll.RScore + ll.LExtension;

		 if (ll.RLink == null)
			left = ll.LExtension;
		 double tmp = left + ll.LScore + ll.RExtension;

		 ll.NetScore = Math.max(score,tmp);

		 if (score > best_score)
		 {
			best_score = score;
			bestline   = ll;
			bestside   = 0;   // right
		 }
		 if (tmp > best_score)
		 {
			best_score = tmp;
			bestline   = ll;
			bestside   = 1;   // left
		 }
	  }

	  if (verbose && (bestline !=null) )
	  {
		  System.out.println ( "R"+ rack + " Best="+ best_score + " @" + bestline.end1X + ","+bestline.end1Y + "-"+ bestline.end2X + "," + bestline.end2Y +
				    (bestside != 0 ?  " Left lx="+ bestline.LExtension + " s=" + bestline.LScore + " rx=" + bestline.RExtension :
				    			 " Right rx=" + bestline.RExtension + " s=" + bestline.RScore + " lx=" + bestline.LExtension) );  	  
	  }
	  
	  return best_score;
   }



   public void Extension_Score(LineInfo ll, int color, int rack,double infl_matches, boolean terminal)
   {
	  LineInfo loop;
	  double   loop_ln;
	  double   iprob;

	  LineInfo start      = ll;
	  int      accounted = board.numLines[color + COLOR_OFFSET];
	  // The two free ends of the chain come from UNsharedX, UNsharedY and UNsharedBlock: for the
	  // left end, ll's end away from its right link, and for the right end, the rightmost line's
	  // end away from its left link. For a one-line chain, the right end falls back to ll's second
	  // end.
	  LineInfo end        = ll.RightEnd();
	  LineInfo l          = ll;

	  int lx = l.UNsharedX(l.RLink, l.end1X);
	  int ly = l.UNsharedY(l.RLink, l.end1Y);
	  int lb = l.UNsharedBlock(l.RLink, l.blocked1);

	  int single = (ll == end) ? 1 : 0;

	  int rx = end.UNsharedX(end.LLink, (single != 0 ? ll.end2X : lx));
	  int ry = end.UNsharedY(end.LLink, (single != 0 ? ll.end2Y : ly));
	  int rb = end.UNsharedBlock(end.LLink, end.blocked2);

	  if (verbose)	
		 System.out.println("ex L "+lx+","+ly+"="+lb+"  R "+rx+","+ry+"="+rb);
	  
	  double l_extension = 0.0;
	  double r_extension = 0.0;
	  
	  // The self-loop chance is quadrupled for a terminal estimate scoring under 10 or a
	  // non-terminal one scoring 10 or more. For example, 0.05 at RScore 12, non-terminal, becomes
	  // 0.2, which gives 14 * 0.2 = 2.8, split as 1.4 per end.
	  if ((loop_ln = ConnectProb2(lx, ly, rx, ry, rack, terminal)) > 0.0)
	  {
		 double adj_score0 = ll.RScore;
		 if (terminal ? adj_score0 < 10.0 : adj_score0 >= 10.0)
			loop_ln *= 4.0;
		 double value = (ll.RScore + 2.0) * loop_ln;
		 if (verbose)
		 	System.out.println("Loop with self@"+lx+","+ly+"-"+rx+","+ry+" p="+loop_ln+" v+="+value); 
		 l_extension = value / 2.0;
		 r_extension = l_extension;
	  }
	  				   
	  /* both ends extended by each free line end on the mesh							 */
	  double l_prob = 0.0;
	  double r_prob = 0.0;

	  // Our left end pairs with other chains' left ends, weighted by their RScore, and our right
	  // end pairs with their right ends, weighted by their LScore. The summed probabilities then
	  // limit the inflation below.
	  for (int xx = 0; xx < accounted; xx++)
	  {
		 loop = board.lineInfo[xx][(color + COLOR_OFFSET)];
		 if (loop == ll || loop == end)
			continue;
		 
		 if (loop.LLink == null)	
		 {
		 	int ux = loop.UNsharedX(loop.RLink, loop.end1X);
		 	int uy = loop.UNsharedY(loop.RLink, loop.end1Y);
		 	iprob = ConnectProb2(lx, ly, ux, uy, rack, terminal);
			l_extension += ConnectProb2V(lx, ly, ux, uy, iprob, loop.RScore, terminal);
			l_prob      += iprob;
		 }

		 if (loop.RLink == null)
		 {
		 	int ux = loop.UNsharedX(loop.LLink, loop.end2X);
		 	int uy = loop.UNsharedY(loop.LLink, loop.end2Y);
	  		iprob = ConnectProb2(rx, ry, ux, uy, rack, terminal);
			r_extension += ConnectProb2V(rx, ry, ux, uy, iprob, loop.LScore, terminal);
			r_prob      += iprob;
		 }
	  }

	  /* add extension of each end in itself to extension quality 					*/
	  l_extension += ConnectInflation(lx, ly, rack, loop_ln + l_prob, infl_matches, lb, terminal);
	  r_extension += ConnectInflation(rx, ry, rack, loop_ln + r_prob, infl_matches, rb, terminal);

	  // Each line of the chain receives the end values, scaled by its own RProb and LProb.
	  l = start;
	  do
	  {
		 l.RExtension = l.RProb * r_extension;
		 l.LExtension = l.LProb * l_extension;
		 l            = l.RLink;
	  }
	  while (l != null);
   }



   /**
	* Scores the chain of lines linked to the left of ll,
	* setting LScore and LProb along the chain.
	*/
   public void Left_Line_Score(int rack, LineInfo ll, boolean terminal)
   {
	  Line_Score(true, rack, ll, 1, terminal);
   }

   /**
    * Recursion stops at the first null link, where the line keeps prob 1.0 and its length. From
    * segment 2 on, prob is divided by 1 + adjProb; with 40 tiles placed, segment 2 divides by
    * 1.25.
    */
   public double Line_Score(boolean left, int rack, LineInfo l, int seg, boolean terminal)
   {
	  double value = l.length, prob = 1.0;
	  LineInfo next;

	  next = (left ? l.LLink : l.RLink);
	  if (next != null)
	  {
		 double nextValue;
		 double adjProb;
		 
		 nextValue = Line_Score(left, rack, next, seg + 1, terminal) + 1;
		 adjProb = (seg - 1) * (Math.max(0, board.tilesOnBoard-26) / 56.0);

		 // connections further along the chain are discounted as the board fills
		 prob    = ConnectProb(l, next, rack, terminal) / (adjProb + 1.0);
		 value  += nextValue * prob;
	  }

	  if (verbose)	
		 System.out.println("R" + rack + (left ? " Left" : " Right") +
			    		 	" Seg " + seg + " @" + l.end1X + "," + l.end1Y + "-" + l.end2X + "," + l.end2Y +
			    		 	" l=" + l.length + " v=" + value + " p=" + prob);

	  if (left)
	  {
		 l.LScore = value;
		 l.LProb  = prob;
	  }
	  else
	  {
		 l.RScore = value;
		 l.RProb  = prob;
	  }

	  return value;
   }


   public void Loop_Score(int rack, LineInfo ll, boolean terminal)
   {
	  // A line flagged loop returns here without setting any extension.
	  if (ll.loop)
	  {
		 double value = ll.length;
		 if (verbose)
			 System.out.println(" Hard Loop v= " + value);

		 ll.LScore = ll.RScore = value;
		 ll.LProb = 1;
		 ll.RProb = 1;
		 return;
	  }

	  LineInfo l     = ll;
	  int segcounter = 0;
	  double prob    = 1.0;

	  do
	  {
		 segcounter += l.length + 1;
		 prob *= ConnectProb(l, l.RLink, rack, terminal);
		 l = l.RLink;
	  }
	  while (l != ll);

	  // For example, lines of length 3 and 4 give segcounter 9, and prob 0.5 gives 8 * 0.5 + 18 *
	  // 0.5 = 13.
	  double value = (segcounter - 1) * (1.0 - prob) + (segcounter * 2) * prob;

	  if (verbose)
		 System.out.println(" Loop len=" + segcounter + " p=" + prob + " v= " + value);

	  // l is back at ll, so the whole ring gets the same value, and every ring member recomputes
	  // the same product and sum.
	  do
	  {
		 l.RExtension = value;
		 l.LExtension = value;
		 l            = l.RLink;
	  }
	  while (l != ll);
   }


   /**
	* Scores the chain of lines linked to the right of ll,
	* setting RScore and RProb along the chain.
	*/
   public void Right_Line_Score(int rack, LineInfo ll, boolean terminal)
   {
	  Line_Score(false, rack, ll, 1, terminal);
   }
}
