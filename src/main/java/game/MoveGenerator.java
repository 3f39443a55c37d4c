/*
 * Generates moves on a 10-row by 9-column board held as pieces[y][x], where 0 is empty and piece
 * codes run from 1 to 14. generateMoves resets the shared counter, scans every square, skips
 * pieces of the group not selected by kind, and dispatches on the piece code to a per-piece
 * generator. Rook, cannon and pawn generators walk their lines directly, while general, advisor,
 * elephant and horse generators try candidate targets through isLegalMove. Every accepted move
 * goes through addMove into one row of the preallocated moves table, and the returned count tells
 * how many leading entries of moves[side] belong to this call.
 */
package game;

public class MoveGenerator {

    public MoveGenerator() {
        // Preallocates all 800 Move objects once, so addMove only overwrites coordinates; entries
        // past the current count keep whatever an earlier call left there.
        for (int side = 0; side < 10; side++) {
            for (int move = 0; move < 80; move++) {
                moves[side][move] = new Move();
            }
        }
    }

    //add a move to the moves array ,return the moves count
    int addMove(int x, int y, int x2, int y2, int kind){
        // kind picks the row (the generators pass their side argument here) and must be 0 to 9; a
        // row holds 80 moves, and an 81st addMove within one generateMoves call indexes past it
        // and throws ArrayIndexOutOfBoundsException.
        moves[kind][moveCount].from.x                = (byte)(x);
        moves[kind][moveCount].from.y                  = (byte)(y);
        moves[kind][moveCount].to.x                 = (byte)(x2);
        moves[kind][moveCount].to.y                   = (byte)(y2);
        moveCount++;
        return moveCount;

    }

    //generate all legal moves, return legal moves count
    int generateMoves(byte[][] pieces, int side, int kind){
        // Resetting the shared counter makes each call fill moves[side] from index 0, since the
        // generators below only append.
        moveCount = 0;
        for (int y = 0; y <= 9; y++) {
            for (int x = 0; x <= 8; x++) {
                if (pieces[y][x]==0) continue;
                byte piece = pieces[y][x];
                // kind chooses which pieces move: 0 keeps only pieces Rules does not class as
                // second-side, and any other value keeps only pieces it does not class as
                // first-side; side only chooses the output row.
                if(kind == 0 && Rules.isSecondSidePiece(piece))continue;
                if(kind != 0 && Rules.isFirstSidePiece(piece))continue;
                // Pairs that move alike share a generator (1/8, 2/9, 3/10, 4/11, 6/13); pawns and
                // advisors get separate generators because direction or palace differ, and any
                // code outside 1 to 14 falls to default and yields nothing.
                switch (piece) {
                    case 1:
                        generateGeneralMoves(pieces, y, x, side);
                        break;
                    case 2:
                        generateRookMoves(pieces, y, x, side);
                        break;
                    case 3:
                        generateHorseMoves(pieces, y, x, side);
                        break;
                    case 4:
                        generateCannonMoves(pieces, y, x, side);
                        break;

                    case 7:
                        generatePawnMoves(pieces, y, x, side);
                        break;
                    case 6:
                        generateElephantMoves(pieces, y, x, side);
                        break;

                    case 5:
                        generateAdvisorMoves(pieces, y, x, side);
                        break;
                    case 14:
                        generateOpponentPawnMoves(pieces, y, x, side);
                        break;
                    case 12:
                        generateOpponentAdvisorMoves(pieces, y, x, side);
                        break;
                    case 13:
                        generateElephantMoves(pieces, y, x, side);
                        break;
                    case 9:
                        generateRookMoves(pieces, y, x, side);
                        break;
                    case 10:
                        generateHorseMoves(pieces, y, x, side);
                        break;
                    case 11:
                        generateCannonMoves(pieces, y, x, side);
                        break;
                    case 8:
                        generateGeneralMoves(pieces, y, x, side);
                        break;

                    default:
                        break;
                }
            }
        }


        return moveCount;



    }

    /**
     * Tries all nine squares of the low palace (rows 0 to 2, columns 3 to 5) and lets isLegalMove
     * keep only one-step diagonals, so for an advisor at (x=3,y=0) only (4,1) can pass.
     */
    void generateAdvisorMoves(byte[][] pieces, int y1, int x1, int side){
        for (int y2 = 0; y2 <= 2; y2++)
            for (int x2 = 3; x2 <= 5; x2++){
                if(isLegalMove(pieces, x1, y1, x2, y2)){
                    addMove(x1, y1, x2, y2, side);
                }

            }
        }

