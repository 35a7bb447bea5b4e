/*
 * Estimates how good a board position is for one color. EstimateScore stores the board and flags
 * in fields, calls board.ConnectLinks, then makes several passes over that color's line list.
 * Line_Score walks LLink/RLink chains recursively to sum line lengths weighted by connect
 * probabilities, and Loop_Score handles single-line and multi-line loops. Extension_Score1 and
 * Extension_Score2 add value for extending open ends and for joining other chains, using
 * ConnectProb, which counts rack and bag tiles that fit a cell. The result is the best per-line
 * total minus a small-loop penalty; every helper reads the fields EstimateScore sets, so it must
 * run first.
 */
package online.telsazo.common;

///BetterGameEvaluator - Focused game board evaluation for Telsazo
public class BetterGameEvaluator implements GameConstants {
    /**
     * Per-call state: EstimateScore overwrites these five fields on entry and every other method
     * reads them, so calls on one instance must not overlap.
     */
    GameBoard board = null;
    boolean verbose = false;
    /**
     * When firstPly and the endgame both hold, ConnectProb counts bag tiles together with rack
     * tiles and skips its separate bag step.
     */
    boolean firstPly = false;
    boolean freetaken = false;
    /**
     * Selects which set of per-tile miss factors ConnectProb uses for the color being scored.
     */
    boolean forme = false;

    /**
     * Score used when the color has no lines; it is also the value every line total must beat to
     * become best.
     */
    final double ZERO_RATE = 8;
    /**
     * Passed as dv to ConnectProb2 when the end's blockage value is negative; BLOCKED_CONNECT is
     * used otherwise.
     */
    final double INDIRECT_CONNECT = 0.25;
    final double SELF_CONNECT = 1.0;
    final double BLOCKED_CONNECT = 0.6;

    /**
     * Penalty per unit by which a loop's component falls short of tilesLeft minus
     * SMALL_LOOP_THRESHOLD.
     */
    final double LOOP_PENALTY = 0.15;
    final int SMALL_LOOP_THRESHOLD = 30;

    final double SIDE_SCORE_WEIGHT = 1.1;
    final double CONTROL_SCORE_WEIGHT = 1.05;
    /**
     * Not final: when set, Extension_Score1 divides the weight by (5 - longest side score) for
     * chains scoring under 4.
     */
    boolean PUNISH_SHORT_LINES = false;

    /**
     * Indexed by blockage magnitude; values past index 7 reuse the last entry, and index 0 is used
     * throughout the endgame.
     */
    private double[] ControlScores = new double[]{5, 3, 4, 5, 6, 7, 8, 9};
    private double[] SideScores = new double[]{5, 2.5, 3, 4, 5, 6, 7, 8};

    /**
     * Divisor for ConnectInflation. Non-negative b uses ControlScores, negative b uses SideScores
     * at -b. Examples outside the endgame: b=2 gives 4*1.05=4.2, b=-3 gives 4*1.1=4.4, and b=20
     * caps at index 7 for 9*1.05=9.45.
     */
    private double BlockageScore(int b) {
        double v = 0;

        boolean EndGame = board.inEndgame();
        if (b >= 0) {  // If chain end, not block
            int i = (EndGame) ? 0 : Math.min(b, ControlScores.length - 1);
            v = ControlScores[i] * CONTROL_SCORE_WEIGHT;
        } else {
            int i = (EndGame) ? 0 : Math.min(-b, SideScores.length - 1);
            v = SideScores[i] * SIDE_SCORE_WEIGHT;
        }
        return v;
    }

    ///****************** ConnectProb ***********************
    /// ConnectProb - returns the probability that this color
    ///     can connect onto these coordinates (x,y)

