/*
 * Draws integers from one image strip of glyphs, showing each digit by clipping to one glyph cell
 * and shifting the strip so the wanted glyph lands in it. The constructor sizes cells from the
 * strip, setPadZeros affects later draw calls, and draw builds the digit list, renders it and
 * restores the caller's clip.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class NumberPainter {
    public NumberPainter(Image digits) {
        digitImage = digits;
        digitWidth = (short)(digits.getWidth() / 10);
        digitHeight = (short)digits.getHeight();
        padZeros = false;
    }

    public void setPadZeros(boolean b) {
        padZeros = b;
    }

    public void draw(Graphics gr, short xStart, short yStart, long num, boolean rightAligned, int nDigits) {
        byte[] digit = new byte[15];
        int nDigitShown = 0;
        long ln = Math.abs(num);
        while (ln >= 10) {
            // Digits are stored least significant first as (d+9)%10, so 205 gives {4, 9, 1} and
            // nDigitShown ends at 2, the index of the top digit.
            digit[nDigitShown++] = (byte)((ln + 9) % 10);
            ln = ln / 10;
        }
        digit[nDigitShown] = (byte)((ln + 9) % 10);
        if (padZeros) {
            // Appends cell 9, the stored value for 0, until nDigits digits exist.
            while (nDigitShown < nDigits - 1)
                digit[++nDigitShown] = 9;
        }

        // Saved so the per-cell clips set below can be undone at the end.
        int oldClipX = gr.getClipX();
        int oldClipY = gr.getClipY();
        int oldClipHeight = gr.getClipHeight();
        int oldClipWidth = gr.getClipWidth();

        if (num < 0) {
            // Right-aligned, the sign takes the cell left of the most significant digit.
            int signX = rightAligned ? xStart - (nDigitShown + 2) * digitWidth - nDigitShown - 1 : xStart;
            gr.setClip(signX, yStart, digitWidth, digitHeight);
            // The sign comes from cell 10 of the strip; left-aligned digits then start one cell to
            // the right.
            gr.drawImage(digitImage, signX - 10 * digitWidth, yStart, Graphics.TOP | Graphics.LEFT);
            if (!rightAligned)
                xStart += digitWidth;
        }

        if (rightAligned) {
            for (int i = nDigitShown; i >= 0; i--) {
                // Cells are digitWidth wide with a 1-pixel gap, laid out leftwards from xStart;
                // with digitWidth 8, xStart 100, i 0 and stored value 3, the clip starts at 92 and
                // the image at 68.
                gr.setClip(xStart - (i + 1) * digitWidth - i, yStart, digitWidth, digitHeight);
                gr.drawImage(digitImage, xStart - i + (-digit[i] - i - 1) * digitWidth, yStart, Graphics.TOP | Graphics.LEFT);
            }
        } else {
            for (int i = 0; i <= nDigitShown; i++) {
                gr.setClip(xStart + i + i * digitWidth, yStart, digitWidth, digitHeight);
                gr.drawImage(digitImage, xStart + i + (i - digit[nDigitShown - i]) * digitWidth, yStart, Graphics.TOP | Graphics.LEFT);
            }
        }
        gr.setClip(oldClipX, oldClipY, oldClipWidth, oldClipHeight);
    }

    private boolean padZeros;
    public Image digitImage;
    public short digitWidth;
    public short digitHeight;
}
