/*
 * Produces candidate Chinese-chess moves for one side on a 10x9 byte board, with red's palace in
 * rows 0 to 2, black's in rows 7 to 9 and the river between rows 4 and 5. generateMoves scans
 * every square, keeps pieces of the requested side and dispatches by piece code to a per-piece
 * method, each writing targets through addMove into moves[depth]. Most per-piece methods only
 * enumerate candidate squares and leave the rule test to canMove, while rookMoves, cannonMoves and
 * the two pawn methods apply their rules inline. Because moveCount is shared, the value
 * generateMoves returns is the only record of how many slots of moves[depth] are valid.
 */
package solvotix;

/**
 * Fills per-depth move lists for a 10-row by 9-column board indexed board[row][col]. addMove
 * and canMove take col before row.
 */
public class MoveGenerator
{

    /**
     * One row of 80 preallocated Move slots for each search depth (0..9), so the lists of
     * different depths do not overwrite each other. Only moveCount is shared.
     */
    public Move moves[][];
    /**
     * Write index of the list being filled: reset to 0 by generateMoves and advanced by addMove,
     * whichever depth is in use.
     */
    private int moveCount;

    public MoveGenerator()
    {
        // Every Move is allocated once, so depth must be 0 to 9 and one generateMoves call may add
        // at most 80 moves before addMove throws ArrayIndexOutOfBoundsException.
        moves = new Move[10][80];
        for (int i = 0; i < 10; i++)
            for (int i1 = 0; i1 < 80; i1++)
                moves[i][i1] = new Move();
    }

    /**
     * Writes only from and to of the next slot at this depth, leaving its piece and score as they
     * were, and returns the new count. Arguments go col, row, col, row, the reverse of board
     * indexing.
     */
    int addMove(int col1, int row1, int col2, int row2, int depth)
    {
        moves[depth][moveCount].from.col = (byte)col1;
        moves[depth][moveCount].from.row = (byte)row1;
        moves[depth][moveCount].to.col = (byte)col2;
        moves[depth][moveCount].to.row = (byte)row2;
        moveCount++;
        return moveCount;
    }

    /**
     * side 0 yields moves for non-black pieces only, any other value for non-red pieces only. The
     * count is reset first, so the result says how many entries of moves[depth] from index 0
     * belong to this call; later entries hold older data.
     */
    int generateMoves(byte board[][], int depth, int side)
    {
        moveCount = 0;
        for (int row = 0; row < 10; row++)
        {
            for (int col = 0; col < 9; col++)
                if (board[row][col] != 0)
                {
                    byte p = board[row][col];
                    if (side != 0 || !Piece.isBlack(p))
                        if (side == 0 || !Piece.isRed(p))
                        {
                            // Advisors and soldiers get separate methods per colour because their
                            // palace rows and forward direction differ; the other pieces share one
                            // method each.
                            switch (p)
                            {
                            case Piece.redGeneral:
                            case Piece.blackGeneral:
                                kingMoves(board, row, col, depth);
                                break;

                            case Piece.redChariot:
                            case Piece.blackChariot:
                                rookMoves(board, row, col, depth);
                                break;

                            case Piece.redHorse:
                            case Piece.blackHorse:
                                horseMoves(board, row, col, depth);
                                break;

                            case Piece.redCannon:
                            case Piece.blackCannon:
                                cannonMoves(board, row, col, depth);
                                break;

                            case Piece.redAdvisor:
                                advisorMoves(board, row, col, depth);
                                break;

                            case Piece.redElephant:
                            case Piece.blackElephant:
                                elephantMoves(board, row, col, depth);
                                break;

                            case Piece.redSoldier:
                                pawnMoves(board, row, col, depth);
                                break;

                            case Piece.blackAdvisor:
                                enemyAdvisorMoves(board, row, col, depth);
                                break;

                            case Piece.blackSoldier:
                                enemyPawnMoves(board, row, col, depth);
                                break;
                            }
                        }
                }

        }

        return moveCount;
    }

    /**
     * Tries all nine squares of red's palace (rows 0 to 2, columns 3 to 5); canMove drops those
     * that are not one diagonal step away or hold a friendly piece.
     */
    void advisorMoves(byte board[][], int row, int col, int depth)
    {
        for (int row2 = 0; row2 < 3; row2++)
        {
            for (int col2 = 3; col2 < 6; col2++)
                if (canMove(board, col, row, col2, row2))
                    addMove(col, row, col2, row2, depth);

        }

    }

