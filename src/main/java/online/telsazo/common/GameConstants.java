/*
 * Shared game constants live in interface fields, which are implicitly public static final, so
 * implementing classes such as GameEvaluator use the names unqualified. It covers board size, hex
 * geometry, direction offsets, a per-index tiles table and tables that renumber pieces between
 * internal, book and tileback numbering.
 */
package online.telsazo.common;

import online.shared.SharedConstants;

public interface GameConstants extends SharedConstants
{
	static final int ROBOTCHANNEL = 200000;

   static final int  BoardDimX = 67;
   static final int  BoardDimY = 36;
   
   static final double Root3 = 1.73205080756;
   static final int    HalfWidth = 5;

   /**
    * COLOR_OFFSET is added to a color before it indexes numLines and lineInfo in GameEvaluator; at
    * 0 the color is the index itself.
    */
   static final int COLOR_OFFSET = 0;
   static final int   RACK_OFFSET = 0;

   static final int ShortArc = 0;
   static final int  LongArc = 1;
   static final int  Straight = 2;

   /**
    * dxs and dys are read together by direction index. Same-row neighbours differ by 2 in x, and
    * neighbours in adjacent rows differ by 1 in both x and y. Direction 0 is (-1,-1) and direction
    * 2 is (2,0).
    */
   static final int[] dxs = {-1,1,2,1,-1,-2};
   static final int[] dys = {-1,-1,0,1,1,0};
   /**
    * side[i] is the preceding direction, (i+5)%6: the side of a tile that faces its neighbour in
    * direction i. oside[i] is side[(i+3)%6], (i+2)%6: the side of that neighbour that faces back.
    */
   public static final int [] side = {5, 0, 1, 2, 3, 4};
   public static final int [] oside = {2, 3, 4, 5, 0, 1};

   /**
    * There is one row of nine values for each index 0 to 56, and row 0 is all zeros.
    */
   public static final int [][]  tiles = new int [][] {
/*	0*/  {0,0,0,0,0,0,0,0,0},
/*	1*/  {0,0,3,1,0,5,2,0,1},
/*	2*/  {0,0,1,1,0,5,2,0,3},
/*	3*/  {0,0,3,1,2,1,2,0,0},
/*	4*/  {0,0,3,2,2,1,1,0,0},
/*	5*/  {1,0,0,0,2,1,2,0,3},
/*	6*/  {0,1,1,1,2,1,2,1,4},
/*	7*/  {0,1,1,2,2,1,1,1,4},
/*	8*/  {2,1,1,0,2,1,1,1,4},
/*	9*/  {0,1,2,2,1,3,1,0,0},
/*   10*/  {2,1,2,0,1,3,1,0,0},
/*   11*/  {0,1,2,1,1,3,2,0,0},
/*   12*/  {1,1,2,0,1,3,2,0,0},
/*   13*/  {0,0,0,2,1,2,1,1,3},
/*   14*/  {0,0,0,1,1,2,2,1,3},
/*   15*/  {1,0,5,2,0,1,3,0,3},
/*   16*/  {1,0,5,2,0,3,3,0,1},
/*   17*/  {2,0,0,3,0,3,1,2,1},
/*   18*/  {1,0,0,3,0,3,2,2,1},
/*   19*/  {1,0,0,2,0,3,3,2,1},
/*   20*/  {3,1,1,1,2,1,2,1,4},
/*   21*/  {3,1,1,2,2,1,1,1,4},
/*   22*/  {2,1,1,3,2,1,1,1,4},
/*   23*/  {1,0,0,3,1,2,2,1,3},
/*   24*/  {1,0,0,2,1,2,3,1,3},
/*   25*/  {2,0,0,3,1,2,1,1,3},
/*   26*/  {1,1,2,3,1,3,2,0,0},
/*   27*/  {2,1,2,1,1,3,3,0,0},
/*   28*/  {3,0,0,1,1,2,2,1,3},
/*   29*/  {0,0,1,3,0,3,1,0,5},
/*   30*/  {0,0,5,1,0,1,3,0,3},
/*   31*/  {0,0,0,1,2,1,3,0,3},
/*   32*/  {1,0,0,0,2,1,3,0,3},
/*   33*/  {0,0,3,3,2,1,1,0,0},
/*   34*/  {3,1,1,1,2,1,0,1,4},
/*   35*/  {3,1,1,0,2,1,1,1,4},
/*   36*/  {0,1,1,3,2,1,1,1,4},
/*   37*/  {1,0,0,3,1,2,0,1,3},
/*   38*/  {1,0,0,0,1,2,3,1,3},
/*   39*/  {0,0,0,3,1,2,1,1,3},
/*   40*/  {0,0,0,1,1,2,3,1,3},
/*   41*/  {3,0,0,0,1,2,1,1,3},
/*   42*/  {1,1,2,0,1,3,3,0,0},
/*   43*/  {0,0,1,2,0,5,3,0,3},
/*   44*/  {0,0,3,2,0,5,3,0,1},
/*   45*/  {0,0,0,3,0,3,2,2,1},
/*   46*/  {2,0,0,3,0,3,0,2,1},
/*   47*/  {0,0,3,2,0,0,3,2,1},
/*   48*/  {3,1,1,2,2,1,0,1,4},
/*   49*/  {3,1,1,0,2,1,2,1,4},
/*   50*/  {0,1,1,3,2,1,2,1,4},
/*   51*/  {2,0,0,3,1,2,0,1,3},
/*   52*/  {2,0,0,0,1,2,3,1,3},
/*   53*/  {0,0,0,3,1,2,2,1,3},
/*   54*/  {0,0,0,2,1,2,3,1,3},
/*   55*/  {3,0,0,0,1,2,2,1,3},
/*   56*/  {2,1,2,0,1,3,3,0,0}};