    /**
     * Pawn moving towards higher rows: one step to y+1 if that row exists and the target holds no
     * piece of its own side, checked here without isLegalMove.
     */
    void generatePawnMoves(byte[][] pieces, int y1, int x1, int side){
        byte piece = pieces[y1][x1];
        int y2 = y1 +1; int x2 = x1;
        if(y2 < 10 && !Rules.isSameSide(piece, pieces[y2][x2] ))
            addMove(x1,y1, x2,y2, side);

        // Rows 5 and up allow sideways steps as well, so a pawn at (x=4,y=6) can go to (4,7),
        // (5,6) and (3,6).
        if(y1>4){
            y2 = y1 ; x2 = x1+1;
            if(x2 < 9 && !Rules.isSameSide(piece, pieces[y2][x2] ))
                addMove(x1,y1, x2,y2, side);
            x2 = x1-1;
            if(x2 >= 0 && !Rules.isSameSide(piece, pieces[y2][x2] ))
                addMove(x1,y1, x2,y2, side);
        }
    }
    /**
     * Scans the four directions separately: empty squares before the first piece are plain moves,
     * the first piece met is the screen and never a target, empty squares after it are skipped,
     * and the next piece met ends the scan and is added unless it is of the same side.
     */
    void generateCannonMoves(byte[][] pieces, int y1, int x1, int side){
        byte piece = pieces[y1][x1];

        //right
        int jumped = 0;
        // Example on row 0 from x=1 with pieces at x=3 and x=6: x=2 is added, x=3 sets jumped, x=4
        // and x=5 are skipped, x=6 is added if it is an opposing piece, and the loop stops.
        for (int y2 = y1, x2 = x1+1; x2 < 9; x2++) {
            byte p = pieces[y2][x2];
            if (0 == p) {
                if(jumped == 0) addMove(x1,y1, x2,y2, side);
            } else {
                if (jumped != 0) {
                    if (!Rules.isSameSide(piece, p)) {
                        addMove(x1,y1, x2,y2, side);
                    }
                    break;
                } else {
                    jumped = 1;
                }
            }
        }
        //left
        jumped = 0;
        // jumped was cleared just before this loop; without that, a screen found to the right
        // would make this scan skip its free squares.
        for (int y2 = y1, x2 = x1-1; x2 >= 0; x2--) {
            byte p = pieces[y2][x2];
            if (0 == p) {
                if(jumped == 0) addMove(x1,y1, x2,y2, side);
            } else {
                if (jumped != 0) {
                    if (!Rules.isSameSide(piece, p)) {
                        addMove(x1,y1, x2,y2, side);
                    }
                    break;
                } else {
                    jumped = 1;
                }
            }
        }
        //down
        jumped = 0;
        for (int y2 = y1+1, x2 = x1; y2 < 10; y2++) {
            byte p = pieces[y2][x2];
            if (0 == p) {
                if(jumped == 0) addMove(x1,y1, x2,y2, side);
            } else {
                if (jumped != 0) {
                    if (!Rules.isSameSide(piece, p)) {
                        addMove(x1,y1, x2,y2, side);
                    }
                    break;
                } else {
                    jumped = 1;
                }
            }
        }
        //up
        jumped = 0;
        for (int y2 = y1-1, x2 = x1; y2 >= 0; y2--) {
            byte p = pieces[y2][x2];
            if (0 == p) {
                if(jumped == 0) addMove(x1,y1, x2,y2, side);
            } else {
                if (jumped != 0) {
                    if (!Rules.isSameSide(piece, p)) {
                        addMove(x1,y1, x2,y2, side);
                    }
                    break;
                } else {
                    jumped = 1;
                }
            }
        }

    }

    /**
     * Slides in each direction adding every empty square, stops at the first piece and adds it
     * only when it is not of the same side; the edges are x 0 to 8 and y 0 to 9.
     */
    void generateRookMoves(byte[][] pieces, int y1, int x1, int side){
        byte piece = pieces[y1][x1];

        //right
        for (int y2 = y1, x2 = x1 + 1; x2 < 9; x2++) {
            byte p = pieces[y2][x2];
            if (0 == p) {
                addMove(x1,y1, x2,y2, side);
            } else {
                if (!Rules.isSameSide(piece, p))
                    addMove(x1,y1, x2,y2, side);
                break;
            }
        }
        //left
        for (int y2 = y1, x2 = x1 - 1; x2 >= 0; x2--) {
            byte p = pieces[y2][x2];
            if (0 == p) {
                addMove(x1,y1, x2,y2, side);
            } else {
                if (!Rules.isSameSide(piece, p))
                    addMove(x1,y1, x2,y2, side);
                break;
            }
        }
        //down
        for (int y2 = y1+1, x2 = x1; y2 < 10; y2++) {
            byte p = pieces[y2][x2];
            if (0 == p) {
                addMove(x1,y1, x2,y2, side);
            } else {
                if (!Rules.isSameSide(piece, p))
                    addMove(x1,y1, x2,y2, side);
                break;
            }
        }
        //up
        for (int y2 = y1-1, x2 = x1; y2 >= 0; y2--) {
            byte p = pieces[y2][x2];
            if (0 == p) {
                addMove(x1,y1, x2,y2, side);
            } else {
                if (!Rules.isSameSide(piece, p))
                    addMove(x1,y1, x2,y2, side);
                break;
            }
        }
    }