    private double ConnectProb(int x, int y, int rack) {
        // Positions off the board can never be connected to.
        if (!board.validBoardPos(x, y)) {
            return 0.0;
        }

        boolean EndGame = board.inEndgame();

        double prob = 0.0;
        int p = 0;

        // Forced cell: any matching forced tile in some rack gives certainty; otherwise each
        // fitting bag tile lowers the miss chance.
        if (board.isForced(x, y)) {
            p = board.forcedTilesInAnyRackFit(x, y, 0);
            if (EndGame && firstPly) p += board.tilesInBagFit(x, y, p);

            if (p > 0) return 1.0;

            int btf = 0;
            if (!(firstPly && EndGame)) {
                btf = board.tilesInBagFit(x, y, 0);
            }

            prob = 1.0;
            double prb = 0.0;
            // Each fitting bag tile multiplies the miss chance by 0.5 if that tile is forced in
            // more than one place, else by 0.1. Example: two such tiles, one of each kind, give
            // miss 0.05 and a result of 0.95; with no fitting tile the result is 0.
            for (int i = 0; i < btf; ++i) {
                prb = (board.numberOfPlacesForced(board.fit[i], EndGame) > 1) ? 0.5 : 0.1;
                prob = prob * prb;
            }
            prob = 1.0 - prob;
            return prob;
        }
        //   NOT FORCED

        p = (EndGame) ? 0 : board.sumDistanceToControl(x, y);
        if (p > 0) {
            double missProb = (forme) ? 0.4 : 0.6;
            int aff = board.unforcedTilesInAnyRackFit(x, y, 0);
            p = aff + board.unforcedTilesInBagFit(x, y, aff, EndGame);

            double allMiss = 1.0;
            for (int i = 0; i < p; ++i) allMiss = allMiss * missProb;
            return 1.0 - allMiss;
        }
        // NOT CONTROL

        p = board.unforcedTilesInRackFit(x, y, rack, 0);
        if (firstPly && EndGame) {
            p += board.unforcedTilesInBagFit(x, y, p, EndGame);
        }

        int ownFit = 0;
        if (EndGame && !board.hasTilesInRack(rack)) {
            // No tiles in Endgame - can't connect to them
        } else {
            ownFit = board.unforcedTilesInOtherRackFit(x, y, rack, p);
        }

        // Miss chance per tile depends on forme and freetaken. Example: forme, freetaken false,
        // one rack fit, one other-rack fit and one bag fit give 0.5*0.9*0.5 = 0.225, so the result
        // is 0.775.
        prob = 1.0;
        if (forme) {
            for (int i = 0; i < p; ++i) prob = prob * ((freetaken) ? 0.1 : 0.5);
            for (int i = 0; i < ownFit; ++i) prob = prob * 0.9;
        } else {
            for (int i = 0; i < p; ++i) prob = prob * ((freetaken) ? 0.9 : 0.8);
            for (int i = 0; i < ownFit; ++i) prob = prob * 0.1;
        }
        p = 0;
        // Bag tiles were already added to p in the first-ply endgame case, so they are not counted
        // a second time here.
        if (!(firstPly && EndGame)) {
            p = board.unforcedTilesInBagFit(x, y, 0, EndGame);
        }

        for (int i = 0; i < p; ++i) {
            prob = prob * 0.5;
        }

        prob = 1.0 - prob;
        return prob;
    }

    /**
     * Two lines connect only where an end of source coincides with an end of data; end1 is checked
     * before end2, and with no shared end the result is 0.
     */
    private double ConnectProb(LineInfo source, LineInfo data, int rack) {
        double prob = 0.0;

        int sx = source.end1X;
        int sy = source.end1Y;
        if ((sx == data.end1X && sy == data.end1Y) ||
                (sx == data.end2X && sy == data.end2Y)) {
            prob = ConnectProb(sx, sy, rack);
            return prob;
        }

        sx = source.end2X;
        sy = source.end2Y;
        if ((sx == data.end1X && sy == data.end1Y) ||
                (sx == data.end2X && sy == data.end2Y)) {
            prob = ConnectProb(sx, sy, rack);
            return prob;
        }
        // Not direct line tie

        return prob;
    }

    /// ********************* ConnectInflation ******************
    double ConnectInflation(
            int x, int y, int rack, double pp, double v, int blockage) {

        // Scales ratio v by the chance the end is not already taken (1 - pp) and by the chance of
        // connecting at (x,y), then divides by the blockage value.
        double p = (1.0 - pp) * v;
        p = p * ConnectProb(x, y, rack);
        // BlockageScore is never below 2.5*1.1, so the division is always defined. Example: ratio
        // 10, connect prob 0.5, blockage 2 gives 10*0.5/(4*1.05) ≈ 1.19.
        p = p / BlockageScore(blockage);

        if (verbose) {
            System.out.println("Extension from " + x + "," + y
                    + " p=" + (1.0 - pp) + " v=" + p + " b=" + blockage + " r=" + v);
        }

        return p;
    }

