/*
 * Holds one line of a color: its length, two end points with blockage values, and left/right links
 * that chain lines together. GoodbotGameEvaluator fills the probability, score and extension
 * fields. The helper methods walk these links to find a chain's ends, tell whether a chain closes
 * into a ring, and pick the end not shared with a neighbour.
 */
package online.telsazo.common;

import java.io.Serializable;

public class LineInfo implements Serializable
{
	private static final long serialVersionUID = -214653288893034159L;
	boolean mploop=false;
	int index=0;
	int end1X = 0;
	int end1Y = 0;
	int end2X = 0;
	int end2Y = 0;
	int blocked1 = 0;
	int blocked2 = 0;
	LineInfo LLink,RLink;
	double LProb=0;
	double RProb=0;
	double LScore=0;
	double RScore=0;
	double LExtension=0;
	double RExtension=0;
	int LE_x=0;
	int LE_y=0;
	int RE_x=0;
	int RE_y=0;
	double LoopComponent =0;
	double NetScore=0;
	boolean loop;
	int length;
	
     /**
      * Marks a hard loop. The end points stay at 0,0, and Loop_Score scores such a line by its
      * length alone.
      */
     LineInfo(int len)
     {
	length=len;
	   loop=true;
     }
	  
		LineInfo(int len,int x1,int y1,int x2,int y2,int block1,int block2)
		{
		   loop=false;
		    end1X = x1;
			end1Y = y1;
			end2X = x2;
			end2Y = y2;
			blocked1 = block1;
			blocked2 = block2;
			length=len;
		}
		
		/**
		 * Returns the extension stored for whichever recorded end matches (x0,y0), testing the
		 * right end first. If all four end coordinates are still 0, nothing was recorded and it
		 * returns 0. Any other mismatch throws.
		 */
		double EXscore(int x0,int y0)
		{
			if((RE_x==x0) && (RE_y==y0))
				return RExtension;
			if((LE_x==x0) && (LE_y==y0))
				return LExtension;
			if((RE_x!=0) || (RE_y!=0) || (LE_x!=0) || (LE_y!=0))
				throw new Error("Extension score doesn't match");
			return 0;
		}
		
		/**
		 * return the LLink==null, i.e. transitive end of this line;
		 * @return
		 */
		public LineInfo LeftEnd()
		{
			// Follows LLink until it reaches null and returns the last non-null line. It relies on
			// the left links ending in null.
			LineInfo p = this;
			LineInfo last = p;
			for(LineInfo pNext; p!=null; p=pNext)
			{
				pNext = p.LLink;  
				last = p;
			}
			return last;
		}
		
		/**
		 * return the RLink==null, i.e. transitive end of this line;
		 * @return
		 */
		public LineInfo RightEnd()
		{
			LineInfo p = this;
			LineInfo last = p;
			for(LineInfo pNext; p!=null; p=pNext)
			{
				pNext = p.RLink;
				last = p;
			}
			return last;
		}
		
		/**
		 * With no neighbour, returns defaultz. Otherwise, if end1 is shared with l it returns
		 * blocked2; if end2 is shared it returns blocked1. If no end is shared it throws an Error.
		 */
		int UNsharedBlock(LineInfo l,int defaultz)
		{
			if(l==null)
				return defaultz;
			 //return block of end that is not shared with l
			if((end1X==l.end1X) && (end1Y==l.end1Y))
			{
				// return end2
				return(blocked2);
			}
			if((end1X==l.end2X) && (end1Y==l.end2Y))
			{
				// return end2
				return(blocked2);
			}
			if((end2X==l.end1X) && (end2Y==l.end1Y))
			{
				// return end1
				return(blocked1);
			}
			if((end2X==l.end2X) && (end2Y==l.end2Y))
			{
				// return end1
				return(blocked1);
			}
			throw new Error("no shared end");

		}
		/**
		 * Works the same way as UNsharedBlock. If both of this line's ends touch l, no end is
		 * unshared, so it returns defaultz.
		 */
		int UNsharedX(LineInfo l,int defaultz)
		{
			if(l==null)
				return defaultz;
			 //return x of end that is not shared with l
			if((end1X==l.end1X) && (end1Y==l.end1Y))
			{
				// return end2
				if(((end2X==l.end1X) && (end2Y==l.end1Y))
						||
	    		   ((end2X==l.end2X) && (end2Y==l.end2Y)))
	    		   return(defaultz);
				return(end2X);
			}
			if((end1X==l.end2X) && (end1Y==l.end2Y))
			{
				// return end2
				if(((end2X==l.end1X) && (end2Y==l.end1Y))
						||
	    		   ((end2X==l.end2X) && (end2Y==l.end2Y)))
	    		   return(defaultz);
				return(end2X);
			}
			if((end2X==l.end1X) && (end2Y==l.end1Y))
			{
				// return end1
				return(end1X);
			}
			if((end2X==l.end2X) && (end2Y==l.end2Y))
			{
				// return end1
				return(end1X);
			}
			throw new Error("no shared end");

		}
		int UNsharedY(LineInfo l,int defaultz)
		{
			if(l==null)
				return defaultz;
			 //return y of end that is not shared with l
			if((end1X==l.end1X) && (end1Y==l.end1Y))
			{
				// return end2
				if(((end2X==l.end1X) && (end2Y==l.end1Y))
				||
    		   ((end2X==l.end2X) && (end2Y==l.end2Y)))
    		   return(defaultz);
				return(end2Y);
			}
			if((end1X==l.end2X) && (end1Y==l.end2Y))
			{
				// return end2
				if(((end2X==l.end1X) && (end2Y==l.end1Y))
				||
	    		   ((end2X==l.end2X) && (end2Y==l.end2Y)))
	    		   return(defaultz);
				return(end2Y);
			}
			if((end2X==l.end1X) && (end2Y==l.end1Y))
			{
				// return end1
				return(end1Y);
			}
			if((end2X==l.end2X) && (end2Y==l.end2Y))
			{
				// return end1
				return(end1Y);
			}
			throw new Error("no shared end");


		}
		/**
		 * For a soft ring, returns true only for the member with the smallest index, so each ring
		 * is scored once. For example, in a ring with indices 3, 1, 2, only index 1 reports true.
		 * If an RLink is null the walk stops and returns false.
		 */
		public boolean isLoop()
		{
			if(loop) return true;
			int minIdx = index;
			LineInfo p = this;
			while(p!=null)
			{
				minIdx = Math.min(minIdx, p.index);
				p=p.RLink;
				if(p==this)
					if(p.index==minIdx)
						return(true);
					else
						break;
			}
			return(false);
		}
	}
