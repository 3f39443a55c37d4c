/*
 * Mutable rectangle of short position and size; SpriteFrame uses it to hold a cell's source area
 * within its image.
 */
package Engine;

public class Rect
{
    public short x;
    public short y;
    public short width;
    public short height;

    public Rect(short x, short y, short width, short height)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public Rect()
    {
        // Width and height are left at Java's default of 0, so the empty rectangle is all zeros.
        y = 0;
        x = y;
    }

    public void set(short _x, short _y, short _width, short _height)
    {
        x = _x;
        y = _y;
        width = _width;
        height = _height;
    }

    public void setPosition(short _x, short _y)
    {
        x = _x;
        y = _y;
    }
}
