package online.telsazo.common;

/**
 * Abstract API for a class to analyze a board
 * 
 * 
 */

public interface GameEvaluatorProtocol 
{
       
    /**
     * Score the current board position for a specified player/rack, sort of. Not serious.
     * @param from Board to be evaluated
     * @param color Color to evaluate for
     * @param rackno Rack to evaluate for
     * @param descend Whether to use this score in a sort order when looking for a potentially good move
     * @param verbose Print debugging info
     * @return The score
     */
    public double EstimateScore(GameBoard from,int color,int rackno,boolean descend,boolean verbose);
}
