/*
 * Runs a state machine for the menu. update moves from the first logo to the second after a
 * counted number of calls, then to the main menu, where it saves settings and starts music. render
 * draws the backdrop and the panel for the current state. Key presses and pointer taps are routed
 * by state to handlers for the main selection, sound and options, which change soundSetting and
 * mode on the canvas's saveManager. load must run before render, because it creates every image
 * and the panel coordinates taken from their sizes.
 */
package app.ui;

import Engine.GameCanvas;
import Engine.Scene;
import solvotix.MidiPlayer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MenuScene extends Scene {
    static final byte STATE_LOGO = 1;
    static final byte STATE_FADE = 5;
    static final byte STATE_MAIN = 2;
    static final byte STATE_INIT = 0;
    static final byte STATE_SOUND = 3;
    static final byte STATE_OPTIONS = 4;
    static final short ITEM_Y_OFFSET = 18;
    static final short ANCHOR_FLAGS = 20;
    static final short SELECT_OFFSET = 7;
    static final short MENU_X = 59;
    static final short MENU_Y = 242;
    static final short ITEM_WIDTH = 51;
    static final int ITEM_COUNT = 2;
    static final int HIGHLIGHT_X = 65;
    static final int HIGHLIGHT_Y = 186;
    /**
     * Starts on the logo state; load does not reset state, so a reload keeps the current state.
     */
    public MenuScene() {
        this.state = STATE_LOGO;
    }
    Image logoImage;
    Image logoImage2;
    Image mainImage;
    byte state;
    short soundX; //soundImage居中坐标
    short soundY; //soundImage居中坐标
    short soundWidth;
    short soundHeight;
    short soundDotX;
    short soundDotY;
    Image soundIcon;
    Image soundDot;
    short selectX;
    short selectY;
    short selectWidth;
    short selectHeight;
    short optionsDotX;
    short optionsDotY;
    Image selectImage;
    byte selectedItem;
    Image menuImage;
    byte lastHover;

    /**
     * The music is stopped before switching to the game screen, whose index was set when it was
     * registered.
     */
    public void showMainMenu() {
        // state goes back to main first, so render draws the main menu whenever this scene is
        // drawn again.
        this.state = STATE_MAIN;

        canvas.saveManager.stopMusic();

        canvas.showScreen(canvas.menuScreen.index);
    }

    /**
     * Items 0 and 1 open the options and sound panels, 2 and 3 open HelpForm with false or
     * true, and 4 exits.
     */
    public void onMenuSelect(int index) {
        System.out.println("menu :"+index);
        switch (index) {
        case 0: {
            this.state = STATE_OPTIONS;
            break;
        }
        case 1: {
            this.state = STATE_SOUND;
            break;
        }
        case 2: {
            // After the field is cleared, the help form stays on screen, because the Display keeps
            // the displayable it was given.
            canvas.helpForm = new solvotix.HelpForm(canvas,false);
            Display.getDisplay(canvas.midlet).setCurrent(canvas.helpForm);
            canvas.helpForm=null;
            break;
        }
        case 3: {
            canvas.helpForm = new solvotix.HelpForm(canvas,true);
            Display.getDisplay(canvas.midlet).setCurrent(canvas.helpForm);
            canvas.helpForm=null;
            break;
        }
        case 4: {
            canvas.midlet.exit();
            
            canvas.saveManager.stopMusic();
            break;
        }

        }
    }

    public void onEnter() {
    }

    public void render(Graphics graphics) {
        switch (state) {
        case STATE_LOGO: {
            graphics.setColor(255, 255, 255);

            graphics.fillRect(0, 0, GameCanvas.SCREEN_WIDTH, GameCanvas.SCREEN_HEIGHT);
            graphics.drawImage(logoImage2, (GameCanvas.SCREEN_WIDTH - logoImage2.getWidth()) / 2,
                    (GameCanvas.SCREEN_HEIGHT - logoImage2.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
            break;
        }
        case STATE_FADE: {
            graphics.setColor(255, 255, 255);
            graphics.fillRect(0, 0, GameCanvas.SCREEN_WIDTH, GameCanvas.SCREEN_HEIGHT);
            graphics.drawImage(logoImage, (GameCanvas.SCREEN_WIDTH - logoImage.getWidth()) / 2,
                    (GameCanvas.SCREEN_HEIGHT - logoImage.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
            break;

        }
        case STATE_OPTIONS:
        case STATE_SOUND:
        case STATE_MAIN: {
            graphics.drawImage(mainImage, (GameCanvas.SCREEN_WIDTH - mainImage.getWidth()) / 2,
                    (GameCanvas.SCREEN_HEIGHT - mainImage.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
            if (state == STATE_MAIN){ 
                graphics.setColor(255, 0, 0);
                // Items sit in two columns 71 pixels apart and rows 25 pixels apart. Item 3, for
                // example, is column 1, row 1, so its box is drawn at (130, 267).
                graphics.drawRect(MENU_X + 71 * (selectedItem % 2), MENU_Y + 25
                        * (selectedItem / 2), ITEM_WIDTH, ITEM_Y_OFFSET);
                
                // menuImage holds five labels stacked vertically. The clip shows a band one fifth
                // of its height, and the image is moved up by selectedItem fifths. With a
                // 100-pixel image and item 2, it is drawn at y 146, so the band at 186 shows rows
                // 40 to 60.
                graphics.setClip(0, HIGHLIGHT_Y, GameCanvas.SCREEN_WIDTH, menuImage.getHeight() / 5);
                graphics.drawImage(menuImage, HIGHLIGHT_X, HIGHLIGHT_Y - selectedItem * menuImage.getHeight() / 5, 0);

            }
                
            if (state == STATE_SOUND) {
                graphics.drawImage(soundIcon, soundX, soundY, Graphics.TOP | Graphics.LEFT);
                // The dot moves 57 pixels per soundSetting step: setting 0 draws at soundDotX and
                // setting 1 at soundDotX + 57.
                graphics.drawImage(soundDot, soundDotX + canvas.saveManager.soundSetting * 57, soundDotY,
                        Graphics.TOP | Graphics.LEFT);
            }

            if (state == STATE_OPTIONS) {
                graphics.drawImage(selectImage, selectX, selectY, Graphics.TOP | Graphics.LEFT);
                // mode steps the dot 39 pixels per option.
                graphics.drawImage(soundDot, optionsDotX + canvas.saveManager.mode * 39, optionsDotY,
                        Graphics.TOP | Graphics.LEFT);
            }

            

            break;
        }
        }
    }

    public void unload() {
        logoImage = null;
        logoImage2 = null;
        mainImage = null;
        soundIcon = null;
        soundDot = null;
        selectImage = null;

    }

    public void update() {
        if (state == STATE_LOGO) {
            logoTimer++;
            // The limit uses integer division. The state changes on the first call after logoTimer
            // passes it, so the logo stays up for the limit plus one updates.
            if (logoTimer > 2 * (1000 / GameCanvas.FRAME_RATE)) {
                state = STATE_FADE;
                logoTimer = 0;
            }
        }
        // This is a separate if rather than an else. On the update that enters the fade state,
        // this block also runs, so the counter already reads 1 when that update ends.
        if (state == STATE_FADE) {
            logoTimer++;
            if (logoTimer > 2 * (1000 / GameCanvas.FRAME_RATE)) {
                state = STATE_MAIN;
                logoTimer = 0;
                // Reaching the main menu saves the settings and plays track 1.
                this.canvas.saveManager.saveProgress();
                this.canvas.saveManager.playMusic(MidiPlayer.BGM);
            }
        }
    }

    long logoTimer;

    public void load() {
        
        try {

            // Counters are reset before the images load, so a reloaded menu starts its timing and
            // selection from zero.
            logoTimer = 0;
            lastHover = 0;
            selectedItem = 0;
            
            // If any image fails to load, the exception skips every later assignment in this
            // block, and those fields keep their earlier values or null.
            logoImage = Image.createImage("/data/logo.png");
            System.out.println("test is test");
            logoImage2 = Image.createImage("/data/logo1.png");
            System.out.println("test is test1");
            mainImage = Image.createImage("/data/main.png");
            this.soundIcon = Image.createImage("/data/sound.png");
            this.soundDot = Image.createImage("/data/sound_dot.png");
            this.selectImage = Image.createImage("/data/select.png");
            menuImage = Image.createImage("/data/menu2.png");

            
            soundX = (short) ((GameCanvas.SCREEN_WIDTH - this.soundIcon.getWidth()) / 2);
            soundY = (short) ((GameCanvas.SCREEN_HEIGHT - this.soundIcon.getHeight()) / 2);

            soundWidth = (short) this.soundIcon.getWidth();
            soundHeight = (short) this.soundIcon.getHeight();

            // The dot's base position is measured from the top-left of the centred panel, and the
            // same applies to the options dot below.
            soundDotX = (short) (this.soundX + 34);
            soundDotY = (short) (this.soundY + 48);

            selectX = (short) ((GameCanvas.SCREEN_WIDTH - this.selectImage.getWidth()) / 2);
            selectY = (short) ((GameCanvas.SCREEN_HEIGHT - this.selectImage.getHeight()) / 2);

            selectWidth = (short) this.selectImage.getWidth();
            selectHeight = (short) this.selectImage.getHeight();

            optionsDotX = (short) (this.selectX + 50);
            optionsDotY = (short) (this.selectY + 48);

            // Reads the stored soundSetting, so the sound panel opens showing the saved choice.
            this.canvas.saveManager.saveOrLoad(false);
            
        }catch (Exception ex){
            ex.printStackTrace();
            System.out.println("test is test");
        }
        
        
    }

    /**
     * Five items are reachable: one step below 0 wraps to 4, and one step past 4 wraps to 0. Fire
     * returns before the wrap and selects the current item. Any other action leaves the selection
     * unchanged.
     */
    public void moveMainSelection(int action) {
        switch (action) {
        case Canvas.UP:
        case Canvas.LEFT: {
            selectedItem--;
            break;
        }
        case Canvas.RIGHT:
        case Canvas.DOWN: {
            selectedItem++;
            break;
        }
        case Canvas.FIRE: {
            onMenuSelect(selectedItem);
            return;
        }
        }
        selectedItem = (selectedItem < 0) ? 4 : selectedItem;
        selectedItem = (selectedItem > 4) ? 0 : selectedItem;
    }

    /**
     * mode wraps between 0 and 1, so left or right just toggles it. Fire returns through
     * showMainMenu, which also switches to the game screen.
     */
    public void handleOptionsKey(int action) {
        switch (action) {
        case Canvas.LEFT: {
            this.canvas.saveManager.mode--;
            break;
        }
        case Canvas.RIGHT: {
            this.canvas.saveManager.mode++;
            break;
        }
        case Canvas.FIRE: {
            this.showMainMenu();
            return;
        }

        }
        this.canvas.saveManager.mode = (this.canvas.saveManager.mode < 0) ? 1
                : this.canvas.saveManager.mode;
        this.canvas.saveManager.mode = (this.canvas.saveManager.mode > 1) ? 0
                : this.canvas.saveManager.mode;
    }

    /**
     * soundSetting toggles between 0 and 1. Fire saves, replays track 1 and returns to the main
     * state without changing screen, unlike the options panel.
     */
    public void handleSoundKey(int action) {
        switch (action) {
        case Canvas.LEFT: {
            this.canvas.saveManager.soundSetting--;
            break;
        }
        case Canvas.RIGHT: {
            this.canvas.saveManager.soundSetting++;
            break;
        }
        case Canvas.FIRE: {
            this.canvas.saveManager.saveProgress();
            this.canvas.saveManager.playMusic(MidiPlayer.BGM);
            state = STATE_MAIN;
            return;
        }

        }
        this.canvas.saveManager.soundSetting = (this.canvas.saveManager.soundSetting < 0) ? 1
                : this.canvas.saveManager.soundSetting;
        this.canvas.saveManager.soundSetting = (this.canvas.saveManager.soundSetting > 1) ? 0
                : this.canvas.saveManager.soundSetting;
    }

    public void onKey(int keyCode) {
        // Both logo states have no branch here, so keys are ignored until the main menu appears.
        int action = this.getKeyAction(keyCode);
        if (state == MenuScene.STATE_SOUND) {
            handleSoundKey(action);
            return;
        }
        if (state == MenuScene.STATE_MAIN) {
            moveMainSelection(action);
            return;
        }
        if (state == MenuScene.STATE_OPTIONS) {
            handleOptionsKey(action);
            return;
        }
    }

    /**
     * Track 1 plays again on show, except while the first logo is up.
     */
    public void onShow() {
        if (state != STATE_LOGO) {
            this.canvas.saveManager.playMusic(MidiPlayer.BGM);
        }
    }

    /**
     * Music stops whenever the menu is hidden, which pairs with onShow starting it again.
     */
    public void onHide() {
        this.canvas.saveManager.stopMusic();
    }

    public void onPointer(int x, int y) {
        // A tap on the main menu first only selects an item and records it in lastHover. A second
        // tap on the same item opens it. lastHover starts at 0 from load, so the first tap on item
        // 0 opens it at once.
        boolean hover = false;
        if (state == MenuScene.STATE_MAIN) {
            // The hit test covers only items 0 to 3, using strict comparisons, so item 4 and the
            // border pixels of each box cannot be tapped.
            for (byte i = 0; i < 4; i++) {
                if (x > (MENU_X + 71 * (i % 2)) && y > (MENU_Y + 25 * (i / 2))
                        && x < (MENU_X + 71 * (i % 2)) + ITEM_WIDTH
                        && y < (MENU_Y + 25 * (i / 2)) + ITEM_Y_OFFSET) {
                    selectedItem = i;
                    if (selectedItem == lastHover) {
                        hover = true;
                    }else{
                        lastHover=selectedItem;
                    }
                    break;
                }
            }
        }
        if (state == MenuScene.STATE_SOUND) {
            // Inside the panel there are two tap zones 68 pixels apart, each running from 20 left
            // of the dot to 13 right of it. The zone tapped becomes the setting.
            if (x > soundX && x < soundX + soundWidth && y > soundY && y < soundY + soundHeight) {
                for (int i = 0; i < 2; i++) {
                    if (x > (soundDotX - 20) + i * 68 && x < (soundDotX + 13) + i * 68 && y > soundDotY
                            && y < soundDotY + 13) {
                        canvas.saveManager.soundSetting = (byte) i;
                        break;
                    }
                }
            } else {
                // A tap outside the sound panel does what fire does: it saves, replays music and
                // returns to the main state.
                this.canvas.saveManager.saveProgress();
                this.canvas.saveManager.playMusic(MidiPlayer.BGM);
                state = STATE_MAIN;
            }
        }
        if (state == MenuScene.STATE_OPTIONS) {
            if (x > selectX && x < selectX + selectWidth && y > selectY && y < selectY + selectHeight) {
                for (int i = 0; i < 2; i++) {
                    // Options zones are 87 pixels apart and start 60 pixels left of the dot. A tap
                    // outside the panel leaves through showMainMenu.
                    if (x > (optionsDotX - 60) + i * 87 && x < (optionsDotX + 13) + i * 87 && y > optionsDotY
                            && y < optionsDotY + 13) {
                        canvas.saveManager.mode = (byte) i;
                        break;
                    }
                }
            } else {
                showMainMenu();
            }
        }
        if (hover) {
            
            onMenuSelect(selectedItem);
            
        }
    }
}