    /**
     * Chance of linking cell i to cell j, scaled by dv. Distance 0 is just the chance at i.
     * Distances 1 and 2 use dv*pi*pj/5, and distance 3 uses that times 0.66 when swishConnectable
     * holds. Example: dv 0.25, pi 0.8 and pj 0.5 give 0.02 at distance 2 and 0.0132 at distance 3.
     */
    double ConnectProb2(int ix, int iy, int jx, int jy, int rack, double dv) {
        double prob = 0.0;

        int dd = smallHexDist(ix, iy, jx, jy);

        if (dd < 4) {
            double prob1 = 0.0;
            double prob2 = 0.0;

            switch (dd) {
                case 0:
                    prob1 = ConnectProb(ix, iy, rack);
                    prob = prob1;
                    break;
                case 2:
                case 1:
                    prob1 = ConnectProb(ix, iy, rack);
                    prob2 = ConnectProb(jx, jy, rack);
                    prob = dv * prob1 * prob2 / 5.0;
                    break;
                case 3:
                    if (swishConnectable(ix, iy, jx, jy)) {
                        prob1 = ConnectProb(ix, iy, rack);
                        prob2 = ConnectProb(jx, jy, rack);
                        prob = dv * (prob1 * prob2 / 5) * 0.66;
                    } else {
                        prob = 0.0;
                    }
                    break;
                default:
                    prob = 0.0;
            }
        } else {
            prob = 0.0;
        }
        return prob;
    }

    /**
     * Returns v*p when p is positive and 0 otherwise; a negative p never reduces the total.
     */
    public double ConnectProb2V(int ix, int iy, int jx, int jy, double p,
                                double v, boolean own) {

        double result = 0.0;

        if (p > 0) {
            result = result + v * p;
            if (verbose) {
                System.out.println("Indirect conn@" + ix + "," + iy + "-" + jx + "," + jy +
                        " p=" + p + " v+=" + v * p);
            }
        }
        return result;
    }

    ///********************* EstimateScore *****************************
    /// EstimateScore - primary method to call to evaluate board position
    ///                 quickly