   // map internal piece numbers to book piece numbers
   static final int[] INTERNAL_TO_BOOK = new int[] {
	  0, 21, 23, 16, 22, 15, 35, 32, 34, 18, 31, 19, 17, 
	  33, 20, 43, 45, 47, 49, 48, 44, 51, 50, 54, 46, 55, 
	  53, 52, 56, 3, 14, 13, 5, 2, 6, 9, 4, 1,
	  11, 8, 10, 12, 7, 25, 28, 26, 30, 24, 39, 42,
	  40, 41, 27, 38, 36, 29, 37};
 
   // map book piece numbers to internal piece numbers
   static final int[] BOOK_TO_INTERNAL = new int[] {
	  0, 37, 33, 29, 36, 32, 34, 42, 39, 35, 40, 38, 41,
	  31, 30, 5, 3, 12, 9, 11, 14, 1, 4, 2, 47, 43,
	  45, 52, 44, 55, 46, 10, 7, 13, 8, 6, 54, 56,
	  53, 48, 50, 51, 49, 15, 20, 16, 24, 17, 19, 18,
	  22, 21, 27, 26, 23, 25, 28};
 
   // map internal piece numbers to tileback numbers
   static final int[] INTERNAL_TO_TILEBACK = new int[] {
	  0, 21, 23, 16, 22, 15, 35, 32, 34, 18, 17, 31, 33,
	  19, 20, 43, 45, 47, 49, 48, 44, 51, 50, 54, 53, 46,
	  52, 55, 56, 3, 14, 13, 5, 2, 6, 9, 4, 1,
	  10, 11, 12, 8, 7, 25, 28, 26, 30, 24, 39, 42, 
	  40, 41, 36, 27, 29, 38, 37};
 
   // map tileback piece numbers to internal piece numbers
   static final int[] TILEBACK_TO_INTERNAL = new int[] {
	  0, 37, 33, 29, 36, 32, 34, 42, 41, 35, 38, 39, 40,
	  31, 30, 5, 3, 10, 9, 13, 14, 1, 4, 2, 47, 43, 
	  45, 53, 44, 54, 46, 11, 7, 12, 8, 6, 52, 56, 
	  55, 48, 50, 51, 49, 15, 20, 16, 25, 17, 19, 18, 
	  22, 21, 26, 24, 23, 27, 28};	   

   /**
    * MATCH_TILEBACK_NUMBERS, MATCH_EXCESS_ROTATION, match_X and match_Y hold 13 entries each, so
    * one index runs over all four; at index 0 they give 15, 3, 2 and 4.
    */
   static final int[] MATCH_TILEBACK_NUMBERS = new int[] { 15, 16, 17, 18, 19, 21, 22, 23, 31, 32, 33, 34, 35 };

   /**
    * QUEST_TO_TILEBACK and EZ_TO_TILEBACK list 14 tileback numbers each, and no number appears in
    * both lists or in MATCH_TILEBACK_NUMBERS.
    */
   static final int[] QUEST_TO_TILEBACK = new int[] {53, 49, 45, 51, 48, 44, 52, 46, 50, 54, 55, 56, 47, 43 };    

   static final int[] EZ_TO_TILEBACK = new int[] { 27, 41, 28, 37, 25, 29, 36, 26, 38, 40, 24, 42, 30, 39 };

   static final int[] MATCH_EXCESS_ROTATION = {3, 0, 0, 0, 0, 3, 0, 3, 0, 3, 0, 3, 0};

	/**
	 * Rows 4 and 6 use even x and row 5 uses odd x, the same doubled-x layout as dxs and dys.
	 */
	static final int[] match_X = new int[]{2, 4, 6, 8, 1, 3, 5, 7, 9, 2, 4, 6, 8};
	static final int[] match_Y = new int[]{4, 4, 4, 4, 5, 5, 5, 5, 5, 6, 6, 6, 6};

	/**
	 * The product is 2,400,000.
	 */
	static final int  MAX_ROBOT_TIME = 5*60*8*1000;

}
