/*
 * One rectangular cell of a larger image, drawn by clipping to the cell and offsetting the whole
 * image so that the cell lands at the target point.
 */
package Engine;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SpriteFrame
{
    private Image image;
    private Rect bounds;
    public int flags = 0;
    private int sourceX, sourceY;
    private int sourceWidth, sourceHeight;
    public static final int FLAG_MIRROR = 0x2000;
    private short savedX;

    public SpriteFrame()
    {
    }

    public void setFrame(Image img, short SX, short SY, short SW, short SH)
    {
        image = img;
        bounds = new Rect();
        bounds.set(SX, SY, SW, SH);
    }

    public static SpriteFrame create(Image img, short SX, short SY, short SW, short SH)
    {
        SpriteFrame sf = new SpriteFrame();
        sf.setFrame(img, SX, SY, SW, SH);
        return sf;
    }

    public void resetFrame(Image img, short SX, short SY, short SW, short SH)
    {
        image = img;
        bounds = new Rect();
        bounds.set(SX, SY, SW, SH);
        flags = 0;
    }

    public void dispose()
    {
        image = null;
        bounds = null;
    }

    public void draw(Graphics g, int dx, int dy)
    {
        savedX = bounds.x;

        // Mirroring applies only when flags equals FLAG_MIRROR exactly. The cell's x is then
        // reflected across the image, so in a 96-wide image a 24-wide cell at x 0 reads from x 72.
        if (flags == FLAG_MIRROR)
        {
            bounds.x = (short) (image.getWidth() - bounds.x - bounds.width);
        }

        g.setClip(dx, dy, bounds.width, bounds.height);
        // Shifting the image by the cell's origin puts that cell at (dx, dy), and the clip hides
        // the rest of the image.
        g.drawImage(image,
                    dx - bounds.x,
                    dy - bounds.y,
                    Graphics.LEFT | Graphics.TOP);

        if (flags == FLAG_MIRROR)
        {
            bounds.x = savedX;
        }

        // The clip is reset to the full 240 by 320 screen so that later drawing is not confined to
        // this cell.
        g.setClip(0, 0, GameCanvas.SCREEN_WIDTH, GameCanvas.SCREEN_HEIGHT);
    }

    public int getFlags()
    {
        return flags;
    }

    public short getHeight()
    {
        return bounds.height;
    }

    public short getWidth()
    {
        return bounds.width;
    }

    public void setFlags(int f)
    {
        flags = f;
    }
}
