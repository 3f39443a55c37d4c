package solvotix;

/**
 * Material balance for Searcher: the values of the pieces of the side to move less the
 * opponent's.
 */
public class Evaluator
{

    /**
     * Indexed by piece code as MoveGenerator.canMove moves them: general, chariot, horse, cannon,
     * advisor, elephant, soldier for 1 to 7 and again for 8 to 14. Generals count nothing, since
     * Searcher.terminalScore scores a lost one.
     */
    static final int values[] = {0, 0, 600, 270, 285, 120, 120, 60, 0, 600, 270, 285, 120, 120, 60};

    /**
     * side true means codes 8 to 14 are to move.
     */
    public int evaluate(byte board[][], boolean side)
    {
        int score = 0;
        for(int row = 0; row < 10; row++)
            for(int col = 0; col < 9; col++)
            {
                if(Piece.isRed(board[row][col])) score += values[board[row][col]];
                else score -= values[board[row][col]];
            }
        return side ? -score : score;
    }
}
