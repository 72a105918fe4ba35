import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void yesStoresTheRecordsAndTheSoundFlagAndEndsTheMidlet() throws InterruptedException {
        GameRun.toMenu();
        // The emulator's sound player can hang when it is closed while it still plays, so the
        // intro sound is let end first.
        Thread.sleep(1000);
        GameCanvas.records.insert(0, 40, "ann");
        GameCanvas.sound.enabled = false;
        GameRun.press(GameRun.canvas.getKeyCode(Canvas.UP));
        GameRun.fire();
        assertEquals(7, MenuScreen.pageId);
        GameRun.press(GameRun.SOFT_LEFT);
        GameRun.waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != GameRun.midlet, 2);

        Records stored = new Records();
        stored.load();
        assertEquals("ann", stored.names[0]);
        assertEquals(40, stored.scores[0]);
        assertFalse(stored.soundEnabled);
    }
}
