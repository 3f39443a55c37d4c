/*
 * Plays MenuScreen on the running emulator by key presses. newGame starts a game from the menu and
 * waits for the computer's opening move. The tests then move pieces with cursorTo and press, and
 * each leaves through backToMenu so the next test finds the main menu. START is the opening
 * position as piece codes, row 0 first, matching what MenuScreen.loadResources builds.
 */
package solvotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static solvotix.Phone.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class GameTest
{
    static final String START[] = {
        "2 3 6 5 1 5 6 3 2", "0 0 0 0 0 0 0 0 0", "0 4 0 0 0 0 0 4 0", "7 0 7 0 7 0 7 0 7", "0 0 0 0 0 0 0 0 0",
        "0 0 0 0 0 0 0 0 0", "14 0 14 0 14 0 14 0 14", "0 11 0 0 0 0 0 11 0", "0 0 0 0 0 0 0 0 0", "9 10 13 12 8 12 13 10 9"};
    static MenuScreen game;

    @BeforeClass
    public static void startPhone() throws Exception
    {
        game = start().menuScreen;
    }

    static byte[][] startPosition()
    {
        byte board[][] = new byte[10][9];
        for (int row = 0; row < 10; row++)
        {
            String codes[] = START[row].split(" ");
            for (int col = 0; col < 9; col++)
            {
                board[row][col] = Byte.parseByte(codes[col]);
            }
        }
        return board;
    }

    /** True when to is from after one move of a piece of codes 1 to 7. */
    static boolean oneComputerMove(byte from[][], byte to[][])
    {
        int changed = 0, left = 0, moved = 0;
        for (int row = 0; row < 10; row++)
        {
            for (int col = 0; col < 9; col++)
            {
                if (from[row][col] != to[row][col])
                {
                    changed++;
                    if (to[row][col] == 0 && Piece.isRed(from[row][col])) left = from[row][col];
                    else moved = to[row][col];
                }
            }
        }
        // Exactly two squares must differ, and the piece that left one must be the piece now on
        // the other; a capture still passes, since the taken piece is overwritten. For a horse 3
        // going from column 1 row 0 to column 2 row 2, changed is 2 and left and moved are both 3.
        return changed == 2 && left != 0 && left == moved;
    }

    /** From the main menu: item 0, mode 0, FIRE, then waits for the computer's first move. */
    static void newGame() throws Exception
    {
        openItem(0);
        assertEquals(TitleScreen.STATE_SELECT, canvas.titleScreen.state);
        // RIGHT moves the select panel to mode 1 and LEFT back to mode 0, which MenuScreen turns
        // into the search depth of 3 checked below.
        press(RIGHT);
        assertEquals(1, canvas.saveManager.mode);
        press(LEFT, FIRE);
        waitFor(() -> game.board != null && game.state == MenuScreen.STATE_PLAYER && oneComputerMove(startPosition(), game.board));
        assertEquals(3, game.searcher.maxDepth);
    }

    static void cursorTo(int col, int row) throws InterruptedException
    {
        while (game.cursorRow != row) press(game.cursorRow < row ? DOWN : UP);
        while (game.cursorCol != col) press(game.cursorCol < col ? RIGHT : LEFT);
    }

    static void backToMenu() throws Exception
    {
        waitFor(() -> game.board == null && canvas.titleScreen.mainImage != null);
        assertEquals(TitleScreen.STATE_MAIN, canvas.titleScreen.state);
    }

    @Test
    public void playerMovesASoldierAndTheComputerReplies() throws Exception
    {
        newGame();
        byte expected[][] = new byte[10][];
        // Each row is cloned because moves change the rows of game.board in place.
        for (int row = 0; row < 10; row++) expected[row] = game.board[row].clone();
        // The player's move: the soldier on column 4 goes from row 6 to row 5.
        expected[5][4] = 14;
        expected[6][4] = 0;
        cursorTo(4, 6);
        press(FIRE, UP, FIRE);
        waitFor(() -> game.state == MenuScreen.STATE_PLAYER && oneComputerMove(expected, game.board));
        press(SOFT_RIGHT);
        backToMenu();
    }

    @Test
    public void aMoveTheRulesRefuseMovesNothing() throws Exception
    {
        newGame();
        int col = game.board[9][1] == 10 ? 1 : 7;
        cursorTo(col, 9);
        // A horse may not step one square straight, so FIRE on the empty square above leaves both
        // squares and the player's turn as they were.
        press(FIRE, UP, FIRE);
        assertEquals(MenuScreen.STATE_PLAYER, game.state);
        assertEquals(10, game.board[9][col]);
        assertEquals(0, game.board[8][col]);
        press(SOFT_RIGHT);
        backToMenu();
    }

    @Test
    public void takingTheGeneralWinsAndFireReturnsToTheMenu() throws Exception
    {
        newGame();
        // Only the two generals and the player's chariot remain. The black general must stay,
        // since checkStatus would otherwise report the computer as the winner. The board is
        // swapped during the player's turn, so tick does not search it.
        game.board = new byte[10][9];
        game.board[0][4] = 1;
        game.board[9][3] = 8;
        game.board[5][4] = 9;
        cursorTo(4, 5);
        press(FIRE);
        cursorTo(4, 0);
        press(FIRE);
        assertEquals(MenuScreen.STATE_OVER, game.state);
        assertEquals(1, game.result);
        press(FIRE);
        backToMenu();
    }
}
