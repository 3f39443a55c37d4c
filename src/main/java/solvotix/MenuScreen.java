package solvotix;

import Engine.GameCanvas;
import Engine.Screen;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The game against the computer. The computer plays codes 1 to 7 in rows 0 to 4 and moves first;
 * the player plays codes 8 to 14, drawn at the bottom. A new game starts each time it is shown.
 */
public class MenuScreen
        extends Screen
{
    byte board[][];
    Searcher searcher;
    byte state;
    static final byte STATE_COMPUTER = 0;
    static final byte STATE_PLAYER = 1;
    static final byte STATE_OVER = 2;
    static final short BOARD_X = 16;
    static final short BOARD_Y = 20;
    static final short GRID = 26;
    static final short RADIUS = 12;
    /**
     * One character a code, 1 to 14.
     */
    static final String NAMES = "帅车马炮仕相兵将车马炮士象卒";
    /**
     * Row 0 of the starting position; row 9 holds the same pieces with 7 added.
     */
    static final byte BACK_ROW[] = {
        Piece.redChariot, Piece.redHorse, Piece.redElephant, Piece.redAdvisor, Piece.redGeneral, Piece.redAdvisor,
        Piece.redElephant, Piece.redHorse, Piece.redChariot};
    byte cursorCol;
    byte cursorRow;
    byte selectedCol;
    byte selectedRow;
    /**
     * Piece.checkStatus once the game is over: 1 the player won, 2 the computer won.
     */
    int result;
    long stateTimer;

    public void loadResources()
    {
        board = new byte[10][9];
        for (int col = 0; col < 9; col++)
        {
            board[0][col] = BACK_ROW[col];
            board[9][col] = (byte) (BACK_ROW[col] + 7);
        }

        for (int col = 0; col < 9; col += 2)
        {
            board[3][col] = Piece.redSoldier;
            board[6][col] = Piece.blackSoldier;
        }

        board[2][1] = board[2][7] = Piece.redCannon;
        board[7][1] = board[7][7] = Piece.blackCannon;

        searcher = new Searcher();
        searcher.initTempMoves();
        searcher.setEvaluator(new Evaluator());
        // Mode 0 and 1 of the select panel.
        searcher.setDepth(canvas.saveManager.mode == 0 ? 3 : 4);

        cursorCol = 4;
        cursorRow = 6;
        selectedRow = -1;
        stateTimer = 0;
        state = STATE_COMPUTER;
    }

    public void unloadResources()
    {
        board = null;
        searcher = null;
    }

    /**
     * Ends the game when a general is gone, else hands the turn on.
     */
    void endTurn(byte next)
    {
        result = Piece.checkStatus(board);
        state = result != 0 ? STATE_OVER : next;
    }

    public void tick()
    {
        // The first tick only lets the frame with the player's move be painted before the search
        // holds up the timer.
        if (state == STATE_COMPUTER && stateTimer++ > 0)
        {
            stateTimer = 0;
            searcher.searchBestMove(board);
            endTurn(STATE_PLAYER);
        }
    }

    /**
     * FIRE on one of the player's pieces selects it; on any other point it moves the selected
     * piece there if canMove allows it.
     */
    void handleFire()
    {
        if (Piece.isBlack(board[cursorRow][cursorCol]))
        {
            selectedCol = cursorCol;
            selectedRow = cursorRow;
            return;
        }

        if (selectedRow >= 0 && searcher.generator.canMove(board, selectedCol, selectedRow, cursorCol, cursorRow))
        {
            board[cursorRow][cursorCol] = board[selectedRow][selectedCol];
            board[selectedRow][selectedCol] = 0;
            selectedRow = -1;
            endTurn(STATE_COMPUTER);
        }
    }

    public void onKeyPressed(int keyCode)
    {
        if (keyCode == KEY_SOFT_RIGHT)
        {
            canvas.showScreen(canvas.titleScreen.index);
            return;
        }

        int key = getGameAction(keyCode);

        if (state == STATE_OVER)
        {
            if (key == Canvas.FIRE)
            {
                canvas.showScreen(canvas.titleScreen.index);
            }
            return;
        }

        if (state != STATE_PLAYER)
        {
            return;
        }

        switch (key)
        {
            case Canvas.UP:
                if (cursorRow > 0) cursorRow--;
                break;

            case Canvas.DOWN:
                if (cursorRow < 9) cursorRow++;
                break;

            case Canvas.LEFT:
                if (cursorCol > 0) cursorCol--;
                break;

            case Canvas.RIGHT:
                if (cursorCol < 8) cursorCol++;
                break;

            case Canvas.FIRE:
                handleFire();
                break;
        }
    }

    public void paint(Graphics g)
    {
        g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        g.setColor(0xE8C078);
        g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);

        g.setColor(0x000000);
        for (int i = 0; i < 10; i++)
        {
            g.drawLine(BOARD_X, BOARD_Y + i * GRID, BOARD_X + 8 * GRID, BOARD_Y + i * GRID);
        }

        for (int i = 0; i < 9; i++)
        {
            g.drawLine(BOARD_X + i * GRID, BOARD_Y, BOARD_X + i * GRID, BOARD_Y + 9 * GRID);
        }

        // Palace diagonals, rows 0 to 2 and 7 to 9.
        for (int row = 0; row < 10; row += 7)
        {
            g.drawLine(BOARD_X + 3 * GRID, BOARD_Y + row * GRID, BOARD_X + 5 * GRID, BOARD_Y + (row + 2) * GRID);
            g.drawLine(BOARD_X + 5 * GRID, BOARD_Y + row * GRID, BOARD_X + 3 * GRID, BOARD_Y + (row + 2) * GRID);
        }

        // The river between rows 4 and 5 clears the inner columns.
        g.setColor(0xE8C078);
        g.fillRect(BOARD_X + 1, BOARD_Y + 4 * GRID + 1, 8 * GRID - 1, GRID - 1);

        g.setFont(GameCanvas.defaultFont);
        for (int row = 0; row < 10; row++)
        {
            for (int col = 0; col < 9; col++)
            {
                byte p = board[row][col];
                if (p == 0)
                {
                    continue;
                }

                int x = BOARD_X + col * GRID;
                int y = BOARD_Y + row * GRID;
                g.setColor(row == selectedRow && col == selectedCol ? 0x80FF80 : 0xFFF0D0);
                g.fillArc(x - RADIUS, y - RADIUS, 2 * RADIUS, 2 * RADIUS, 0, 360);
                g.setColor(Piece.isRed(p) ? 0xC00000 : 0x000000);
                g.drawArc(x - RADIUS, y - RADIUS, 2 * RADIUS, 2 * RADIUS, 0, 360);
                g.drawString(NAMES.substring(p - 1, p), x, y - GameCanvas.defaultFont.getHeight() / 2,
                             Graphics.HCENTER | Graphics.TOP);
            }
        }

        g.setColor(0x0000FF);
        g.drawRect(BOARD_X + cursorCol * GRID - RADIUS - 1, BOARD_Y + cursorRow * GRID - RADIUS - 1,
                   2 * RADIUS + 2, 2 * RADIUS + 2);

        String text = "电脑思考中...";
        if (state == STATE_PLAYER)
        {
            text = "请走棋";
        }

        if (state == STATE_OVER)
        {
            text = result == 1 ? "你赢了！按确定返回" : "电脑赢了！按确定返回";
        }

        g.setColor(0x000000);
        g.drawString(text, SCREEN_WIDTH / 2, 290, Graphics.HCENTER | Graphics.TOP);
    }
}
