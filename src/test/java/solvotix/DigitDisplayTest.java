package solvotix;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class DigitDisplayTest
{
    static DigitDisplay display;

    @BeforeClass
    public static void startPhone() throws Exception
    {
        // Images need MicroEmulator's device.
        Phone.start();
        // Eleven 4x5 cells: glyphs for 1 to 9, then 0, then the minus sign, cell k in colour k + 1.
        Image digits = Image.createImage(44, 5);
        Graphics g = digits.getGraphics();
        for (int k = 0; k < 11; k++)
        {
            g.setColor(k + 1);
            g.fillRect(4 * k, 0, 4, 5);
        }
        display = new DigitDisplay(digits);
    }

    /** Draws a number at x and returns the cell seen at each of the 20 columns, '.' for none. */
    static String drawn(int x, long number, boolean rightAligned, int zeros)
    {
        Image screen = Image.createImage(20, 5);
        display.drawNumber(screen.getGraphics(), (short) x, (short) 0, number, rightAligned, zeros);
        int pixels[] = new int[20];
        screen.getRGB(pixels, 0, 20, 0, 2, 20, 1);
        String cells = "";
        for (int pixel : pixels)
        {
            int k = (pixel & 0xFFFFFF) - 1;
            cells += k < 0 || k > 10 ? "." : k == 10 ? "-" : "" + (k + 1) % 10;
        }
        return cells;
    }

    @Test
    public void numbersAreDrawnFromTheirDigitCells()
    {
        assertEquals("3333.0000.5555......", drawn(0, 305, false, 0));
        assertEquals("----5555............", drawn(0, -5, false, 0));
        display.setPadZeros(true);
        assertEquals("......0000.0000.7777", drawn(20, 7, true, 3));
    }
}