    /**
     * A red soldier advances toward higher rows and gains sideways steps once at row 5 or above. A
     * soldier at row 5, column 0 yields (6,0) and (5,1), while column -1 is cut by the bounds
     * check. Targets are screened only by Piece.sameSide, not by canMove.
     */
    void pawnMoves(byte board[][], int row, int col, int depth)
    {
        byte p = board[row][col];
        int row2 = row + 1;
        int col2 = col;
        if (row2 < 10 && !Piece.sameSide(p, board[row2][col2]))
            addMove(col, row, col2, row2, depth);
        if (row > 4)
        {
            row2 = row;
            col2 = col + 1;
            if (col2 < 9 && !Piece.sameSide(p, board[row2][col2]))
                addMove(col, row, col2, row2, depth);
            col2 = col - 1;
            if (col2 >= 0 && !Piece.sameSide(p, board[row2][col2]))
                addMove(col, row, col2, row2, depth);
        }
    }

    /**
     * Walks outward in four directions. Empty squares before the first occupied one are quiet
     * moves; that occupied square is the screen and never a target; empties past it are skipped,
     * and the next occupied square is a capture unless Piece.sameSide calls it friendly, after
     * which the walk stops. A cannon at column 0 with pieces at columns 3 and 6 gives columns 1
     * and 2, plus 6 if it is an enemy.
     */
    void cannonMoves(byte board[][], int row, int col, int depth)
    {
        byte p = board[row][col];
        // set once the first occupied square (the screen) has been passed
        boolean seen = false;
        for (int col2 = col + 1; col2 < 9; col2++)
            if (0 == board[row][col2])
            {
                if (!seen)
                    addMove(col, row, col2, row, depth);
            } else
            if (seen)
            {
                if (!Piece.sameSide(p, board[row][col2]))
                    addMove(col, row, col2, row, depth);
                break;
            } else
            {
                seen = true;
            }

        // Reset so a screen found on the right does not carry over into the leftward walk.
        seen = false;
        for (int col2 = col - 1; col2 >= 0; col2--)
            if (0 == board[row][col2])
            {
                if (!seen)
                    addMove(col, row, col2, row, depth);
            } else
            if (seen)
            {
                if (!Piece.sameSide(p, board[row][col2]))
                    addMove(col, row, col2, row, depth);
                break;
            } else
            {
                seen = true;
            }

        // The vertical walks keep the column fixed and apply the same screen logic downward, then
        // upward.
        int col2 = col;
        seen = false;
        for (int row2 = row + 1; row2 < 10; row2++)
            if (0 == board[row2][col2])
            {
                if (!seen)
                    addMove(col, row, col2, row2, depth);
            } else
            if (seen)
            {
                if (!Piece.sameSide(p, board[row2][col2]))
                    addMove(col, row, col2, row2, depth);
                break;
            } else
            {
                seen = true;
            }

        seen = false;
        for (int row2 = row - 1; row2 >= 0; row2--)
            if (0 == board[row2][col2])
            {
                if (!seen)
                    addMove(col, row, col2, row2, depth);
            } else
            if (seen)
            {
                if (!Piece.sameSide(p, board[row2][col2]))
                    addMove(col, row, col2, row2, depth);
                break;
            } else
            {
                seen = true;
            }

    }

    /**
     * Slides four ways, adding every empty square and stopping at the first occupied one, which is
     * added only as a capture of an opposing piece.
     */
    void rookMoves(byte board[][], int row, int col, int depth)
    {
        byte p = board[row][col];
        int col2 = col + 1;
        int row2 = row;
        for (; col2 < 9; col2++)
            if (0 == board[row2][col2])
                addMove(col, row, col2, row2, depth);
            else
            {
                if (!Piece.sameSide(p, board[row2][col2]))
                    addMove(col, row, col2, row2, depth);
                break;
            }

        col2 = col - 1;
        row2 = row;
        for (; col2 >= 0; col2--)
            if (0 == board[row2][col2])
                addMove(col, row, col2, row2, depth);
            else
            {
                if (!Piece.sameSide(p, board[row2][col2]))
                    addMove(col, row, col2, row2, depth);
                break;
            }

        col2 = col;
        row2 = row + 1;
        for (; row2 < 10; row2++)
            if (0 == board[row2][col2])
                addMove(col, row, col2, row2, depth);
            else
            {
                if (!Piece.sameSide(p, board[row2][col2]))
                    addMove(col, row, col2, row2, depth);
                break;
            }

        col2 = col;
        row2 = row - 1;
        for (; row2 >= 0; row2--)
            if (0 == board[row2][col2])
                addMove(col, row, col2, row2, depth);
            else
            {
                if (!Piece.sameSide(p, board[row2][col2]))
                    addMove(col, row, col2, row2, depth);
                break;
            }

    }

