package solvotix;

import static org.junit.Assert.assertEquals;

import game.NumberPainter;

import java.util.function.Consumer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class DigitDisplayTest
{
    static DigitDisplay display;
    static NumberPainter painter;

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
        painter = new NumberPainter(digits);
    }

    static String drawn(int x, long number, boolean rightAligned, int zeros)
    {
        return drawn(g -> display.drawNumber(g, (short) x, (short) 0, number, rightAligned, zeros));
    }

    /** Draws a number and returns the cell seen at each of the 20 columns, '.' for none. */
    static String drawn(Consumer<Graphics> numbers)
    {
        Image screen = Image.createImage(20, 5);
        numbers.accept(screen.getGraphics());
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
        // Right-aligned, the sign stands left of the digits, which still end at x.
        assertEquals("......----.5555.3333", drawn(20, -53, true, 0));
        assertEquals("......----.5555.3333", drawn(g -> painter.draw(g, (short) 20, (short) 0, -53, true, 0)));
        display.setPadZeros(true);
        assertEquals("......0000.0000.7777", drawn(20, 7, true, 3));
    }
}
