/*
 * Drives the sound panel, the two help forms and pausing through the running emulator, checking
 * the settings that SaveManager keeps and stores. Tests may run in any order, so each starts from
 * the main menu, and the sound test sets the setting back to 0 before it ends.
 */
package solvotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static solvotix.Phone.*;

import javax.microedition.lcdui.Display;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

import Engine.YLMidlet;

public class SettingsTest
{
    static TitleScreen title;

    @BeforeClass
    public static void startPhone() throws Exception
    {
        title = start().titleScreen;
    }

    @Test
    public void soundPanelTogglesAndStoresTheSetting() throws Exception
    {
        SaveManager settings = canvas.saveManager;
        openItem(1);
        assertEquals(TitleScreen.STATE_SOUND, title.state);
        press(LEFT);
        assertEquals(1, settings.soundSetting);
        // Each LEFT or RIGHT press flips the setting, so two presses bring it back to 1.
        press(RIGHT, RIGHT);
        assertEquals(1, settings.soundSetting);
        press(FIRE);
        assertEquals(TitleScreen.STATE_MAIN, title.state);
        assertTrue(settings.music.muted);
        // The setting is stored as the first byte of record 1 in the saveload record store.
        RecordStore store = RecordStore.openRecordStore("saveload", false);
        assertEquals(1, store.getRecord(1)[0]);
        store.closeRecordStore();

        settings.soundSetting = 0;
        // Loading with false puts the stored 1 back over the 0 set in memory.
        settings.saveOrLoad(false);
        assertEquals(1, settings.soundSetting);

        // Sound back on for the other tests.
        openItem(1);
        press(RIGHT, FIRE);
        assertEquals(0, settings.soundSetting);
        assertTrue(!settings.music.muted);
    }

    @Test
    public void rulesAndAboutShowAFormWhoseBackCommandReturnsTheCanvas() throws Exception
    {
        Display display = Display.getDisplay(YLMidlet.instance);
        for (int item = 2; item <= 3; item++)
        {
            openItem(item);
            // The form replaces the canvas, which reports itself not visible until the back
            // command returns it.
            waitFor(() -> display.getCurrent() instanceof HelpForm && !canvas.visible);
            HelpForm form = (HelpForm) display.getCurrent();
            form.commandAction(form.backCommand, form);
            waitFor(() -> display.getCurrent() == canvas && canvas.visible);
        }
    }

    @Test
    public void pauseReleasesTheKeyAndStopsTheMusicAndResumeRestartsIt() throws Exception
    {
        // The sound panel's FIRE starts the music.
        openItem(1);
        press(FIRE);
        assertNotNull(canvas.saveManager.music.player);
        // LEFT is pressed with no release, so the test can see that pausing clears pressedKey.
        canvas.keyPressed(LEFT);
        MIDletBridge.getMIDletAccess(YLMidlet.instance).pauseApp();
        assertEquals(0, canvas.pressedKey);
        assertNull(canvas.saveManager.music.player);
        MIDletBridge.getMIDletAccess(YLMidlet.instance).startApp();
        // Resuming keeps the same canvas and creates a new player.
        assertSame(canvas, YLMidlet.instance.canvas);
        assertNotNull(canvas.saveManager.music.player);
    }
}
