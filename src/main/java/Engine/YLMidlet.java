/*
 * MIDlet entry point that owns the GameCanvas and forwards lifecycle events to it.
 */
package Engine;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class YLMidlet
        extends MIDlet
{
    public GameCanvas canvas;
    public static YLMidlet instance;

    public YLMidlet()
    {
        instance = this;
    }

    protected void destroyApp(boolean unconditional)
    {
    }

    public void exit()
    {
        this.canvas = null;
        notifyDestroyed();
    }

    protected void pauseApp()
    {
        this.canvas.hideNotify();
    }

    protected void startApp()
    {


        // No current displayable means a first start, which builds the canvas and starts its
        // timer; any later start only tells the existing canvas it is visible again.
        if (Display.getDisplay(this).getCurrent() == null)
        {
            this.canvas = new GameCanvas(this);
            Display.getDisplay(this).setCurrent(this.canvas);
            this.canvas.startTimer();
        }
        else
        {
            this.canvas.showNotify();
        }
    }
}
