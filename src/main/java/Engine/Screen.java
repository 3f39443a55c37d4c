/*
 * Base class the canvas drives. addScreen sets index and canvas, showScreen calls loadResources
 * and unloadResources, and the canvas forwards tick, paint, input and visibility events; the
 * optional hooks are empty by default.
 */
package Engine;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public abstract class Screen
{
    /**
     * These are game-action values, meant to be compared with getGameAction results; the two
     * soft-key constants are raw key codes.
     */
    public static final short KEY_UP = Canvas.UP;
    public static final short KEY_DOWN = Canvas.DOWN;
    public static final short KEY_LEFT = Canvas.LEFT;
    public static final short KEY_RIGHT = Canvas.RIGHT;
    public static final short KEY_FIRE = Canvas.FIRE;
    public static final short KEY_SOFT_LEFT = GameCanvas.KEY_SOFT_LEFT;
    public static final short KEY_SOFT_RIGHT = GameCanvas.KEY_SOFT_RIGHT;
    public static final short SCREEN_WIDTH = GameCanvas.SCREEN_WIDTH;
    public static final short SCREEN_HEIGHT = GameCanvas.SCREEN_HEIGHT;
    public byte index = -1;
    protected GameCanvas canvas;
    protected int gameAction;

    /**
     * The key code is ignored: the canvas writes gameAction just before each key callback, so this
     * returns the action for the key being handled.
     */
    public int getGameAction(int keyCode)
    {
        return this.gameAction;
    }

    public abstract void loadResources();

    public abstract void unloadResources();

    public abstract void paint(Graphics g);

    public void onKeyPressed(int keyCode){}

    public void onKeyReleased(int keyCode){}

    public void handlePointer(int pointerX, int pointerY){}

    public void onPause(){}

    public void enter(){}

    public void tick(){}

    public void onShow(){}

    public void onDestroy(){}
}
