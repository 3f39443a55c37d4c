/*
 * Wraps one rectangular region of an image as a drawable frame. It keeps the source image, the
 * region as a Rect, and a MIDP Sprite built over the whole image. paint positions that sprite so
 * the region lands at (x, y) and clips drawing to the region's size. The sprite receives only the
 * mirror transform; any other transform value draws unmirrored.
 */
package Engine;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class SpriteView {

    /**
     * Same value as Sprite.TRANS_MIRROR, so it can be passed to the sprite unchanged.
     */
    public static final int TRANS_MIRROR = 2;
    private Image image;
    private Rect frame;
    public int transform = 0;

    Sprite sprite;

    public void init(Image image, short x, short y, short width, short height) {
        this.image = image;
        this.frame = new Rect();
        this.frame.set(x, y, width, height);
        this.sprite = new Sprite(this.image);

    }

    public static SpriteView create(Image image, short x, short y, short width, short height) {
        SpriteView instance = new SpriteView();
        instance.init(image, x, y, width, height);
        return instance;
    }

    public void reset(Image image, short x, short y, short width, short height) {
        this.image = image;
        this.frame = new Rect();
        this.frame.set(x, y, width, height);
        this.transform = 0;
        this.sprite = new Sprite(this.image);

    }

    /**
     * paint and both getters read frame, so they cannot run after release until reset supplies a
     * new region.
     */
    public void release() {
        this.image = null;
        this.frame = null;
    }

    public void paint(Graphics graphics, int x, int y) {
        // The reference pixel is the top-centre of the region, in image coordinates. For a region
        // at x 32 with width 16, that is (40, 0). Placing it at (x + 8, y) puts the region's left
        // edge at x. Mirroring flips the image around this pixel, so a mirrored frame covers the
        // same screen area.
        sprite.defineReferencePixel(this.frame.x + this.frame.width / 2, this.frame.y);
        sprite.setRefPixelPosition(x + this.frame.width / 2, y);
        if (transform == TRANS_MIRROR) {
            sprite.setTransform(transform);
        } else {
            sprite.setTransform(Sprite.TRANS_NONE);
        }

        graphics.setColor(255, 255, 255);
        // The sprite holds the whole image, so the clip limits drawing to this region. The next
        // lines restore a full-screen clip.
        graphics.setClip(x, y, this.frame.width, this.frame.height);
        sprite.paint(graphics);
        graphics.setClip(0, 0, Scene.SCREEN_WIDTH, Scene.SCREEN_HEIGHT);
    }

    public short getHeight() {
        return this.frame.height;
    }

    public short getWidth() {
        return this.frame.width;
    }

    public void setTransform(int _transform) {
        this.transform = _transform;
    }
}
