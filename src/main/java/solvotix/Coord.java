/*
 * Board square held as a byte column and row, copied field by field.
 */
package solvotix;

public class Coord
{

    byte col;
    byte row;

    public Coord()
    {
    }

    public void copyFrom(Coord _co)
    {
        col = _co.col;
        row = _co.row;
    }
}