    /**
     * Tries the four two-square diagonal jumps that stay on the board; isLegalMove then drops
     * those whose midpoint is occupied or that leave the piece's half (rows 0 to 4 for code 6,
     * rows 5 to 9 for code 13).
     */
    void generateElephantMoves(byte[][] pieces, int y1, int x1, int side){
        int x2, y2;
        x2 = x1+2; y2 = y1+2;
        if(x2 < 9 && y2 < 10 && isLegalMove(pieces, x1, y1, x2, y2))
            addMove(x1, y1, x2, y2, side);
        x2 = x1+2; y2 = y1-2;
        if(x2 < 9 && y2 >= 0 &&isLegalMove(pieces, x1, y1, x2, y2))
            addMove(x1, y1, x2, y2, side);
        x2 = x1-2; y2 = y1+2;
        if(x2 >= 0 && y2 < 10 &&isLegalMove(pieces, x1, y1, x2, y2))
            addMove(x1, y1, x2, y2, side);
        x2 = x1-2; y2 = y1-2;
        if(x2 >= 0 && y2 >= 0 &&isLegalMove(pieces, x1, y1, x2, y2))
            addMove(x1, y1, x2, y2, side);

    }

    /**
     * Tries all eight L-shaped targets inside the board; isLegalMove drops those blocked on the
     * square next to the horse along the two-square leg, and those landing on pieces of its own
     * side.
     */
    void generateHorseMoves(byte[][] pieces, int y1, int x1, int side){
        int x2, y2;
        x2 = x1+2; y2 = y1+1;if(x2 < 9 && y2 < 10 && isLegalMove(pieces, x1, y1, x2, y2))addMove(x1, y1, x2, y2, side);
        x2 = x1+2; y2 = y1-1;if(x2 < 9 && y2 >= 0 &&isLegalMove(pieces, x1, y1, x2, y2))addMove(x1, y1, x2, y2, side);
        x2 = x1-2; y2 = y1+1;if(x2 >= 0 && y2 < 10 &&isLegalMove(pieces, x1, y1, x2, y2))addMove(x1, y1, x2, y2, side);
        x2 = x1-2; y2 = y1-1;if(x2 >= 0 && y2 >= 0 &&isLegalMove(pieces, x1, y1, x2, y2))addMove(x1, y1, x2, y2, side);
        x2 = x1+1; y2 = y1+2;if(x2 < 9 && y2 < 10 && isLegalMove(pieces, x1, y1, x2, y2))addMove(x1, y1, x2, y2, side);
        x2 = x1-1; y2 = y1+2;if(x2 >= 0 && y2 < 10 &&isLegalMove(pieces, x1, y1, x2, y2))addMove(x1, y1, x2, y2, side);
        x2 = x1+1; y2 = y1-2;if(x2 < 9 && y2 >= 0 &&isLegalMove(pieces, x1, y1, x2, y2))addMove(x1, y1, x2, y2, side);
        x2 = x1-1; y2 = y1-2;if(x2 >= 0 && y2 >= 0 &&isLegalMove(pieces, x1, y1, x2, y2))addMove(x1, y1, x2, y2, side);
    }

    /**
     * Tries all 18 squares of both palaces so isLegalMove can accept either one orthogonal step
     * inside the own palace or a capture of the opposing general straight along an open column.
     */
    void generateGeneralMoves(byte[][] pieces, int y1, int x1, int side){
        for (int y2 = 0; y2 <= 2; y2++) {
            for (int x2 = 3; x2 <= 5; x2++) {
                if(isLegalMove(pieces, x1, y1, x2, y2))addMove(x1,y1, x2,y2, side);
            }
        }
        for (int y2 = 7; y2 <= 9; y2++) {
            for (int x2 = 3; x2 <= 5; x2++) {
                if(isLegalMove(pieces, x1, y1, x2, y2))addMove(x1,y1, x2,y2, side);
            }
        }
    }

