/*
 * Starts the MIDlet in a child JVM, opens main menu item 4 there, and checks that the child ends
 * by itself with status 0 after printing menu :4.
 */
package solvotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * MicroEmulator answers notifyDestroyed with System.exit, so the MIDlet runs in a JVM of its own.
 */
public class ExitTest
{
    public static void main(String[] args) throws Exception
    {
        Phone.start();
        Phone.openItem(4);
        Thread.sleep(20000);
        // Reached only if the MIDlet has not ended the JVM within 20 seconds; status 9 then fails
        // the exit value check.
        System.exit(9);
    }

    @Test
    public void exitItemEndsTheMidlet() throws Exception
    {
        Process java = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Djava.awt.headless=true", "-cp",
                System.getProperty("java.class.path"), ExitTest.class.getName()).redirectErrorStream(true).start();
        InputStream out = java.getInputStream();
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        for (int b; (b = out.read()) != -1;)
        {
            printed.write(b);
        }
        assertTrue(java.waitFor(60, TimeUnit.SECONDS));
        // The child's whole output is the failure message, so a failed check shows what it
        // printed.
        assertTrue(printed.toString(), printed.toString().contains("menu :4"));
        assertEquals(0, java.exitValue());
    }
}