    public double EstimateScore(GameBoard sboard, boolean fplay, boolean me,
                                int color, int myrack, boolean freeTileTaken, boolean vbose) {
        double v = 0;
        board = sboard;
        verbose = vbose;
        firstPly = fplay;
        forme = me;
        freetaken = freeTileTaken;

        int otherColor = 0;
        int myColor = color + otherColor;

        double maxScore = 0;
        double crntScore = 0;
        double x;

        // Weight for extension values, shrinking as the color puts tiles down. Example: 10 tiles
        // on board gives (42-10)/2 = 16.
        double endGameScoreWeight = (42 - board.tilesOfColorOnBoard(color)) / 2.0;
        if (verbose) {
            System.out.println("Eval for c " + color + " r " + myrack + " me: " + me + " freetaken " + freetaken);
        }

        // Zero Lines
        if (board.numLines[myColor] == 0) {
            maxScore = ZERO_RATE;
            if (verbose) {
                System.out.println("C" + color + " no lines, value = " + maxScore);
            }
            // No lines, no tiles played...
        } else board.ConnectLinks(color);

        // Lines Path LR

        for (int ll = 0; ll < board.numLines[myColor]; ll++) {
            LineInfo Lp = board.lineInfo[ll][myColor];
            // Scoring starts only at chain ends: a line without RLink starts a leftward walk and a
            // line without LLink a rightward one, so each line in the chain gets LScore/RScore
            // from the recursion.
            if (Lp.RLink == null) {
                Left_Line_Score(myrack, Lp);
            }
            if (Lp.LLink == null) {
                Right_Line_Score(myrack, Lp);
            }
        }

        // Loops and Extensions
        for (int ll = 0; ll < board.numLines[myColor]; ll++) {
            LineInfo Lp = board.lineInfo[ll][myColor];
            // This pass also marks multi-line loops via mploop, in Loop_Score or in
            // Extension_Score1 when both ends meet. The next pass relies on those marks to skip
            // loop lines, so the order of the two passes matters.
            if (Lp.isLoop()) {
                Loop_Score(myrack, Lp);
            } else {
                if (Lp.LLink == null) {
                    double LRMax = Math.max(Lp.LScore, Lp.RScore);
                    // Example with the flag set: a longest side score of 3 divides the weight by
                    // 2.
                    if (PUNISH_SHORT_LINES && LRMax < 4.0) {
                        Extension_Score1(Lp, color, myrack, endGameScoreWeight / (5.0 - LRMax));
                    } else {
                        Extension_Score1(Lp, color, myrack, endGameScoreWeight);
                    }
                }
            }
        }

        double SmallLoopAdjust = 0.0;

        // Linear Extensions
        for (int ll = 0; ll < board.numLines[myColor]; ll++) {
            LineInfo Lp = board.lineInfo[ll][myColor];
            // Only heads of open chains get chain-to-chain values; loop lines were scored by
            // Loop_Score.
            if (Lp.LLink == null && !Lp.loop && !Lp.mploop) {
                Extension_Score2(Lp, color, myrack, endGameScoreWeight);
            }

            v = Lp.LoopComponent;
            // Each line whose loop component lies strictly between 1 and tilesLeft-30 adds
            // (tilesLeft-30-component)*0.15. Example: tilesLeft 50 and component 8 add 1.8. Every
            // line of a multi-line loop holds the loop value, so such a loop is charged once per
            // line.
            x = board.tilesLeft - SMALL_LOOP_THRESHOLD;
            if (v > 1.0 && v < x) {
                double y = (x - v) * LOOP_PENALTY;
                SmallLoopAdjust = SmallLoopAdjust + y;
                if (verbose) {
                    System.out.println("Small loop rem=" + x + " v=" + v + " penalty=" + y);
                }
            }
        }


        //    Get best SubScore

        double esc;
        double lx;

        LineInfo BestLP = null;
        // The zero-lines value is the starting score to beat
        double BestScore = maxScore;
        int BestL = 0;

        for (int ll = 0; ll < board.numLines[myColor]; ll++) {
            LineInfo Lp = board.lineInfo[ll][myColor];
            double rs;


            // esc scores the line reading rightward; the right extension counts only when this
            // line is a chain head.
            rs = (Lp.LLink == null) ? Lp.RExtension : 0.0;
            esc = rs + Lp.RScore + Lp.LExtension;

            // crntScore is the leftward mirror: the left extension counts only when the line is a
            // chain tail.
            lx = (Lp.RLink == null) ? Lp.LExtension : 0.0;
            crntScore = lx + Lp.LScore + Lp.RExtension;
            Lp.NetScore = Math.max(esc, crntScore);

            // Comparisons are strict, so the earliest line reaching the top value wins, and the
            // leftward total replaces the rightward one only when strictly larger.
            if (esc > BestScore) {
                BestScore = esc;
                BestLP = Lp;
                BestL = 0;
            }
            if (crntScore > BestScore) {
                BestScore = crntScore;
                BestLP = Lp;
                BestL = 1;
            }
        }

        // Check for Loop Dominance
        if (BestLP != null && BestLP.LoopComponent > 3.0) {
            // When the best line belongs to a loop (component above 3), the best non-loop NetScore
            // adds a small bonus. Example: best 20 and peak 10 add 0.5. BestScore is above 0 here,
            // because BestLP is set only when a total beats a start value of at least 0.
            double PeakScore = 0.0;
            for (int ll = 0; ll < board.numLines[myColor]; ll++) {
                LineInfo Lp = board.lineInfo[ll][myColor];
                if (Lp.LoopComponent < 1.0 && Lp.NetScore > PeakScore) {
                    PeakScore = Lp.NetScore;
                }
            }
            if (PeakScore > 0.0) {
                double pl = PeakScore / BestScore;
                if (verbose) {
                    System.out.println("Loop Dominates: add " + pl);
                }
                BestScore = BestScore + pl;
            }
        }
        maxScore = BestScore - SmallLoopAdjust;

        if (verbose && BestLP != null) {
            String rr = "R" + myrack + " Best=" + maxScore;
            rr = rr + " @" + BestLP.end1X + "," + BestLP.end1Y + "-" + BestLP.end2X + "," + BestLP.end2Y;

            if (SmallLoopAdjust > 0.0) {
                rr = rr + "- Smallloop " + SmallLoopAdjust;
            }

            if (BestL != 0) rr = rr + " Left lx=" + BestLP.LExtension + " s=" + BestLP.LScore;
            else rr = rr + " Right rx=" + BestLP.RExtension + " s=" + BestLP.RScore;

            if (BestL == 0) rr = rr + " lx=" + BestLP.LExtension;
            else rr = rr + " rx=" + BestLP.RExtension;
            System.out.println(rr);
        }

        return maxScore;
    }

