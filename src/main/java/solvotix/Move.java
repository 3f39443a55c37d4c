/*
 * One move: piece, start and end squares, and score; copyFrom fills this move's own Coord objects
 * rather than sharing the source's.
 */
package solvotix;

public class Move
{

    short piece;
    Coord from;
    Coord to;
    int score;

    public Move()
    {
        from = new Coord();
        to = new Coord();
    }

    public void copyFrom(Move _mv)
    {
        piece = _mv.piece;
        from.copyFrom(_mv.from);
        to.copyFrom(_mv.to);
        score = _mv.score;
    }
}
