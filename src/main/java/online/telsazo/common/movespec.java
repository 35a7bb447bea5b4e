package online.telsazo.common;

import java.util.Vector;

/**
 * One move: a tile placed by a player at x,y with an orientation, and the tile drawn after it.
 * Records with a negative tileindex are the cafe specials (-1 offer double, -2 accept, -3 resign).
 */
public class movespec
{
	public commonPlayer player;
	public int tileindex;
	public int x;
	public int y;
	public int tile;
	public int orient;
	public boolean forced;
	// tile drawn into the rack slot after this move, 0 for none
	public int draw = 0;
	public String comment = "";
	public double evaluation;
	public double local_evaluation;
	// moves without a static score yet
	public int evn = -1;
	public movespec best_move;
	public Vector<Object> allMoves;

	/** a pass: no tile is placed */
	public movespec(commonPlayer who, int tileindex)
	{
		this(who, tileindex, 0, 0, 0, 0, false);
	}

	public movespec(commonPlayer who, int tileindex, int x, int y, int tile, int orient, boolean forced)
	{
		player = who;
		this.tileindex = tileindex;
		this.x = x;
		this.y = y;
		this.tile = tile;
		this.orient = orient;
		this.forced = forced;
	}

	/** the same tile at the same place and orientation, whoever and whatever slot */
	public boolean same_move_p(movespec m)
	{
		return((m != null) && (m.tile == tile) && (m.x == x) && (m.y == y) && (((m.orient - orient) % 6) == 0));
	}

	public String moveString()
	{
		return((tile == 0) ? "pass" : ("tile " + tile + " at " + x + "," + y + " rot " + (orient % 6)));
	}

	/** the length of the best line of play that follows this move, marked * when forced */
	public String forcedLengthString()
	{
		int n = 0;
		for(movespec m = best_move; (m != null) && (n < 100); m = m.best_move)
		{
			n++;
		}
		return(" [" + n + (forced ? "*" : "") + "]");
	}

	public String getComment()
	{
		return(comment);
	}

	public void setComment(String c)
	{
		comment = (c == null) ? "" : c;
	}

	/** sort v[from..to] in place, best local_evaluation first */
	public static void sortmoves(Vector<Object> v, int from, int to)
	{
		for(int i = from + 1; i <= to; i++)
		{
			movespec m = (movespec)v.elementAt(i);
			int j = i - 1;
			while((j >= from) && (((movespec)v.elementAt(j)).local_evaluation < m.local_evaluation))
			{
				v.setElementAt(v.elementAt(j), j + 1);
				j--;
			}
			v.setElementAt(m, j + 1);
		}
	}

	public String toString()
	{
		return("<move " + moveString() + ">");
	}
}
