/*
 * Defines byte codes for pieces on a board stored as byte[row][col]: 0 for empty, red pieces 1 to
 * 7 and black pieces 8 to 14. The helpers classify codes by side and check whether each king still
 * stands in its palace squares.
 */
package solvotix;

public class Piece
{

    public static final byte redGeneral = 1;
    public static final byte redAdvisor = 5;
    public static final byte redCannon = 4;
    public static final byte redChariot = 2;
    public static final byte redElephant = 6;
    public static final byte redSoldier = 7;
    public static final byte redHorse = 3;
    /**
     * Alias of redGeneral; both compare equal to the same cell value, as blackKing does with
     * blackGeneral.
     */
    public static final byte redKing = 1; 
    public static final byte redPawn = 7;
    public static final byte empty = 0;
    public static final byte blackGeneral = 8;
    public static final byte blackAdvisor = 12;
    public static final byte blackCannon = 11;
    public static final byte blackChariot = 9;
    public static final byte blackElephant = 13;
    public static final byte blackSoldier = 14;
    public static final byte blackHorse = 10;
    public static final byte blackKing = 8; 
    public static final byte blackPawn = 14;

    static boolean isRed(int who)
    {
        return who >= 1 && who <= 7;
    }

    // 1: red king gone, 2: black king gone, 0: both still on the board
    static int checkStatus(byte[][] b)
    {
        boolean redLiving = false;
		boolean blackLiving = false;
        // Only rows 7 to 9 and 0 to 2, columns 3 to 5 are scanned, so a king on any other square
        // counts as gone.
        for(int i = 7; i < 10; i++)
        {
			for(int j = 3; j < 6; j++)
            {
				if(b[i][j] == Piece.redKing) redLiving = true;
				if(b[i][j] == Piece.blackKing) blackLiving = true;
				}
				
			}
            for(int i = 0; i < 3; i++)
            {
                for(int j = 3; j < 6; j++)
                {
                    if(b[i][j] == Piece.redKing) redLiving = true;
				    if(b[i][j] == Piece.blackKing) blackLiving = true;
				}
			}
            
        // Red is tested first, so with both kings missing the result is 1.
        if(redLiving == false) return 1;
        if(blackLiving == false) return 2;
        return 0;
    }

    static boolean isBlack(int who)
    {
        return who >= 8 && who <= 14;
    }

    /**
     * Empty or out-of-range codes belong to neither side, so sameSide(0, 0) is false.
     */
    static boolean sameSide(int who1, int who2)
    {
        if(isRed(who1) && isRed(who2)) return true;
        if(isBlack(who1) && isBlack(who2)) return true;
        return false;
    }

    static int abs(int x)
    {
        return x >= 0 ? x : -x;
    }
    
}