    /**
     * Same scan as generateAdvisorMoves over the high palace, rows 7 to 9, matching isLegalMove's
     * case 12.
     */
    void generateOpponentAdvisorMoves(byte[][] pieces, int y1, int x1, int side){
        for (int y2 = 7; y2 <= 9; y2++)
            for (int x2 = 3; x2 <= 5; x2++)
            {
                if(isLegalMove(pieces, x1, y1, x2, y2)){
                    addMove(x1, y1, x2, y2, side);
                }

            }
    }
    /**
     * Mirror of generatePawnMoves for a pawn moving towards lower rows: forward is y-1, and
     * sideways steps open on rows 0 to 4.
     */
    void generateOpponentPawnMoves(byte[][] pieces, int y1, int x1, int side){
        byte piece = pieces[y1][x1];
        int y2 = y1 - 1; int x2 = x1;
        if(y2 >= 0 && !Rules.isSameSide(piece, pieces[y2][x2] ))
            addMove(x1,y1, x2,y2, side);
        if(y1 < 5){
            y2 = y1 ; x2 = x1+1;
            if(x2 < 9 && !Rules.isSameSide(piece, pieces[y2][x2] ))
                addMove(x1,y1, x2,y2, side);
            x2 = x1-1;
            if(x2 >= 0 && !Rules.isSameSide(piece, pieces[y2][x2] ))
                addMove(x1,y1, x2,y2, side);
        }
    }

