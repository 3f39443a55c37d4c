package solvotix;

import Engine.GameCanvas;
import Engine.YLMidlet;

import java.util.function.BooleanSupplier;

import org.microemu.app.Headless;

/**
 * Runs the MIDlet once per test JVM in MicroEmulator's headless mode and drives its canvas.
 */
public class Phone
{
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_RIGHT = -7;
    public static GameCanvas canvas;
    /** The title screen's states in the order seen while starting, e.g. "152". */
    public static String statesSeen = "";

    public static synchronized GameCanvas start() throws Exception
    {
        if (canvas == null)
        {
            Thread phone = new Thread(() -> Headless.main(new String[] {"--rms", "memory", "--quit", "--appclassloader", "system", "Engine.YLMidlet"}));
            phone.setDaemon(true);
            phone.start();
            waitFor(() -> {
                if (YLMidlet.instance == null || YLMidlet.instance.canvas == null || YLMidlet.instance.canvas.titleScreen == null)
                {
                    return false;
                }
                String state = "" + YLMidlet.instance.canvas.titleScreen.state;
                if (!statesSeen.endsWith(state))
                {
                    statesSeen += state;
                }
                return state.equals("" + TitleScreen.STATE_MAIN);
            });
            canvas = YLMidlet.instance.canvas;
        }
        return canvas;
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException
    {
        for (int i = 0; i < 6000 && !condition.getAsBoolean(); i++)
        {
            Thread.sleep(5);
        }
        if (!condition.getAsBoolean())
        {
            throw new AssertionError("timed out");
        }
    }

    /** Presses and releases each key, pressing again while the canvas ignores keys during a screen switch. */
    public static void press(int... keyCodes) throws InterruptedException
    {
        for (int keyCode : keyCodes)
        {
            waitFor(() -> {
                canvas.keyPressed(keyCode);
                return canvas.pressedKey == keyCode;
            });
            canvas.keyReleased(keyCode);
        }
    }

    /** Moves the main menu's cursor to the item with DOWN presses and opens it. */
    public static void openItem(int item) throws InterruptedException
    {
        while (canvas.titleScreen.selectedIndex != item)
        {
            press(DOWN);
        }
        press(FIRE);
    }
}