    /**
     * Offers the on-board two-step diagonals; canMove then enforces the colour's river limit and
     * an empty midpoint, so (row 0, col 2) to (2, 4) is refused while (1, 3) is occupied.
     */
    void elephantMoves(byte board[][], int row, int col, int depth)
    {
        int col2 = col + 2;
        int row2 = row + 2;
        if (col2 < 9 && row2 < 10)
            if (canMove(board, col, row, col2, row2))
                addMove(col, row, col2, row2, depth);
        col2 = col + 2;
        row2 = row - 2;
        if (col2 < 9 && row2 >= 0)
            if (canMove(board, col, row, col2, row2))
                addMove(col, row, col2, row2, depth);
        col2 = col - 2;
        row2 = row + 2;
        if (col2 >= 0 && row2 < 10)
            if (canMove(board, col, row, col2, row2))
                addMove(col, row, col2, row2, depth);
        col2 = col - 2;
        row2 = row - 2;
        if (col2 >= 0 && row2 >= 0)
            if (canMove(board, col, row, col2, row2))
                addMove(col, row, col2, row2, depth);
    }

    /**
     * Eight L-shaped targets, each bounds-checked before canMove tests the blocking leg square.
     */
    void horseMoves(byte board[][], int row, int col, int depth)
    {
        {
            int col2 = col + 2;
            int row2 = row + 1;
            if (col2 < 9 && row2 < 10)
                if (canMove(board, col, row, col2, row2))
                    addMove(col, row, col2, row2, depth);
        }
        {
            int col2 = col + 2;
            int row2 = row - 1;
            if (col2 < 9 && row2 >= 0)
                if (canMove(board, col, row, col2, row2))
                    addMove(col, row, col2, row2, depth);
        }
        {
            int col2 = col - 2;
            int row2 = row + 1;
            if (col2 >= 0 && row2 < 10)
                if (canMove(board, col, row, col2, row2))
                    addMove(col, row, col2, row2, depth);
        }
        {
            int col2 = col - 2;
            int row2 = row - 1;
            if (col2 >= 0 && row2 >= 0)
                if (canMove(board, col, row, col2, row2))
                    addMove(col, row, col2, row2, depth);
        }
        {
            int col2 = col + 1;
            int row2 = row + 2;
            if (col2 < 9 && row2 < 10)
                if (canMove(board, col, row, col2, row2))
                    addMove(col, row, col2, row2, depth);
        }
        {
            int col2 = col - 1;
            int row2 = row + 2;
            if (col2 >= 0 && row2 < 10)
                if (canMove(board, col, row, col2, row2))
                    addMove(col, row, col2, row2, depth);
        }
        {
            int col2 = col + 1;
            int row2 = row - 2;
            if (col2 < 9 && row2 >= 0)
                if (canMove(board, col, row, col2, row2))
                    addMove(col, row, col2, row2, depth);
        }
        {
            int col2 = col - 1;
            int row2 = row - 2;
            if (col2 >= 0 && row2 >= 0)
                if (canMove(board, col, row, col2, row2))
                    addMove(col, row, col2, row2, depth);
        }
    }

    /**
     * Both palaces are tried: own-palace squares pass canMove as one orthogonal step, and an
     * opposite-palace square passes only when it holds the other general in the same column with
     * nothing between, the facing-generals capture.
     */
    void kingMoves(byte board[][], int row, int col, int depth)
    {
        for (int row2 = 0; row2 < 3; row2++)
        {
            for (int col2 = 3; col2 < 6; col2++)
                if (canMove(board, col, row, col2, row2))
                    addMove(col, row, col2, row2, depth);

        }

        for (int row2 = 7; row2 < 10; row2++)
        {
            for (int col2 = 3; col2 < 6; col2++)
                if (canMove(board, col, row, col2, row2))
                    addMove(col, row, col2, row2, depth);

        }

    }

    /**
     * Black counterpart of advisorMoves, scanning rows 7 to 9 of columns 3 to 5.
     */
    void enemyAdvisorMoves(byte board[][], int row, int col, int depth)
    {
        for (int row2 = 7; row2 < 10; row2++)
        {
            for (int col2 = 3; col2 < 6; col2++)
                if (canMove(board, col, row, col2, row2))
                    addMove(col, row, col2, row2, depth);

        }

    }