    ///********************* Extension_Score1 *****************************
    /// Extension_Score1 - scores the extension opportunities at both
    ///                    open ends of a chain
    public void Extension_Score1(LineInfo LPP, int color, int rack, double ratio) {

        LineInfo MyLast = LPP;
        // HisLast is the chain's opposite end from LPP; when they are the same line, its other end
        // gives the second point instead of reusing a.
        LineInfo HisLast = LPP.RightEnd();

        int ax = MyLast.UNsharedX(MyLast.RLink, MyLast.end1X);
        int ay = MyLast.UNsharedY(MyLast.RLink, MyLast.end1Y);
        int ablo = MyLast.UNsharedBlock(MyLast.RLink, MyLast.blocked1);

        boolean loop = (LPP == HisLast);
        int bx = HisLast.UNsharedX(HisLast.LLink, (loop) ? LPP.end2X : ax);
        int by = HisLast.UNsharedY(HisLast.LLink, (loop) ? LPP.end2Y : ay);
        int bblo = HisLast.UNsharedBlock(HisLast.LLink, HisLast.blocked2);

        if (verbose) {
            System.out.println("Ex Score1 " + ax + "," + ay + " " + bx + "," + by);
        }
        // When both open ends resolve to the same cell, the chain closes on itself and is scored
        // as a loop.
        if (ax == bx && ay == by) {
            Loop_Score(rack, LPP);
        } else {

            if (verbose) {
                System.out.println("ex L " + ax + "," + ay + "=" + ablo + "  R " + bx + "," + by + "=" + bblo);
            }
            // pp is 0, so the full ratio is scaled only by the connect chance and the blockage
            // divisor.
            double lv = ConnectInflation(ax, ay, rack, 0.0, ratio, ablo);
            double rv = ConnectInflation(bx, by, rack, 0.0, ratio, bblo);

            // Every line reachable through RLink from the head gets the same end values and
            // coordinates; the walk stops at the first null RLink.
            for (; ; ) {
                MyLast.LExtension = lv;
                MyLast.LE_x = ax;
                MyLast.LE_y = ay;
                MyLast.RExtension = rv;
                MyLast.RE_x = bx;
                MyLast.RE_y = by;
                MyLast = MyLast.RLink;

                if (MyLast == null) {
                    break;
                }
            }
        } // else for "not a loop"
    }

    ///********************* Extension_Score2 *****************************
    /// Extension_Score2 - scores chain to chain connection opportunities