    /**
     * Both squares are indexed without bounds checks, so callers must pass on-board coordinates; a
     * null move or a landing on a same-side piece is refused first, then the piece's own geometry
     * and blocking rules decide.
     */
    boolean isLegalMove(byte[][] pieces, int x1, int y1 , int x2, int y2){
        if(y1 == y2 && x1 == x2)return false;
        byte piece =  pieces[y1][x1];
        byte target
                =  pieces[y2][x2];
        if(Rules.isSameSide(piece, target))
            return false;

        switch(piece){
            case 1: // general, rows 0-2; may face the other general (8)
                if(target == 8) {
                    if (x1 != x2) return false;
                    // Checks rows y1+1 up to y2-1 on the shared column, so any piece between the
                    // two generals refuses the capture.
                    for (int y = y1 + 1; y < y2; y++)
                        if (pieces[y][x1] != 0) return false;
                }
                else
                {
                    if(y2 >  2 || x2 > 5 || x2 < 3)return false;
                    // With the null move excluded above, a sum of at most 1 means exactly one
                    // orthogonal step: (4,0) to (4,1) passes, (4,0) to (5,1) sums to 2 and fails.
                    if(Rules.abs( y1 - y2) + Rules.abs( x2 - x1) > 1)return false;
                }
                break;
            case 8: // general, rows 7-9; may face the other general (1)
                if(target == 1) {
                    if (x1 != x2) return false;
                    for (int y = y1 - 1; y > y2; y--)
                        if (pieces[y][x1] != 0) return false;
                }
                else
                {
                    if(y2 <  7 || x2 > 5 || x2 < 3)return false;
                    if(Rules.abs( y1 - y2) + Rules.abs( x2 - x1) > 1)return false;
                }
                break;
            case 7: // pawn moving towards higher rows
                if(y2 < y1) return false;
                // On rows 0 to 4 a same-row move would be sideways, which this pawn may not do
                // yet.
                if(y1 < 5 && y1 == y2) return false;
                // y2 is at least y1 here, so the sum is the step length: forward one (1+0) or
                // sideways one (0+1) passes, a diagonal (1+1) fails.
                if(y2 - y1 + Rules.abs( x2 - x1) >1 )return false;
                break;
            case 5: // advisor, rows 0-2
                if(y2 >  2 || x2 > 5 || x2 < 3)return false;
                if(!(Rules.abs( y1 - y2) == 1 && Rules.abs( x2 - x1) == 1))return false;
                break;
            case 6: // elephant, rows 0-4
                if(y2 > 4)return false;
                if(Rules.abs(  x1- x2) == 2 && Rules.abs( y1 - y2) == 2){
                    // The midpoint is the square jumped over, so (2,0) to (4,2) is refused if
                    // (3,1) is occupied.
                    if(pieces[(y1 + y2)/2][(x1 + x2)/2] != 0) return false;
                }else return false;
                break;
            case 3:
            case 10: // horse
                // Only the eight L shapes pass; the chain below checks the square one step from
                // the origin along the two-square leg, so (1,0) to (2,2) is refused if (1,1) is
                // occupied.
                if(!((Rules.abs( x2 - x1) == 1 && Rules.abs( y2 - y1) == 2) || (Rules.abs( x2 - x1) == 2 && Rules.abs( y2 - y1) == 1))) return false;
                if(x2 - x1 == 2) {if(pieces[y1][x1+1] != 0) return false;}
                else if(x1 - x2 == 2) {if(pieces[y1][x1-1] != 0) return false;}
                else if(y2 - y1 == 2) {if(pieces[y1+1][x1] != 0) return false;}
                else if(y1 - y2 == 2) {if(pieces[y1-1][x1] != 0) return false;}
                else return false;
                break;
            case 2:
            case 9: // rook
                // Straight lines only; the loops check the squares strictly between origin and
                // target in whichever direction.
                if(!(y1 == y2 || x1 == x2)) return false;
                if(y1 == y2){
                    if(x1<x2) {
                        for(int x = x1+1; x < x2; x++)
                            if(pieces[y1][x] != 0) return false;
                    } else {
                        for(int x = x2+1; x < x1; x++)
                            if(pieces[y1][x] != 0) return false;
                    }
                }
                else{
                    if(y1< y2) {
                        for(int y = y1+1; y < y2; y++)
                            if(pieces[y][x1] != 0) return false;
                    } else {
                        for(int y = y2+1; y < y1; y++)
                            if(pieces[y][x1] != 0) return false;
                    }
                }
        break;

            case 4:
            case 11: // cannon: free path to move, exactly one screen to capture
                if(!(y1 == y2 || x1 == x2)) return false;
                // An empty target needs a clear path like a rook; an occupied target needs exactly
                // one piece strictly between, counted in c. From (1,2) to (1,7) with a piece on
                // (1,4) gives c=1 and passes; another piece on (1,5) makes c=2 and fails.
                if(pieces[y2][x2] == 0){
                    if(y1 == y2){
                        if(x1<x2) {
                            for(int x = x1+1; x < x2; x++)
                                if(pieces[y1][x] != 0) return false;
                        } else {
                            for(int x = x2+1; x < x1; x++)
                                if(pieces[y1][x] != 0) return false;
                        }
                    }
                    else{
                        if(y1< y2) {
                            for(int y = y1+1; y < y2; y++)
                                if(pieces[y][x1] != 0) return false;
                        } else {
                            for(int y = y2+1; y < y1; y++)
                                if(pieces[y][x1] != 0) return false;
                        }
                    }
                }
                else{
                    int c = 0;
                    if(y1 == y2){
                        if(x1<x2) {
                            for (int x = x1 + 1; x < x2; x++)
                                if (pieces[y1][x] != 0) c++ ;
                            if(c != 1) return false;
                        }else
                        {
                            for (int x = x2 + 1; x < x1; x++)
                                if (pieces[y1][x] != 0) c++ ;
                            if(c != 1) return false;
                        }
                    }
                    else{
                        if(y1< y2) {
                            for (int y = y1 + 1; y < y2; y++)
                                if (pieces[y][x1] != 0) c++ ;
                            if(c != 1) return false;
                        }
                        else {
                            for (int y = y2 + 1; y < y1; y++)
                                if (pieces[y][x1] != 0)  c++ ;
                            if(c != 1) return false;
                        }
                    }
                }
            break;
            case 14: // pawn moving towards lower rows
                if(y2 > y1) return false;
                // Rows 5 to 9 are before this pawn's crossing, so a same-row move is refused.
                if(y1 > 4 && y1 == y2) return false;
                // y2 is at most y1 here, so the sum is the step length and must not exceed 1.
                if(y1 - y2 + Rules.abs( x2 - x1) >1 )return false;
                break;
            case 12: // advisor, rows 7-9
                if(y2 <  7 || x2 > 5 || x2 < 3)return false;
                if(!(Rules.abs( y1 - y2) == 1 && Rules.abs( x2 - x1) == 1))return false;
                break;
            case 13: // elephant, rows 5-9
                if(y2 < 5)return false;
                if(Rules.abs(  x1- x2) == 2 && Rules.abs( y1 - y2) == 2){
                    if(pieces[(y1 + y2)/2][(x1 + x2)/2] != 0) return false;
                }else return false;
                break;
            default:
                // Empty squares and codes outside 1 to 14 never move.
                return false;
        }



return  true;
    }


    /**
     * Next free index in the row being filled; shared by addMove and every generator during one
     * generateMoves call, and returned as the count.
     */
    private int moveCount;
    /**
     * Indexed [side][n]: ten rows of 80 reusable Move objects written by addMove.
     */
    public Move[][] moves = new Move[10][80];
}
