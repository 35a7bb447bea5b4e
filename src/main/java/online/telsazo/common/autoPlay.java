package online.telsazo.common;

import com.codename1.ui.geom.Rectangle;

import java.util.Vector;

import lib.G;

/**
 * The plain robot: on its turn it places one tile, the legal move that its evaluator scores best
 * for its own colour against the best of the others. It runs on a thread of its own, as betterPlay does.
 */
public class autoPlay implements Runnable, GameConstants, RobotProtocol
{
	static final String DEFAULT_EVALUATOR = "G:-common.GameEvaluator";
	commonGame game = null;
	GameBoard board = null;
	GameEvaluatorProtocol evaluator = null;
	int level = 0;
	commonPlayer playerToMove = null;	// the player we are to do a move for
	boolean doNotCommit = false;		// true if the pending move is only a test move
	boolean robotRunning = false;
	boolean continuous = false;
	int board_errors = 0;
	private boolean exitFlag = false;

	public autoPlay()
	{
	}

	@Override
	public void InitRobot(commonGame g, String evaluatorName, int level)
	{
		game = g;
		this.level = level;
		board = new GameBoard(g.randomseed);
		Object ev = G.MakeInstance(((evaluatorName == null) || "".equals(evaluatorName)) ? DEFAULT_EVALUATOR : evaluatorName);
		evaluator = (ev instanceof GameEvaluatorProtocol) ? (GameEvaluatorProtocol)ev : (GameEvaluatorProtocol)G.MakeInstance(DEFAULT_EVALUATOR);
		System.out.println("autoPlay level " + level + " with " + evaluator.getClass().getSimpleName());
		continuous = true;
		new Thread(this, "autoPlay").start();
	}

	@Override
	public void StartRobot(boolean playContinuously)
	{
		continuous = playContinuously;
	}

	@Override
	public synchronized void StopRobot()
	{
		robotRunning = false;
		continuous = false;
		notify();
	}

	@Override
	public synchronized void Quit()
	{
		exitFlag = true;
		robotRunning = false;
		notify();
	}

	@Override
	public void DoGameOver()
	{
		StopRobot();
	}

	@Override
	public void DoPlayerQuit()
	{
		DoGameOver();
	}

	/** true while a move is asked for or being made */
	@Override
	public synchronized boolean Running()
	{
		return(robotRunning || (playerToMove != null));
	}

	@Override
	public synchronized void DoTurnStep(commonPlayer who)
	{
		if(continuous && (board_errors == game.errors))
		{
			if(robotRunning)
			{
				throw new Error("robot already running");
			}
			doNotCommit = false;
			// a tile left placed, as a restored game may have, is taken back first
			game.b.removePlacedPiece();
			board.copyFrom(game.b);
			playerToMove = who;
			notify();
		}
	}

	/** (-1,-1) asks for a test move, placed but not committed */
	@Override
	public synchronized boolean RobotPlayerEvent(int x, int y, Rectangle r)
	{
		if((x == -1) && (y == -1))
		{
			game.b.removePlacedPiece();
			board.copyFrom(game.b);
			doNotCommit = true;
			continuous = false;
			playerToMove = game.WhoseTurn();
			notify();
			return(true);
		}
		return(false);
	}

	/** the value of the position for who: its estimate less the best other colour's */
	double evaluate(commonPlayer who)
	{
		board.computeScores();
		double mine = evaluator.EstimateScore(board, who.color % 4, who.index, false, false);
		double best = 0;
		boolean any = false;
		for(commonPlayer q : game.players)
		{
			if((q != null) && (q.color >= 0) && ((q.color % 4) != (who.color % 4)))
			{
				double v = evaluator.EstimateScore(board, q.color % 4, q.index, true, false);
				best = any ? Math.max(best, v) : v;
				any = true;
			}
		}
		return(mine - best);
	}

	/** choose and send one move for who */
	void DoFullMove(commonPlayer who, boolean fast)
	{
		Vector<Object> moves = board.getBoardMoveList(who);
		movespec best = null;
		boolean freeTaken = board.freeTaken;
		for(Object o : moves)
		{
			movespec m = (movespec)o;
			int ti = board.getTileIndex(who.index, m.tile);
			try
			{
				board.commitToTile(m.x, m.y, who.index, ti, m.orient);
				m.local_evaluation = evaluate(who);
			}
			finally
			{
				board.removeTile(m.x, m.y, who.index, ti);
				board.freeTaken = freeTaken;
			}
			if((best == null) || (m.local_evaluation > best.local_evaluation))
			{
				best = m;
			}
		}
		robotRunning = false;
		if(best == null)
		{
			game.passMove();
		}
		else if(fast)
		{
			game.placeTileNumber(who, best.x, best.y, best.tile, best.orient);
		}
		else
		{
			game.commitToTileNumber(best.x, best.y, best.tile, best.orient);
		}
	}

	private synchronized commonPlayer takePlayerToMove() throws InterruptedException
	{
		while((playerToMove == null) && !exitFlag)
		{
			wait();
		}
		commonPlayer who = playerToMove;
		playerToMove = null;
		robotRunning = (who != null);
		return(who);
	}

	@Override
	public void run()
	{
		while(!exitFlag)
		{
			try
			{
				commonPlayer who = takePlayerToMove();
				if(who != null)
				{
					boolean fast = doNotCommit;
					doNotCommit = false;
					try
					{
						DoFullMove(who, fast);
					}
					finally
					{
						robotRunning = false;
					}
				}
			}
			catch(Throwable err)
			{
				continuous = false;
				playerToMove = null;
				game.logExtendedError("Robot main loop", err, true);
			}
		}
	}
}
