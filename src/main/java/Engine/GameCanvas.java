/*
 * Drives the game: a Timer fires about every 33 ms, and each tick runs the current Screen's tick,
 * then repaints and waits for that paint before counting frames per second. Up to five Screens
 * live in a fixed table. showScreen unloads the old screen and loads the new one on its own
 * thread. While that runs, the switching flag blocks ticks, key and pointer input, and paint shows
 * a loading message instead. The ticking and painting flags keep update and paint from
 * overlapping, and pendingScreen carries a switch requested mid-tick over to the next tick.
 */
package Engine;

import solvotix.HelpForm;
import solvotix.MenuScreen;
import solvotix.SaveManager;
import solvotix.TitleScreen;

import com.nokia.mid.ui.FullCanvas;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class GameCanvas
        extends FullCanvas
{
    public static final int KEY_SOFT_LEFT = -6;
    public static final int KEY_SOFT_RIGHT = -7;
    public static final short SCREEN_WIDTH = 240;
    public static final short SCREEN_HEIGHT = 320;
    public static final long FRAME_RATE = 30L;
    /**
     * Integer division: 1000 / 30 gives a 33 ms period, slightly over 30 frames per second.
     */
    private static final long FRAME_PERIOD = 1000L / FRAME_RATE;
    public static final byte KEY_RIGHT = 5;
    private Screen currentScreen;
    /**
     * Index of a screen to show on the next timer tick; -1 means none.
     */
    private byte pendingScreen = -1;
    private Screen[] screens = new Screen[5];

    public static final Font defaultFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);

    public static final short TEXT_HEIGHT = 12;
    public static final short ITEM_HEIGHT = 16;
    public static final short LINE_SPACING = 12;
    public static final int PADDING_X = 0;
    public static final int PADDING_Y = 0;
    public static final int FONT_SIZE = 16;
    private Timer frameTimer;
    private boolean ticking = false;
    private boolean switching = false;
    private long currentTime = 0L;
    private long elapsedTime = 0L;
    private byte fpsCount = 0;
    private boolean painting = false;
    public MenuScreen menuScreen = null;
    public TitleScreen titleScreen = null;
    public SaveManager saveManager = null;
    public HelpForm helpForm = null;
    protected long lastFps = 0L;
    protected long frameCount = 0L;
    protected long lastTick = 0L;

    public boolean visible = true;
    protected long lastFpsTime = 0L;
    /**
     * Key code currently held; 0 means none, and only one key is tracked at a time.
     */
    public int pressedKey = 0;
    TimerTask frameTask = new TimerTask()
    {
        public void run()
        {
            try
            {
                if (!visible)
                {
                    return;
                }

                if (currentScreen == null || switching)
                {
                    return;
                }

                if (ticking)
                {
                    return;
                }

                // A switch requested during the previous tick is applied here, where ticking is
                // false, so showScreen performs it at once instead of deferring again.
                if (pendingScreen != -1)
                {
                    showScreen(pendingScreen);
                    pendingScreen = -1;
                    return;
                }

                if (painting)
                {
                    return;
                }

                // ticking stays true through update, repaint and the blocking serviceRepaints, so
                // a showScreen call made from inside tick or paint is deferred rather than
                // unloading the screen mid-frame.
                ticking = true;
                updateScreen();
                repaint();
                serviceRepaints();
                ticking = false;

                ++frameCount;
                currentTime = System.currentTimeMillis();

                // Frames are counted over windows of just over a second, and lastFps keeps the
                // count from the last full window.
                if (currentTime - lastFpsTime > 1000L)
                {
                    lastFps = frameCount;
                    frameCount = 0L;
                    lastFpsTime = currentTime;
                    fpsCount++;
                }
            } catch (Exception e)
            {}
        }
    };
    public static final Random random = new Random();
    public YLMidlet midlet;

    public GameCanvas(YLMidlet midlet)
    {

        for (byte i = 0; i < 5; ++i)
        {
            this.screens[i] = null;
        }

        currentScreen = null;
        pendingScreen = -1;
        this.midlet = midlet;
        init();
        painting = false;
    }

    public void addScreen(Screen screen)
    {
        try
        {
            byte i;
            // The screen takes the first empty slot, learns its slot index and canvas, and gets
            // enter() before any load. With all five slots taken, the thrown exception is caught
            // below and the screen is not stored.
            for (i = 0; i < 5; ++i)
            {
                if (this.screens[i] == null)
                {
                    this.screens[i] = screen;
                    this.screens[i].index = i;
                    this.screens[i].canvas = this;
                    this.screens[i].enter();
                    break;
                }
            }

            if (i >= 5)
            {
                throw new IllegalArgumentException("Index Error " + i);
            }
        } catch (Exception e)
        {}
    }

    /**
     * Switch to the screen stored at the given index. While a frame is being
     * updated the switch is deferred to the next timer tick; the new screen
     * loads its resources on a separate thread.
     */
    public void showScreen(byte index)
    {
        try
        {
            if (switching == true)
            {
                return;
            }

            if (ticking)
            {
                pendingScreen = index;
                return;
            }

            // Set before unloading, so the timer, input and paint all stand back until the loader
            // thread clears it.
            switching = true;

            if (currentScreen != null)
            {
                currentScreen.unloadResources();
                currentScreen.gameAction = 0;
            }

            currentScreen = screens[index];
            currentScreen.gameAction = 0;

            // Resources load off the timer thread, and until this thread ends paint shows the
            // loading text.
            new Thread()
            {
                public void run()
                {
                    currentScreen.loadResources();
                    switching = false;
                    pendingScreen = -1;
                }
            }.start();
        } catch (Exception e)
        {}

        System.gc();
    }

    private void init()
    {
        menuScreen = new MenuScreen();
        titleScreen = new TitleScreen();

        saveManager = new SaveManager(this);
        // The call order fixes the slots: the title screen gets index 0 and the menu index 1, and
        // the title is shown first.
        addScreen(titleScreen);
        addScreen(menuScreen);
        showScreen((byte) 0);
    }

    public void removeScreen(byte index)
    {
        try
        {
            if (index > screens.length)
            {
                return;
            }

            if (screens[index] != null)
            {
                screens[index].unloadResources();
                screens[index].onDestroy();
                screens[index] = null;
                System.gc();
            }
        } catch (Exception e)
        {}
    }

    public void hideNotify()
    {
        visible = false;

        // A key held when the canvas is hidden is released here, so the screen stops acting on it
        // and the next press is accepted.
        if (pressedKey != 0)
        {
            keyReleased(pressedKey);
        }

        if (currentScreen == null)
        {
            return;
        }

        currentScreen.onPause();
    }

    public void keyPressed(int keyCode)
    {
        try
        {
            // A second key is ignored while another is held.
            if (pressedKey != 0)
            {
                return;
            }

            if (currentScreen == null || switching)
            {
                return;
            }

            pressedKey = keyCode;

            // The game action is stored on the screen before the callback, because
            // Screen.getGameAction returns this stored value.
            currentScreen.gameAction = getGameAction(keyCode);
            currentScreen.onKeyPressed(keyCode);
        } catch (Exception e)
        {}
    }

    public void keyReleased(int keyCode)
    {
        try
        {
            // A release during a screen switch still frees the key, so the next press is not lost.
            pressedKey = 0;

            if (currentScreen == null || switching)
            {
                return;
            }

            currentScreen.gameAction = getGameAction(keyCode);
            currentScreen.onKeyReleased(keyCode);
        } catch (Exception e)
        {}
    }

    public void pointerPressed(int x, int y)
    {
        try
        {
            if (currentScreen == null || switching)
            {
                return;
            }

            currentScreen.handlePointer(x, y);
        } catch (Exception e)
        {}
    }

    public void paint(Graphics g)
    {
        if (currentScreen == null)
        {
            return;
        }

        // Re-entrant paints are dropped, and finally always clears the flag, even on return or
        // exception.
        if (painting)
        {
            return;
        }

        painting = true;

        try
        {
            // The loading text shows while a switch is queued or running, so a screen is not
            // painted while its resources are loading.
            if (pendingScreen != -1 || switching)
            {
                // 切换画面时显示读取中
                g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
                g.setColor(0x00000000);
                g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
                g.setColor(0x00FFFFFF);
                g.setFont(defaultFont);
                g.drawString("读取中...", SCREEN_WIDTH / 2, 152, Graphics.HCENTER | Graphics.TOP);
                return;
            }
            currentScreen.paint(g);
        } catch (Exception e)
        {
            return;
        } finally
        {
            painting = false;
        }
    }

    public void showNotify()
    {
        visible = true;

        if (currentScreen == null)
        {
            return;
        }

        currentScreen.onShow();
    }

    public void startTimer()
    {
        frameTimer = new Timer();
        frameTimer.schedule(frameTask, 1, FRAME_PERIOD);
    }

    public void stopTimer()
    {
        frameTimer.cancel();
        frameTimer = null;

        frameTask.cancel();
        frameTask = null;
    }

    private void updateScreen()
    {
        try
        {
            if (currentScreen == null)
            {
                return;
            }

            currentScreen.tick();
        } catch (Exception e)
        {}
    }
}
