/*
 * Cuts one image into equal frames, either a single row through initStrip or a grid read row by
 * row through initGrid, and tracks which frame is current. paint draws the current frame through
 * its SpriteView, applying this animation's transform only for that draw. advance steps frames on
 * a tick counter, while reset and setFrame set the position directly. One of the init methods must
 * run before paint or advance, because both rely on frames and frameCount.
 */
package Engine;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SpriteAnimation {
    protected SpriteView frames[];
    protected byte currentFrame = 0;
    protected byte frameDelay = 3;
    private short frameTick;
    protected byte frameCount = 0;

    private int frameWidth;
    private int frameHeight;

    public int transform;
    protected int savedTransform;

    public SpriteAnimation(byte delay) {
        this.frameDelay = delay;
        frameTick = 0;
    }

    /**
     * Frame width uses integer division, so a 100-pixel-wide image with count 3 gives 33-pixel
     * frames at x 0, 33 and 66, and the last column of pixels is never used.
     */
    public void initStrip(Image image, byte count) {
        this.frameWidth = image.getWidth() / count;
        this.frameHeight = image.getHeight();
        this.frameCount = count;
        this.frames = new SpriteView[count];
        for (byte i = 0; i < count; i++) {
            this.frames[i] = SpriteView.create(image, (short) (i * this.frameWidth), (short) 0, (short) this.frameWidth, (short) this.frameHeight);
        }
    }

    /**
     * Frames are numbered row by row, so with 3 columns frame 4 is column 1 of row 1, cut from
     * (frameWidth, frameHeight).
     */
    public void initGrid(Image image, byte columns, byte rows) {
        byte row;
        this.frameWidth = image.getWidth() / columns;
        this.frameHeight = image.getHeight() / rows;
        // columns * rows is cast to a byte, so the product has to fit in a byte to give the true
        // frame count.
        this.frameCount = (byte) (columns * rows);
        this.frames = new SpriteView[this.frameCount];
        byte i = 0;
        row = 0;
        while (row < rows) {
            byte column = 0;
            while (column < columns) {
                this.frames[i] = SpriteView.create(image, (short) (column * this.frameWidth), (short) (row * this.frameHeight), (short) this.frameWidth, (short) this.frameHeight);
                column++;
                i = (byte) (i + 1);
            }
            row++;
        }
    }

    public void paint(Graphics graphics, short x, short y) {
        if (this.frames[this.currentFrame] == null) {
            return;
        }

        // transform is set on the frame for this one paint; the frame's own transform is put back
        // afterwards.
        savedTransform = this.frames[this.currentFrame].transform;
        this.frames[this.currentFrame].setTransform(transform);
        this.frames[this.currentFrame].paint(graphics, x, y);
        this.frames[this.currentFrame].setTransform(savedTransform);
    }

    /**
     * Leaves frames null, so an init method has to run again before the next paint.
     */
    public void dispose() {
        for (byte i = 0; i < this.frameCount; i++) {
            this.frames[this.currentFrame] = null;
        }
        this.frames = null;
        System.gc();
    }

    public int getFrameHeight() {
        return this.frameHeight;
    }

    public int getFrameWidth() {
        return this.frameWidth;
    }

    /**
     * Restarts at the first frame and clears the delay count, so the next advance starts a full
     * delay.
     */
    public void reset() {
        this.currentFrame = 0;
        this.frameTick = 0;
    }

    public void setTransform(int _transform) {
        transform = _transform;
    }

    /**
     * A value at or above frameCount is ignored and the current frame stays as it was.
     */
    public void setFrame(int frame) {
        if (frame < this.frameCount) {
            this.currentFrame = (byte) frame;
        }
    }

    /**
     * Moves one frame every frameDelay + 1 calls and wraps to 0 after the last. With
     * frameDelay 3 the frame changes on every fourth call. frameCount must be nonzero here.
     */
    public void advance() {
        // The tick is compared before it is incremented
        if (this.frameTick++ >= this.frameDelay) {
            this.currentFrame = (byte) (this.currentFrame + 1);
            this.frameTick = 0;
            this.currentFrame = (byte) (this.currentFrame % this.frameCount);
        }
    }
}
