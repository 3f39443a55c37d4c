/*
 * Base class for every screen. Subclasses must supply load, unload and render, while the enter,
 * exit, update, show, hide and key hooks do nothing by default. Shared key codes and screen size
 * are defined here, and canvas is the GameCanvas that subclasses call into.
 */
package Engine;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public abstract class Scene {

    public static final short KEY_LEFT = Canvas.LEFT;
    public static final short KEY_RIGHT = Canvas.RIGHT;
    public static final short KEY_UP = Canvas.UP;
    public static final short KEY_DOWN = Canvas.DOWN;
    public static final short KEY_FIRE = Canvas.FIRE;

    public static final short SCREEN_WIDTH = 176;
    public static final short SCREEN_HEIGHT = 204;

    public static final short KEY_SOFT_LEFT = GameCanvas.KEY_SOFT_LEFT;
    public static final short KEY_SOFT_RIGHT = GameCanvas.KEY_SOFT_RIGHT;
    
    /**
     * Stays -1 until something assigns it; MenuScene passes a scene's index to showScreen.
     */
    public byte index = -1;
    protected int keyAction;
    
    protected GameCanvas canvas;

    public abstract void load();

    public void onEnter() {
    }

    public abstract void unload();

    public void onExit() {
    }

    public void update() {
    }

    public abstract void render(Graphics graphics);

    public void onHide() {

    }

    public void onShow() {

    }

    public void onKey(int keyCode) {
    }

    /**
     * Ignores keyCode and returns the stored keyAction field, so the action is whatever was last
     * written there.
     */
    public int getKeyAction(int keyCode) {
        return keyAction;
    }

    public void onKeyRelease(int keyCode) {
    }
}
