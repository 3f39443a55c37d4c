/*
 * Checks the title screen on the running emulator: the states it passes through while starting,
 * the wrapping menu cursor, and pointer taps. The menu tests first move the cursor to item 0,
 * since test order is not fixed.
 */
package solvotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static solvotix.Phone.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class TitleScreenTest
{
    static TitleScreen title;

    @BeforeClass
    public static void startPhone() throws Exception
    {
        title = start().titleScreen;
    }

    @Test
    public void startShowsBothLogosThenTheMenu()
    {
        assertEquals("152", statesSeen);
        assertEquals(TitleScreen.STATE_MAIN, title.state);
    }

    @Test
    public void menuCursorWrapsBothWays() throws Exception
    {
        while (title.selectedIndex != 0)
        {
            press(DOWN);
        }
        // From item 0, UP wraps to item 4 and RIGHT wraps to 0. LEFT, LEFT then goes to 4 and 3,
        // and DOWN back to 4, so LEFT steps like UP and RIGHT like DOWN.
        press(UP);
        assertEquals(4, title.selectedIndex);
        press(RIGHT);
        assertEquals(0, title.selectedIndex);
        press(LEFT, LEFT, DOWN);
        assertEquals(4, title.selectedIndex);
    }

    @Test
    public void tapsSelectThenOpenAnItemPickAnOptionAndCloseThePanel() throws Exception
    {
        while (title.selectedIndex != 0)
        {
            press(DOWN);
        }
        // A tap on an item that is not selected only selects it; a second tap opens it.
        canvas.pointerPressed(150, 250);
        assertEquals(1, title.selectedIndex);
        assertEquals(TitleScreen.STATE_MAIN, title.state);
        canvas.pointerPressed(150, 250);
        assertEquals(TitleScreen.STATE_SOUND, title.state);
        // Inside the panel, the point (140, 170) picks setting 1 and (70, 170) picks setting 0,
        // whatever the current value.
        canvas.pointerPressed(140, 170);
        assertEquals(1, canvas.saveManager.soundSetting);
        canvas.pointerPressed(10, 10);
        assertEquals(TitleScreen.STATE_MAIN, title.state);
        assertTrue(canvas.saveManager.music.muted);

        // Sound back on for the other tests.
        canvas.pointerPressed(150, 250);
        canvas.pointerPressed(70, 170);
        canvas.pointerPressed(10, 10);
        assertEquals(0, canvas.saveManager.soundSetting);
    }
}
