/*
 * Checks by pixel colour how Animation and SpriteAnimation cut frames from an image and draw them.
 * strip builds a row of solid 10x10 cells, and drawn paints onto a white 30x20 image and reads two
 * pixels: the frame's top-left one and the one ten pixels to its right. Integer.toHexString drops
 * leading zeros, so red reads ff0000, green ff00, blue ff and white ffffff.
 */
package Engine;

import static org.junit.Assert.assertEquals;

import java.util.function.Consumer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import solvotix.Phone;

public class AnimationTest
{
    static final int RED = 0xFF0000, GREEN = 0x00FF00, BLUE = 0x0000FF, WHITE = 0xFFFFFF;

    @BeforeClass
    public static void startPhone() throws Exception
    {
        // Images need MicroEmulator's device.
        Phone.start();
    }

    /** A row of 10x10 cells in the given colours. */
    static Image strip(int... colours)
    {
        Image image = Image.createImage(10 * colours.length, 10);
        Graphics g = image.getGraphics();
        for (int i = 0; i < colours.length; i++)
        {
            g.setColor(colours[i]);
            g.fillRect(10 * i, 0, 10, 10);
        }
        return image;
    }

    static String drawn(Animation animation)
    {
        return drawn(g -> animation.draw(g, (short) 5, (short) 5));
    }

    /** Draws at (5, 5) on a white 30x20 image and returns the pixels at (5, 5) and (15, 5). */
    static String drawn(Consumer<Graphics> painter)
    {
        Image screen = Image.createImage(30, 20);
        Graphics g = screen.getGraphics();
        g.setColor(WHITE);
        g.fillRect(0, 0, 30, 20);
        painter.accept(g);
        int pixels[] = new int[11];
        // Reads eleven pixels of row 5, from x 5 to x 15, and keeps only the first and last; a
        // white last pixel shows nothing was drawn past the ten pixels from x 5.
        screen.getRGB(pixels, 0, 11, 5, 5, 11, 1);
        return Integer.toHexString(pixels[0] & 0xFFFFFF) + " " + Integer.toHexString(pixels[10] & 0xFFFFFF);
    }

    @Test
    public void stripFramesAdvanceEveryDelayPlusOneTicksAndWrap()
    {
        Animation animation = new Animation((byte) 1);
        animation.loadFrames(strip(RED, GREEN, BLUE), (byte) 3);
        // Three frames cut from the 30-pixel strip are 10 wide each. The expected colours show
        // each frame held for two nextFrame calls: red, green, blue, then back to red.
        assertEquals(10, animation.getFrameWidth());
        assertEquals("ff0000 ffffff", drawn(animation));
        animation.nextFrame();
        assertEquals("ff0000 ffffff", drawn(animation));
        animation.nextFrame();
        assertEquals("ff00 ffffff", drawn(animation));
        animation.nextFrame();
        animation.nextFrame();
        assertEquals("ff ffffff", drawn(animation));
        animation.nextFrame();
        animation.nextFrame();
        assertEquals("ff0000 ffffff", drawn(animation));
    }

    @Test
    public void gridFramesRunRowByRowAndTheMirrorFlagDrawsTheOppositeCell()
    {
        Image grid = Image.createImage(20, 20);
        Graphics g = grid.getGraphics();
        g.drawImage(strip(RED, GREEN), 0, 0, Graphics.LEFT | Graphics.TOP);
        g.drawImage(strip(BLUE, WHITE), 0, 10, Graphics.LEFT | Graphics.TOP);
        Animation animation = new Animation((byte) 0);
        animation.loadGrid(grid, (byte) 2, (byte) 2);
        // Cells are numbered row by row, so frame 2 is the blue cell at the bottom left.
        animation.setFrame(2);
        assertEquals("ff ffffff", drawn(animation));
        // Frame 4 lies past the four cells, yet the expected blue is the same cell that frame 2
        // drew.
        animation.setFrame(4);
        assertEquals("ff ffffff", drawn(animation));
        animation.setFrame(0);
        // Mirrored, frame 0 draws the green cell beside it in the same row.
        animation.setFlags(SpriteFrame.FLAG_MIRROR);
        assertEquals("ff00 ffffff", drawn(animation));
        animation.setFlags(0);
        assertEquals("ff0000 ffffff", drawn(animation));
    }

    @Test
    public void aSpriteFrameDrawnMirroredOnceDrawsUnmirroredAgain()
    {
        SpriteAnimation animation = new SpriteAnimation((byte) 0);
        animation.initStrip(strip(RED, GREEN), (byte) 1);
        animation.setTransform(SpriteView.TRANS_MIRROR);
        // Both sampled pixels fall inside what is drawn, so the whole 20-pixel strip is one frame.
        // Mirrored, green comes first; after setTransform(0), red is first again, so the mirror
        // does not stay on the frame.
        assertEquals("ff00 ff0000", drawn(g -> animation.paint(g, (short) 5, (short) 5)));
        animation.setTransform(0);
        assertEquals("ff0000 ff00", drawn(g -> animation.paint(g, (short) 5, (short) 5)));
    }
}