    public void Extension_Score2(LineInfo LPP, int color, int rack, double ratio) {
        int p = 0;
        double v = 0.0;
        boolean ownL = false;
        // ownL holds only when the free tile is taken and the other rack still has tiles; it flips
        // which chain lengths get the self-loop boost below.
        if (freetaken) {
            if (board.hasTilesInOtherRack(rack)) ownL = true;
        }

        int otherColor = 0;
        int myColor = color + otherColor;
        int numL = board.numLines[myColor];

        LineInfo MyLast = LPP;
        LineInfo HisLast = LPP.RightEnd();

        int ax = MyLast.UNsharedX(MyLast.RLink, MyLast.end1X);
        int ay = MyLast.UNsharedY(MyLast.RLink, MyLast.end1Y);
        int ablo = MyLast.UNsharedBlock(MyLast.RLink, MyLast.blocked1);
        // A negative blockage uses the smaller 0.25 link weight, and other values use 0.6.
        double ONDelta = (ablo < 0) ? INDIRECT_CONNECT : BLOCKED_CONNECT;


        boolean loop = (LPP == HisLast);
        int bx = HisLast.UNsharedX(HisLast.LLink, (loop) ? LPP.end2X : ax);
        int by = HisLast.UNsharedY(HisLast.LLink, (loop) ? LPP.end2Y : ay);
        int bblo = HisLast.UNsharedBlock(HisLast.LLink, HisLast.blocked2);
        double NDelta = (bblo < 0) ? INDIRECT_CONNECT : BLOCKED_CONNECT;

        double selfprob = 0.0;
        double v1 = 0;
        double v2 = 0;


        // Accumulated connection probabilities for the left and right sides
        double ONTL = 0.0;
        double OTL = 0.0;

        // Chance of joining this chain's two ends into a loop, with full weight 1.0.
        selfprob = ConnectProb2(ax, ay, bx, by, rack, 1.0);
        if (selfprob > 0.0) {
            double esv = LPP.RScore;
            // Boost toward certainty: with ownL, chains under 10 are boosted; without it, chains
            // of 10 or more. Example: 0.2 becomes 0.2 + 0.8*0.75 = 0.8.
            if (ownL ? (esv < 10.0) : (esv >= 10.0)) {
                selfprob = selfprob + (1.0 - selfprob) * 3.0 / 4.0;
            }
            // Loop value is the right-side score plus 2, weighted by that chance. Half of it goes
            // to v, and the full value is stored as LoopComponent for the small-loop penalty and
            // the dominance check.
            double c = selfprob * (LPP.RScore + 2.0);

            if (verbose) {
                System.out.println("Loop with self@" + ax + "," + ay + "-" + bx + "," + by +
                        " p=" + selfprob + " v+=" + c);
            }
            v = v + c / 2;
            LPP.LoopComponent = c;
        }

        // Right side value starts from the self connection value
        double RightV = v;


        // Loop through all lines for other's and mine
        for (int ss = 0; ss < numL; ss++) {
            LineInfo Lp = board.lineInfo[ss][myColor];
            // Skips this chain's own end lines and all loop lines. Each remaining head adds to v
            // and ONTL, and each remaining tail adds to RightV and OTL, measured from both of this
            // chain's ends.
            if (!(Lp == LPP || Lp == HisLast || Lp.loop || Lp.mploop)) {

                // left-left
                if (Lp.LLink == null) {
                    // A head's open point sits on its end1 side and is valued by its rightward
                    // score plus EXscore at that point.
                    p = Lp.UNsharedX(Lp.RLink, Lp.end1X);
                    int q = Lp.UNsharedY(Lp.RLink, Lp.end1Y);
                    double pp1 = ConnectProb2(ax, ay, p, q, rack, ONDelta);
                    double ex = Lp.EXscore(p, q);
                    v1 = ConnectProb2V(ax, ay, p, q, pp1, Lp.RScore + ex, ownL);
                    if (verbose && v1 > 0.0) {
                        System.out.println("Add L " + ax + "," + ay + " " + v1 + " p=" + pp1 + " ex " + ex);
                    }
                    v = v + v1;
                    ONTL = ONTL + pp1;

                    p = Lp.UNsharedX(Lp.RLink, Lp.end1X);
                    q = Lp.UNsharedY(Lp.RLink, Lp.end1Y);
                    pp1 = ConnectProb2(bx, by, p, q, rack, NDelta);
                    ex = Lp.EXscore(p, q);
                    v2 = ConnectProb2V(bx, by, p, q, pp1, Lp.RScore + ex, ownL);
                    if (verbose && v2 > 0.0) {
                        System.out.println("Add L " + bx + "," + by + " " + v2 + " p=" + pp1 + " ex " + ex);
                    }
                    v = v + v2;
                    ONTL = ONTL + pp1;
                }

                // Right side
                if (Lp.RLink == null) {
                    // A tail's open point sits on its end2 side and is valued by its leftward
                    // score plus EXscore.
                    p = Lp.UNsharedX(Lp.LLink, Lp.end2X);
                    int q = Lp.UNsharedY(Lp.LLink, Lp.end2Y);
                    double pp1 = ConnectProb2(ax, ay, p, q, rack, ONDelta);
                    double ex = Lp.EXscore(p, q);
                    v1 = ConnectProb2V(ax, ay, p, q, pp1, Lp.LScore + ex, ownL);
                    if (verbose && v1 > 0.0) {
                        System.out.println("Add R " + ax + "," + ay + " " + v1 + " p=" + pp1 + " ex " + ex);
                    }
                    RightV = RightV + v1;
                    OTL = OTL + pp1;

                    p = Lp.UNsharedX(Lp.LLink, Lp.end2X);
                    q = Lp.UNsharedY(Lp.LLink, Lp.end2Y);
                    pp1 = ConnectProb2(bx, by, p, q, rack, NDelta);
                    ex = Lp.EXscore(p, q);
                    v2 = ConnectProb2V(bx, by, p, q, pp1, Lp.LScore + ex, ownL);
                    if (verbose && v2 > 0.0) {
                        System.out.println("Add R " + bx + "," + by + " " + v2 + " p=" + pp1 + " ex " + ex);
                    }
                    RightV = RightV + v2;
                    OTL = OTL + pp1;
                }
            }
        }

        MyLast = LPP;
        for (; ; ) {
            // Keeps the existing extension only to the extent that no self loop or chain link
            // happens, scaled by the line's connect chance, then adds the link values. This relies
            // on Extension_Score1 having filled LExtension/RExtension in the earlier pass.
            MyLast.LExtension =
                    (MyLast.LExtension * MyLast.LProb) * (1.0 - (selfprob + ONTL)) + v;
            MyLast.RExtension =
                    (MyLast.RExtension * MyLast.RProb) * (1.0 - (selfprob + OTL)) + RightV;
            MyLast = MyLast.RLink;

            if (MyLast == null) {
                break;
            }
        }
    }

