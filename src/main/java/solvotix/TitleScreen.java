/*
 * Runs the opening sequence and title menu as one state machine. tick shows one logo and then
 * another, each for about two seconds, then enters the main menu and starts the background music.
 * From the main menu, keys or taps pick one of five items. PLAY GAME opens a mode-choice panel and
 * SETTING opens a sound panel, both drawn over the main image, and confirming a mode switches the
 * canvas to the menu screen. Settings live on the canvas's saveManager, which is saved when
 * leaving the sound panel and when the logos end.
 */
package solvotix;

import Engine.GameCanvas;
import Engine.Screen;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TitleScreen
        extends Screen
{
    Image logoImage;
    Image logoImage1;
    Image mainImage;
    Image soundImage;
    Image soundDotImage;
    Image selectImage;
    Image menuImage;
    byte state = STATE_LOGO;
    static final byte STATE_NONE = 0;
    static final byte STATE_LOGO = 1;
    static final byte STATE_MAIN = 2;
    static final byte STATE_SOUND = 3;
    static final byte STATE_SELECT = 4;
    static final byte STATE_FADE = 5;
    static final short BUTTON_HEIGHT = 18;
    static final short HIT_MARGIN = 20;
    static final short ARROW_WIDTH = 7;
    /**
     * Main-menu hit boxes form a 2 by 2 grid of 51 by 18 boxes starting at (59, 242), with columns
     * 71 apart and rows 25 apart; see handlePointer.
     */
    static final short BUTTON_X = 59;
    static final short BUTTON_Y = 242;
    static final short BUTTON_WIDTH = 51;

    /**
     * Each panel has two options, and handlePointer checks one hit zone per option.
     */
    static final int OPTION_COUNT = 2;
    static final int HIGHLIGHT_X = 97;
    static final int HIGHLIGHT_Y = 282;
    byte selectedIndex;
    /**
     * Item tapped last, so a second tap on the same item activates it.
     */
    byte lastHovered;
    short soundX;
    short soundY;
    short soundWidth;
    short soundHeight;
    short soundDotX;
    short soundDotY;
    short selectDotX;
    short selectX;
    short selectDotY;
    short selectY;
    short selectWidth;
    short selectHeight;
    /**
     * Tick count within the logo or fade state; it is reset to 0 on each state change and on load.
     */
    long stateTimer;

    public void enterMenu()
    {

        // Setting STATE_MAIN first means the title screen reopens on its main menu rather than on
        // a panel.
        state = STATE_MAIN;
        canvas.saveManager.stopMusic();
        canvas.showScreen(canvas.menuScreen.index);
    }

    public void enter()
    {
    }

    public void loadResources()
    {
        try
        {
            // These counters reset on every load, so a fresh visit starts at item 0 with item 0
            // already counted as hovered.
            stateTimer = 0;
            lastHovered = 0;
            selectedIndex = 0;

            // Any image that fails to load throws and skips the layout below; the catch only
            // prints the trace.
            logoImage = Image.createImage("/data/logo.png");

            System.out.println("test is test");

            logoImage1 = Image.createImage("/data/logo1.png");

            System.out.println("test is test1");

            mainImage = Image.createImage("/data/main.png");


            soundImage = Image.createImage("/data/sound.png");
            soundDotImage = Image.createImage("/data/sound_dot.png");

            selectImage = Image.createImage("/data/select.png");
            menuImage = Image.createImage("/data/menu2.png");

            // The panel is centred on the screen: a 100-high image gets y = 110.
            soundX = (short) ((SCREEN_WIDTH - soundImage.getWidth()) / 2);
            soundY = (short) ((SCREEN_HEIGHT - soundImage.getHeight()) / 2);

            soundWidth = (short) soundImage.getWidth();
            soundHeight = (short) soundImage.getHeight();

            // Fixed offsets place the dot on the first option inside each panel, and paint moves
            // it right for the second option.
            soundDotX = (short) (soundX + 34);
            soundDotY = (short) (soundY + 48);

            selectX = (short) ((SCREEN_WIDTH - selectImage.getWidth()) / 2);
            selectY = (short) ((SCREEN_HEIGHT - selectImage.getHeight()) / 2);

            selectWidth = (short) selectImage.getWidth();
            selectHeight = (short) selectImage.getHeight();

            selectDotX = (short) (selectX + 50);
            selectDotY = (short) (selectY + 48);

            canvas.saveManager.saveOrLoad(false);
        } catch (Exception e)
        {
            e.printStackTrace();
            System.out.println("test is test");
        }
    }


    public void handleMenuKey(int key)
    {
        switch (key)
        {
            case KEY_UP:
            case KEY_LEFT:
                selectedIndex--;
                break;

            case KEY_DOWN:
            case KEY_RIGHT:
                selectedIndex++;
                break;

            case KEY_FIRE:
                handleMenuItem(selectedIndex);
                return;
        }


        // Selection wraps over the five items 0 to 4, matching the five strips of the menu image.
        if (selectedIndex < 0)
        {
            selectedIndex = 4;
        }

        if (selectedIndex > 4)
        {
            selectedIndex = 0;
        }
    }

    public void handleSoundKey(int key)
    {
        switch (key)
        {
            case KEY_LEFT:
                canvas.saveManager.soundSetting--;
                break;

            case KEY_RIGHT:
                canvas.saveManager.soundSetting++;
                break;

            case KEY_FIRE:
                canvas.saveManager.saveProgress();
                // Confirming saves the setting and starts the background music before going back
                // to the main menu.
                canvas.saveManager.playMusic(MidiPlayer.BGM);
                state = STATE_MAIN;
                return;
        }


        // soundSetting wraps between 0 and 1, so either arrow toggles it.
        if (canvas.saveManager.soundSetting < 0)
        {
            canvas.saveManager.soundSetting = 1;
        }

        if (canvas.saveManager.soundSetting > 1)
        {
            canvas.saveManager.soundSetting = 0;
        }
    }

    public void unloadResources()
    {
        logoImage = null;
        logoImage1 = null;
        mainImage = null;
        soundImage = null;
        soundDotImage = null;
        selectImage = null;
    }

    public void handleSelectKey(int key)
    {
        switch (key)
        {
            case KEY_LEFT:
                canvas.saveManager.mode--;
                break;

            case KEY_RIGHT:
                canvas.saveManager.mode++;
                break;

            case KEY_FIRE:
                enterMenu();
                return;
        }


        // mode likewise wraps between 0 and 1.
        if (canvas.saveManager.mode < 0)
        {
            canvas.saveManager.mode = 1;
        }

        if (canvas.saveManager.mode > 1)
        {
            canvas.saveManager.mode = 0;
        }
    }

    /**
     * Rules and About replace the canvas with a HelpForm, and helpForm is cleared straight
     * after setCurrent.
     */
    public void handleMenuItem(int index)
    {
        System.out.println("menu :" + index);
        switch (index)
        {
            case 0: // PLAY GAME
                state = STATE_SELECT;
                break;

            case 1: // SETTING
                state = STATE_SOUND;
                break;
            case 2: // 规则
                // The help form replaces the canvas on the display, which hides the canvas, so
                // ticks stop until the canvas is shown again.
                canvas.helpForm = new HelpForm(canvas, false);
                Display.getDisplay(canvas.midlet).setCurrent(canvas.helpForm);
                canvas.helpForm = null;
                break;

            case 3: // ABOUT
                canvas.helpForm = new HelpForm(canvas, true);
                Display.getDisplay(canvas.midlet).setCurrent(canvas.helpForm);
                canvas.helpForm = null;
                break;

            case 4: // EXIT
                canvas.midlet.exit();
                canvas.saveManager.stopMusic();
                break;
        }
    }

    /**
     * Music stops whenever the canvas is hidden.
     */
    public void onPause()
    {
        canvas.saveManager.stopMusic();
    }

    public void onKeyPressed(int keyCode)
    {
        // The key code is not decoded here, because the canvas already stored its game action.
        int key = getGameAction(keyCode);

        if (state == STATE_SOUND)
        {
            handleSoundKey(key);
            return;
        }

        if (state == STATE_MAIN)
        {
            handleMenuKey(key);
            return;
        }

        if (state == STATE_SELECT)
        {
            handleSelectKey(key);
            return;
        }
    }

    public void paint(Graphics g)
    {
        // Main, sound and select share the main image as background, and each panel is drawn over
        // it.
        switch (state)
        {
            // The logo state draws logo1 first, and the fade state then draws logo on the same
            // white background.
            case STATE_LOGO:
                g.setColor(0xFFFFFF);
                g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
                g.drawImage(logoImage1,
                            (SCREEN_WIDTH - logoImage1.getWidth()) / 2,
                            (SCREEN_HEIGHT - logoImage1.getHeight()) / 2,
                            Graphics.LEFT | Graphics.TOP);
                break;

            case STATE_MAIN:
            case STATE_SOUND:
            case STATE_SELECT:
                g.drawImage(mainImage,
                            (SCREEN_WIDTH - mainImage.getWidth()) / 2,
                            (SCREEN_HEIGHT - mainImage.getHeight()) / 2,
                            Graphics.LEFT | Graphics.TOP);
                // 绘制主菜单当前选项
                if (state == STATE_MAIN)
                {
                    // The clip shows one fifth of the menu image, and the image is shifted up by
                    // that many strips. With a 100-high image and item 2, it is drawn at y 282 -
                    // 40 = 242.
                    g.setClip(0, HIGHLIGHT_Y, SCREEN_WIDTH, menuImage.getHeight() / 5);

                    g.drawImage(menuImage,
                                HIGHLIGHT_X,
                                HIGHLIGHT_Y - selectedIndex * menuImage.getHeight() / 5,
                                0);
                }

                if (state == STATE_SOUND)
                {
                    g.drawImage(soundImage,
                                soundX,
                                soundY,
                                Graphics.LEFT | Graphics.TOP);

                    // The dot is drawn 57 pixels further right for setting 1.
                    g.drawImage(soundDotImage,
                                soundDotX + canvas.saveManager.soundSetting * 57,
                                soundDotY,
                                Graphics.LEFT | Graphics.TOP);
                }

                if (state == STATE_SELECT)
                {
                    g.drawImage(selectImage,
                                selectX,
                                selectY,
                                Graphics.LEFT | Graphics.TOP);

                    // The dot is drawn 39 pixels further right for mode 1.
                    g.drawImage(soundDotImage,
                                selectDotX + canvas.saveManager.mode * 39,
                                selectDotY,
                                Graphics.LEFT | Graphics.TOP);
                }

                break;

            case STATE_FADE:
                g.setColor(0xFFFFFF);
                g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
                g.drawImage(logoImage,
                            (SCREEN_WIDTH - logoImage.getWidth()) / 2,
                            (SCREEN_HEIGHT - logoImage.getHeight()) / 2,
                            Graphics.LEFT | Graphics.TOP);
                break;
        }
    }

    /**
     * On the main menu, the first tap on an item selects it and a second tap activates it. Only
     * items 0 to 3 have hit boxes.
     */
    public void handlePointer(int pointerX, int pointerY)
    {
        int activate = 0;

        if (state == STATE_MAIN)
        {
            for (byte i = 0; i < 4; i++)
            {
                // Box i sits in column i % 2 and row i / 2. Given the strict comparisons, item 3
                // accepts x 131 to 180 and y 268 to 284.
                if (pointerX > BUTTON_X + (BUTTON_WIDTH + 20) * (i % 2) && pointerY > BUTTON_Y + 25 * (i / 2) &&
                    pointerX < BUTTON_X + (BUTTON_WIDTH + 20) * (i % 2) + BUTTON_WIDTH &&
                    pointerY < BUTTON_Y + 25 * (i / 2) + BUTTON_HEIGHT)
                {
                    // 检测鼠标移动到新的菜单项
                    selectedIndex = i;
                    // A tap on a new item only selects it and a repeat tap activates it. Because
                    // lastHovered starts at 0, the first tap on item 0 activates at once.
                    if (selectedIndex != lastHovered)
                    {
                        activate = 0;
                        lastHovered = selectedIndex;
                    }
                    else
                    {
                        activate = 1;
                    }
                    break;
                }
            }
        }

        if (state == STATE_SOUND)
        {
            // Inside the panel, a tap on an option's hit zone (zones are 68 pixels apart) sets
            // soundSetting. A tap outside the panel saves, restarts the music and closes the
            // panel.
            if (pointerX > soundX &&
                pointerX < soundX + soundWidth &&
                pointerY > soundY &&
                pointerY < soundY + soundHeight)
            {
                for (int i = 0; i < OPTION_COUNT; i++)
                {
                    if (pointerX > soundDotX - 20 + i * 68 &&
                        pointerX < soundDotX + 13 + i * 68 &&
                        pointerY > soundDotY &&
                        pointerY < soundDotY + 13)
                    {
                        canvas.saveManager.soundSetting = (byte) i;
                        break;
                    }
                }
            }
            else
            {
                canvas.saveManager.saveProgress();
                canvas.saveManager.playMusic(MidiPlayer.BGM);
                state = STATE_MAIN;
            }
        }

        if (state == STATE_SELECT)
        {
            // Inside the panel, a tap on an option's hit zone (zones are 87 pixels apart) sets
            // mode. A tap outside the panel confirms and switches to the menu screen.
            if (pointerX > selectX &&
                pointerX < selectX + selectWidth &&
                pointerY > selectY &&
                pointerY < selectY + selectHeight)
            {
                for (int i = 0; i < OPTION_COUNT; i++)
                {
                    if (pointerX > selectDotX - 60 + i * 87 &&
                        pointerX < selectDotX + 13 + i * 87 &&
                        pointerY > selectDotY &&
                        pointerY < selectDotY + 13)
                    {
                        canvas.saveManager.mode = (byte) i;
                        break;
                    }
                }
            }
            else
            {
                enterMenu();
            }
        }

        // Activation runs after the state checks, so a panel opened by this tap reacts only from
        // the next tap.
        if (activate == 1)
        {
            handleMenuItem(selectedIndex);
        }
    }

    public void onShow()
    {
        // Music resumes on return to the canvas, except during the logo, where tick starts it
        // later.
        if (state != TitleScreen.STATE_LOGO)
        {
            canvas.saveManager.playMusic(MidiPlayer.BGM);
        }
    }

    public void tick()
    {
        if (state == STATE_LOGO)
        {
            stateTimer++;
            // 1000 / FRAME_RATE is 33 in long arithmetic, so the state changes on the 67th tick,
            // about 2.2 s at a 33 ms period.
            if (stateTimer > (1000 / GameCanvas.FRAME_RATE) * 2)
            { // 约2秒后显示下一个logo
                state = STATE_FADE;
                stateTimer = 0;
            }
        }

        if (state == STATE_FADE)
        {
            stateTimer++;
            if (stateTimer > (1000 / GameCanvas.FRAME_RATE) * 2)
            { // 约2秒后进入主菜单
                state = STATE_MAIN;
                stateTimer = 0;

                // Leaving the logos saves the settings and starts the background music.
                canvas.saveManager.saveProgress();
                canvas.saveManager.playMusic(MidiPlayer.BGM);
            }
        }
    }
}
