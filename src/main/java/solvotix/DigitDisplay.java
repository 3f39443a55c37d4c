package solvotix;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DigitDisplay{
 
    public Image digitImage;
    public short digitWidth;    // width of each digit in pixels
    public short digitHeight;    // height of each digit in pixels
    private boolean padZeros;       
      //Construction
    public DigitDisplay(Image digits) {
        // The image holds the digit glyphs side by side in a single row
        digitImage = digits;
        digitWidth = (short) (digits.getWidth() / 10); // image width as the number of figures
        digitHeight = (short) digits.getHeight(); // number of image height as the height of each number 
        padZeros = false;
    }
 
    public void setPadZeros(boolean zeros) {
        padZeros = zeros;
    }
 
      // Draw a digital painting 
    public void drawNumber(Graphics g, short px, short py,
            long number, boolean rightAligned, int nzeros) {
        byte[] digit = new byte[15];
        int n = 0;
        // Get the each digit, save the array Digit
        long rest;
        for(rest=Math.abs(number); rest>=10; rest/=10)
            digit[n++] = (byte) ((rest+9)%10);
        digit[n] = (byte) ((rest+9)%10);
        // Glyph 9 is zero, so 7 with nzeros 3 shows 007.
        if(padZeros) while(n < nzeros-1) digit[++n] = 9;
        // Saved so the caller's clip can be restored at the end.
        int rx = g.getClipX();
        int ry = g.getClipY();
        int rHeight = g.getClipHeight();
        int rWidth = g.getClipWidth();
 		
          // For negative numbers, draw the minus sign first; right-aligned, it takes the cell
          // left of the most significant digit
        if(number < 0) {
            short sx = rightAligned ? (short) (px-(n+2)*digitWidth-n-1) : px;
            // Clipping to one cell shows a single glyph. The strip is shifted left by glyph index
            // times digitWidth.
            g.setClip(sx, py, digitWidth, digitHeight);
            g.drawImage(digitImage, sx - 10 * digitWidth, py
                    , Graphics.TOP | Graphics.LEFT);
            if(!rightAligned) px += digitWidth;
            }
   
        // If set, the number ends at px; otherwise it starts at px
        if(rightAligned) {
            for(int i = n; i >= 0; --i) {
                // Cells are one pixel apart, and drawing starts at the most significant digit.
                g.setClip(px-(i+1)*digitWidth-i, py, digitWidth, digitHeight);
                g.drawImage(digitImage, px-i+(-digit[i]-i-1) * digitWidth, py
                        , Graphics.TOP | Graphics.LEFT);
            }
        }
        else {
            for(int i = 0; i <= n; ++i) {
                g.setClip(px+i+i*digitWidth, py, digitWidth, digitHeight);
                g.drawImage(digitImage, px+i+(i-digit[n-i])*digitWidth, py
                        , Graphics.TOP | Graphics.LEFT);
            }
        }
 
        		// Restore the clip
        g.setClip(rx, ry, rWidth, rHeight);
    }
 
}