    /**
     * Mirrors pawnMoves for black: forward is toward lower rows, and sideways steps open once row
     * is below 5.
     */
    void enemyPawnMoves(byte board[][], int row, int col, int depth)
    {
        byte p = board[row][col];
        int row2 = row - 1;
        int col2 = col;
        if (row2 >= 0 && !Piece.sameSide(p, board[row2][col2]))
            addMove(col, row, col2, row2, depth);
        if (row < 5)
        {
            row2 = row;
            col2 = col + 1;
            if (col2 < 9 && !Piece.sameSide(p, board[row2][col2]))
                addMove(col, row, col2, row2, depth);
            col2 = col - 1;
            if (col2 >= 0 && !Piece.sameSide(p, board[row2][col2]))
                addMove(col, row, col2, row2, depth);
        }
    }

    /**
     * Tests one move against its piece's rule; both squares must lie on the board, as they are
     * indexed unchecked. A null move, a target Piece.sameSide reports as friendly, or a piece code
     * not handled below gives false.
     */
    boolean canMove(byte board[][], int col1, int row1, int col2, int row2)
    {
        if (row1 == row2 && col1 == col2)
            return false;
        byte p = board[row1][col1];
        byte target = board[row2][col2];
        if (Piece.sameSide(p, target))
            return false;
        switch (p)
        {
        case Piece.redChariot:
        case Piece.blackChariot:
            // Chariot: the target must share a row or column, and every square strictly between
            // must be empty; each loop runs from the smaller index to the larger.
            if (row1 == row2 || col1 == col2)
            {
                if (row1 == row2)
                {
                    if (col1 < col2)
                    {
                        for (int col = col1 + 1; col < col2; col++)
                            if (board[row1][col] != 0)
                                return false;

                    } else
                    {
                        for (int col = col2 + 1; col < col1; col++)
                            if (board[row1][col] != 0)
                                return false;

                    }
                } else
                if (row1 < row2)
                {
                    for (int row = row1 + 1; row < row2; row++)
                        if (board[row][col1] != 0)
                            return false;

                } else
                {
                    for (int row = row2 + 1; row < row1; row++)
                        if (board[row][col1] != 0)
                            return false;

                }
            } else
            {
                return false;
            }
            break;

        case Piece.redHorse:
        case Piece.blackHorse:
            // Only 1-by-2 or 2-by-1 jumps pass. The leg is one step along the axis that changes by
            // 2: from (row 0, col 1) to (row 2, col 2) the row changes by 2, so (row 1, col 1)
            // must be empty.
            if ((Piece.abs(col2 - col1) != 1 || Piece.abs(row2 - row1) != 2) && (Piece.abs(col2 - col1) != 2 || Piece.abs(row2 - row1) != 1))
                return false;
            int row_b;
            int col_b;
            if (col2 - col1 == 2)
            {
                row_b = row1;
                col_b = col1 + 1;
            } else
            if (col1 - col2 == 2)
            {
                row_b = row1;
                col_b = col1 - 1;
            } else
            if (row2 - row1 == 2)
            {
                row_b = row1 + 1;
                col_b = col1;
            } else
            if (row1 - row2 == 2)
            {
                row_b = row1 - 1;
                col_b = col1;
            } else
            {
                return false;
            }
            if (board[row_b][col_b] != 0)
                return false;
            break;

        case Piece.redGeneral:
            // Red general takes the black general only in the same column, with rows row1+1 to
            // row2-1 all empty.
            if (target == Piece.blackGeneral)
            {
                if (col1 != col2)
                    return false;
                for (int row = row1 + 1; row < row2; row++)
                    if (board[row][col1] != 0)
                        return false;

            } else
            {
                // Otherwise the target must lie in red's palace at Manhattan distance 1: (0,4) to
                // (1,4) sums to 1 and passes, (0,3) to (1,4) sums to 2 and fails.
                if (row2 > 2 || col2 > 5 || col2 < 3)
                    return false;
                if (Piece.abs(row1 - row2) + Piece.abs(col2 - col1) > 1)
                    return false;
            }
            break;

        case Piece.blackGeneral:
            // Mirror of the red case: the scan walks down from row1-1, and ordinary steps are
            // confined to rows 7 to 9, columns 3 to 5.
            if (target == Piece.redGeneral)
            {
                if (col1 != col2)
                    return false;
                for (int row = row1 - 1; row > row2; row--)
                    if (board[row][col1] != 0)
                        return false;

            } else
            {
                if (row2 < 7 || col2 > 5 || col2 < 3)
                    return false;
                if (Piece.abs(row1 - row2) + Piece.abs(col2 - col1) > 1)
                    return false;
            }
            break;

        case Piece.redAdvisor:
        case Piece.blackAdvisor:
            // The palace rows depend on colour; the step must then be exactly one row and one
            // column.
            if (p == Piece.redAdvisor)
            {
                if (row2 > 2 || col2 > 5 || col2 < 3)
                    return false;
            } else
            {
                if (row2 < 7 || col2 > 5 || col2 < 3)
                    return false;
            }
            if (Piece.abs(row1 - row2) != 1 || Piece.abs(col2 - col1) != 1)
                return false;
            break;

        case Piece.redCannon:
        case Piece.blackCannon:
            // Cannon: a move to an empty square needs a clear line, while a capture needs exactly
            // one piece strictly between. From (row 0, col 1) to (row 0, col 7) with a piece only
            // at col 4, count is 1 and it passes; a second piece at col 5 makes 2 and refuses it.
            if (row1 != row2 && col1 != col2)
                return false;
            if (board[row2][col2] == 0)
            {
                if (row1 == row2)
                {
                    if (col1 < col2)
                    {
                        for (int col = col1 + 1; col < col2; col++)
                            if (board[row1][col] != 0)
                                return false;

                    } else
                    {
                        for (int col = col2 + 1; col < col1; col++)
                            if (board[row1][col] != 0)
                                return false;

                    }
                } else
                if (row1 < row2)
                {
                    for (int row = row1 + 1; row < row2; row++)
                        if (board[row][col1] != 0)
                            return false;

                } else
                {
                    for (int row = row2 + 1; row < row1; row++)
                        if (board[row][col1] != 0)
                            return false;

                }
            } else
            {
                int count = 0;
                if (row1 == row2)
                {
                    if (col1 < col2)
                    {
                        for (int col = col1 + 1; col < col2; col++)
                            if (board[row1][col] != 0)
                                count++;

                        if (count != 1)
                            return false;
                    } else
                    {
                        for (int col = col2 + 1; col < col1; col++)
                            if (board[row1][col] != 0)
                                count++;

                        if (count != 1)
                            return false;
                    }
                } else
                if (row1 < row2)
                {
                    for (int row = row1 + 1; row < row2; row++)
                        if (board[row][col1] != 0)
                            count++;

                    if (count != 1)
                        return false;
                } else
                {
                    for (int row = row2 + 1; row < row1; row++)
                        if (board[row][col1] != 0)
                            count++;

                    if (count != 1)
                        return false;
                }
            }
            break;

        case Piece.redElephant:
            // Red elephant may not cross the river, so targets past row 4 fail; the blocking eye
            // is the midpoint, e.g. rows 0 and 2, cols 2 and 4 give (1,3).
            if (row2 > 4)
                return false;
            if (Piece.abs(col1 - col2) != 2 || Piece.abs(row1 - row2) != 2)
                return false;
            if (board[(row1 + row2) / 2][(col1 + col2) / 2] != 0)
                return false;
            break;

        case Piece.blackElephant:
            // Black elephant stays in rows 5 to 9 with the same diagonal and eye tests.
            if (row2 < 5)
                return false;
            if (Piece.abs(col1 - col2) != 2 || Piece.abs(row1 - row2) != 2)
                return false;
            if (board[(row1 + row2) / 2][(col1 + col2) / 2] != 0)
                return false;
            break;

        case Piece.redSoldier:
            // Red soldier: never to a lower row, sideways only once row1 is 5 or more, and forward
            // rows plus sideways columns at most 1. (5,4) to (5,5) gives 0 + 1 and passes; (3,4)
            // to (3,5) fails the sideways test.
            if (row2 < row1)
                return false;
            if (row1 < 5 && row1 == row2)
                return false;
            if (row2 - row1 + Piece.abs(col2 - col1) > 1)
                return false;
            break;

        case Piece.blackSoldier:
            // Black soldier mirrors this toward lower rows, gaining sideways steps when row1 is 4
            // or less.
            if (row2 > row1)
                return false;
            if (row1 > 4 && row1 == row2)
                return false;
            if (row1 - row2 + Piece.abs(col2 - col1) > 1)
                return false;
            break;

        default:
            return false;
        }
        return true;
    }
}