    ///**************************  Left_Line_Score **********************
    /// Left_Line_Score - scores the chain of lines linked to the left

    public void Left_Line_Score(int rack, LineInfo LP) {
        Line_Score(true, rack, LP, 1);
    }

    ///**************************  Line_Score **********************
    /// Line_Score - recursively scores the chain of linked lines
    ///              in one direction
    public double Line_Score(boolean LR, int rack, LineInfo Lp, int PP) {
        // Value is this line's length plus, if a next line exists, the chance of reaching it times
        // (1 + its own score). The recursion runs from the far end inward, so it relies on the
        // link chain ending in null.
        double v = 0.0;

        v = Lp.length;

        LineInfo nj = null;
        double p = 1.0;

        if (LR) nj = Lp.LLink;
        else nj = Lp.RLink;

        if (nj != null) {
            double cm = Line_Score(LR, rack, nj, PP + 1);
            // Discount for distance along the chain once more than 26 tiles are on the board.
            // Example: 40 tiles give x=0.25, so at depth 3 the connect chance is divided by 1.5.
            double x = Math.max(0, board.tilesOnBoard - 26) / 56.00;
            p = ConnectProb(Lp, nj, rack) / (1 + (PP - 1) * x);
            // Example: length 2, raw chance 0.6 at depth 3 with 40 tiles, and next-line score 5
            // give 2 + 0.4*6 = 4.4.
            v = v + p * (1 + cm);
        }
        if (verbose) {
            System.out.println("R" + rack + ((LR) ? " Left" : " Right") + " Seg " + PP +
                    " @" + Lp.end1X + "," + Lp.end1Y + "-" + Lp.end2X + "," + Lp.end2Y
                    + " l=" + Lp.length + " v=" + v + " p=" + p);
        }

        // A line with no next link keeps p = 1, which Extension_Score2 later uses as the scale on
        // the existing extension.
        if (LR) {
            Lp.LScore = v;
            Lp.LProb = p;
        } else {
            Lp.RScore = v;
            Lp.RProb = p;
        }
        return v;
    }

    ///**************************  Loop_Score **********************
    /// Loop_Score - scores a hard loop or a multiplayer loop
    public void Loop_Score(int rack, LineInfo ld) {
        double v = 0;

        LineInfo Lf = ld;
        LineInfo first = Lf;
        LineInfo nextL;
        int pp = 0;
        double bp = 1.0;

        // A single-line loop is worth its length on both sides, with certain connection.
        if (ld.loop) {  // hard loop
            v = ld.length;
            if (verbose) {
                System.out.println(" Hard Loop v= " + v);
            }
            ld.LScore = v;
            ld.RScore = v;
            ld.RProb = 1.0;
            ld.LProb = 1.0;
            ld.LoopComponent = v;

        } else  // multiplayer loop
        {
            // Walks RLink from ld; a null RLink wraps back to ld, so the walk ends at ld whether
            // or not the links close.
            for (; ; ) {
                nextL = Lf.RLink;  // walk up the loop
                if (nextL == null) nextL = first;

                // pp tracks loop length plus accumulated chance, truncated to int each step; bp is
                // the chance of reaching the current line along the loop.
                pp = pp + Lf.length;
                double prob = ConnectProb(Lf, nextL, rack);
                v = v + Lf.length * bp;
                // A line always contributes at least its full length, even when bp has fallen low.
                if (v < Lf.length) v = Lf.length;
                bp = bp * prob;

                v = v + bp;
                pp = (int) (pp + bp);

                Lf.mploop = true;

                if (nextL == ld) {
                    // Example: lines of length 3 and 4 with each link chance 0.5 give v 3.5, then
                    // 5.75, plus 0.25*7 on closing, for 7.5.
                    v = v + bp * pp;
                    if (verbose) {
                        System.out.println("Loop " + ld.end1X + "," + ld.end1Y + " len=" + pp + " p=" + bp +
                                " v= " + v);
                    }

                    // Loop back to start or end
                    do  // repeat until point is back to ld position
                    {

                        // Set the right extension to the loop value
                        nextL.RExtension = v;

                        // Every line of the loop gets the whole loop value as its right extension
                        // and loop component, with side scores zeroed, so EstimateScore's esc
                        // total for each line equals v.
                        nextL.LScore = 0.0;
                        nextL.RScore = 0.0;
                        nextL.LExtension = 0.0;

                        nextL.LProb = 0.0;
                        nextL.RProb = 1.0;
                        nextL.LoopComponent = v;

                        nextL = nextL.RLink;
                        if (nextL == null) nextL = first;
                    }

                    while (nextL != ld);

                    break;
                } else Lf = nextL;
            }
        }// Multiplayer


    }

