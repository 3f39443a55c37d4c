/*
 * Checks MoveGenerator.canMove, Piece.checkStatus and Searcher with a few pieces on a board that
 * JUnit makes empty for each test. put and canMove take the column before the row, while board is
 * indexed row first. Codes 1 to 7 start on rows 0 to 4, codes 8 to 14 on rows 5 to 9.
 */
package solvotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RulesTest
{
    byte board[][] = new byte[10][9];
    MoveGenerator rules = new MoveGenerator();

    /** Puts a piece on the empty board at column col, row row. */
    void put(int code, int col, int row)
    {
        board[row][col] = (byte) code;
    }

    boolean canMove(int col1, int row1, int col2, int row2)
    {
        return rules.canMove(board, col1, row1, col2, row2);
    }

    @Test
    public void chariotStopsAtThePieceInItsWay()
    {
        put(2, 0, 0);
        put(14, 3, 0);
        assertTrue(canMove(0, 0, 2, 0));
        assertTrue(canMove(0, 0, 3, 0));
        // The chariot may take the soldier on column 3 but may not pass it to reach column 5.
        assertFalse(canMove(0, 0, 5, 0));
        assertFalse(canMove(0, 0, 1, 1));
    }

    @Test
    public void cannonCapturesOverExactlyOneScreen()
    {
        put(4, 1, 2);
        put(10, 1, 9);
        assertFalse(canMove(1, 2, 1, 9));
        put(11, 1, 7);
        assertTrue(canMove(1, 2, 1, 9));
        // With one screen, the cannon may capture but may not land on the empty square past it. A
        // second screen on row 3 blocks the capture and also the plain move to row 5.
        assertFalse(canMove(1, 2, 1, 8));
        put(7, 1, 3);
        assertFalse(canMove(1, 2, 1, 9));
        assertFalse(canMove(1, 2, 1, 5));
    }

    @Test
    public void horseIsStoppedByItsLeg()
    {
        put(3, 1, 0);
        assertTrue(canMove(1, 0, 2, 2));
        assertFalse(canMove(1, 0, 1, 2));
        put(7, 1, 1);
        // The jump to column 2 row 2 has its leg at column 1 row 1; the jump to column 3 row 1 has
        // its leg at column 2 row 0, which is still empty.
        assertFalse(canMove(1, 0, 2, 2));
        assertTrue(canMove(1, 0, 3, 1));
    }

    @Test
    public void elephantIsStoppedByItsEyeAndTheRiver()
    {
        put(6, 2, 0);
        assertTrue(canMove(2, 0, 4, 2));
        put(7, 3, 1);
        assertFalse(canMove(2, 0, 4, 2));
        put(6, 2, 4);
        // The eye at column 3 row 5 is empty, so only the river refuses this move.
        assertFalse(canMove(2, 4, 4, 6));
        put(13, 4, 5);
        assertFalse(canMove(4, 5, 2, 3));
        assertTrue(canMove(4, 5, 2, 7));
    }

    @Test
    public void advisorAndGeneralStayInThePalace()
    {
        put(5, 3, 2);
        assertTrue(canMove(3, 2, 4, 1));
        assertFalse(canMove(3, 2, 2, 3));
        // Advisors step only diagonally and generals only straight, each within columns 3 to 5.
        assertFalse(canMove(3, 2, 3, 1));
        put(1, 4, 0);
        assertTrue(canMove(4, 0, 3, 0));
        assertFalse(canMove(4, 0, 3, 1));
        put(8, 3, 9);
        assertFalse(canMove(3, 9, 2, 9));
        assertTrue(canMove(3, 9, 3, 8));
        put(12, 4, 8);
        assertTrue(canMove(4, 8, 5, 7));
        put(12, 5, 7);
        assertFalse(canMove(5, 7, 6, 6));
    }

    @Test
    public void soldierMovesSidewaysOnlyAcrossTheRiver()
    {
        put(7, 4, 3);
        assertTrue(canMove(4, 3, 4, 4));
        // Codes 1 to 7 advance toward higher rows and codes 8 to 14 toward lower rows. Sideways
        // steps are allowed only after crossing the river, and backward steps are refused.
        assertFalse(canMove(4, 3, 5, 3));
        assertFalse(canMove(4, 3, 4, 2));
        put(7, 0, 5);
        assertTrue(canMove(0, 5, 1, 5));
        put(14, 8, 6);
        assertFalse(canMove(8, 6, 7, 6));
        assertTrue(canMove(8, 6, 8, 5));
        put(14, 8, 4);
        assertTrue(canMove(8, 4, 7, 4));
        assertFalse(canMove(8, 4, 8, 5));
    }

    @Test
    public void generalsFacingOnAnOpenFileMayTakeEachOther()
    {
        put(1, 4, 0);
        put(8, 4, 9);
        // Nothing stands between rows 0 and 9 on column 4, so either general may cross the whole
        // file onto the other.
        assertTrue(canMove(4, 0, 4, 9));
        assertTrue(canMove(4, 9, 4, 0));
        put(7, 4, 3);
        assertFalse(canMove(4, 0, 4, 9));
        assertFalse(canMove(4, 9, 4, 0));
    }

    @Test
    public void checkStatusTellsWhichGeneralIsGone()
    {
        put(1, 4, 0);
        put(8, 4, 9);
        assertEquals(0, Piece.checkStatus(board));
        put(0, 4, 0);
        assertEquals(1, Piece.checkStatus(board));
        put(1, 4, 0);
        put(0, 4, 9);
        assertEquals(2, Piece.checkStatus(board));
    }

    /**
     * searchBestMove makes its move on board itself, which the search tests then inspect.
     */
    byte[][] search()
    {
        Searcher searcher = new Searcher();
        searcher.initTempMoves();
        searcher.setEvaluator(new Evaluator());
        searcher.setDepth(3);
        return searcher.searchBestMove(board);
    }

    @Test
    public void searchTakesAnUndefendedChariot()
    {
        put(1, 4, 0);
        put(8, 3, 9);
        put(2, 0, 5);
        put(9, 8, 5);
        search();
        // Codes 1 to 7 move: their chariot takes the other chariot across row 5, worth 600 to
        // Evaluator.
        assertEquals(2, board[5][8]);
        assertEquals(0, board[5][0]);
    }

    @Test
    public void searchTakesTheGeneralWhenItCan()
    {
        put(1, 4, 0);
        put(8, 3, 9);
        put(2, 3, 5);
        put(9, 8, 5);
        search();
        // The black chariot is again open to capture, but the search takes the general on column 3
        // instead.
        assertEquals(2, board[9][3]);
        assertEquals(2, Piece.checkStatus(board));
    }
}
