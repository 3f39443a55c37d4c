/*
 * Cuts a strip or grid image into equal SpriteFrame cells and steps through them. Load the cells
 * once with loadFrames or loadGrid, call nextFrame on each tick to advance, and call draw to
 * render the current cell with the animation's own flags.
 */
package Engine;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Animation
{
    protected SpriteFrame[] frames;
    protected byte frameCount = 0;
    protected byte currentFrame = 0;
    private short frameTimer;
    public int flags;
    private int frameWidth;
    private int frameHeight;
    protected byte frameDelay = 3;
    protected int savedFlags;

    public Animation(byte _frameDelay)
    {
        frameCount = 0;
        frameDelay = _frameDelay;
        frameTimer = 0;
    }

    public void loadFrames(Image sourceImage, byte _count)
    {
        // Frame width is the integer quotient, so a 96-wide strip with 4 frames gives 24-pixel
        // cells at x 0, 24, 48 and 72.
        frameWidth = sourceImage.getWidth() / _count;
        frameHeight = sourceImage.getHeight();
        frameCount = _count;
        frames = new SpriteFrame[_count];

        for (byte i = 0; i < _count; i++)
        {
            frames[i] = SpriteFrame.create(sourceImage, (short) (i * frameWidth), (short) 0, (short) frameWidth,
                                           (short) frameHeight);
        }
    }

    public void loadGrid(Image source, byte cols, byte rows)
    {
        byte idx = 0;
        frameWidth = source.getWidth() / cols;
        frameHeight = source.getHeight() / rows;
        // Frames are numbered row by row: with 3 columns, index = row * 3 + column, so frame 4 is
        // column 1 of row 1.
        frameCount = (byte) (cols * rows);

        frames = new SpriteFrame[frameCount];

        for (byte y = 0; y < rows; y++)
        {
            for (byte x = 0; x < cols; x++)
            {
                frames[idx++] = SpriteFrame.create(source, (short) (x * frameWidth), (short) (y * frameHeight),
                                                   (short) frameWidth, (short) frameHeight);
            }
        }
    }

    public void setFrame(int _index)
    {
        if (_index < frameCount)
        {
            currentFrame = (byte) _index;
        }
    }

    public void draw(Graphics g, short ScreenX, short ScreenY)
    {
        if (frames[currentFrame] == null)
        {
            return;
        }

        // The frame's own flags are swapped out only for this draw and restored afterwards, so the
        // frame object keeps its own setting.
        savedFlags = frames[currentFrame].getFlags();
        frames[currentFrame].setFlags(flags);
        frames[currentFrame].draw(g, ScreenX, ScreenY);
        frames[currentFrame].setFlags(savedFlags);
    }

    public void nextFrame()
    {
        // The post-increment compares the old timer value, so with frameDelay 3 the frame advances
        // on every fourth call (when the timer is 3, since 3 >= 3). After the last frame the index
        // wraps back to 0.
        if (frameTimer++ >= frameDelay)
        {
            currentFrame++;
            frameTimer = 0;
            currentFrame = (byte) (currentFrame % frameCount);
        }
    }

    public void reset()
    {
        currentFrame = 0;
        frameTimer = 0;
    }

    public void release()
    {
        for (byte i = 0; i < frameCount; i++)
        {
            frames[currentFrame] = null;
        }

        frames = null;
        System.gc();
    }

    public void setFlags(int _flags)
    {
        flags = _flags;
    }

    public int getFrameHeight()
    {
        return frameHeight;
    }

    public int getFrameWidth()
    {
        return frameWidth;
    }
}