    ///**************************  Right_Line_Score **********************
    /// Right_Line_Score - scores the chain of lines linked to the right
    public void Right_Line_Score(int rack, LineInfo LP) {
        Line_Score(false, rack, LP, 1);
    }

    ///**************************  smallhexdist *************************
    /// smallhexdist - calculates distance easily given differences

    int smallHexDist(int lox, int loy, int hix, int hiy) {
        // Returns 0, 2, 3 or 4 for the coordinate differences listed in the switch, and 999 for
        // all others; argument order does not matter, since only absolute differences are used.
        int d = 999;

        int dy = Math.abs(loy - hiy);
        if (dy == 0) {
            int dx = Math.abs(lox - hix);
            if (dx == 0) d = 0;
            else if (dx == 2) d = 2;
            else if (dx == 4) d = 4;
        }

        // Example: a row difference of 1 and column difference of 3 gives 3, while a row
        // difference of 1 and column difference of 2 stays 999.
        switch (dy) {
            case 0:
                switch (Math.abs(lox - hix)) {
                    case 0:
                        d = 0;
                        break;
                    case 1:
                    case 2:
                        d = 2;
                        break;
                    case 3:
                        d = 3;
                        break;
                    case 4:
                        d = 4;
                        break;
                    default:
                        break;
                }
                break;
            case 1:
                switch (Math.abs(lox - hix)) {
                    case 1:
                        d = 2;
                        break;
                    case 3:
                        d = 3;
                        break;
                    default:
                        // do nothing; distance is 999
                }
                break;
            case 2:
                switch (Math.abs(lox - hix)) {
                    case 0:
                        d = 3;
                        break;
                    case 2:
                        d = 4;
                        break;
                    default:
                        // do nothing; distance is 999
                }
                break;
            default:
                // do nothing; distance is 999
        }
        return d;
    }

    ///**************************  swishConnectable *********************
    /// swishConnectable - test for swish vacancy

    boolean swishConnectable(int ix, int iy, int jx, int jy) {
        // Off-board endpoints give false.
        boolean r = false;
        if (board.validBoardPos(ix, iy) && board.validBoardPos(jx, jy)) {
            boolean a = false;
            boolean b = false;

            int dx = ix - jx;
            switch (Math.abs(dx)) {
                case 0:
                    // Same column: the two cells beside the integer midpoint row are checked.
                    // Example: rows 4 and 6 check row 5 at columns ix-1 and ix+1.
                    int bkby = (iy + jy) / 2;

                    a = board.validBoardPos((ix - 1), bkby) && board.board[ix - 1][bkby] == -1;
                    b = board.validBoardPos((ix + 1), bkby) && board.board[ix + 1][bkby] == -1;
                    break;

                case 3:
                    // Three columns apart: the two cells between the endpoints are checked, chosen
                    // by which endpoint lies left and which row is higher.
                    switch (iy - jy) {
                        case 1:
                            if (ix < jx) {
                                a = (board.board[ix + 2][iy] == -1);
                                b = (board.board[ix + 1][jy] == -1);
                            } else {
                                a = (board.board[jx + 1][iy] == -1);
                                b = (board.board[jx + 2][jy] == -1);
                            }
                            break;
                        case -1:
                            if (ix >= jx) {
                                a = (board.board[jx + 2][jy] == -1);
                                b = (board.board[jx + 1][iy] == -1);
                            } else {
                                a = (board.board[ix + 2][iy] == -1);
                                b = (board.board[ix + 1][jy] == -1);
                            }
                            break;
                        default:
                            // Any spread other than column difference 0, or column difference 3
                            // with row difference 1, throws Error rather than returning false.
                            throw new Error("bad y spread" + (iy - jy));
                    }
                    break;
                default:
                    throw new Error("bad x spread" + dx);
            }
            // True only when exactly one of the two checked cells holds -1.
            r = (a && !b) || (b && !a);
        }
        return r;
    }

}
