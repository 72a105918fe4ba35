/*
 * Starts the game and follows it from the loading page (0) to the intro (1), which must have a
 * sound player. One fire press then leads to the main menu (2).
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class StartTest {

    @Test
    public void loadingPageThenIntroWithItsSoundThenMenu() {
        GameRun.start();
        assertEquals(0, MenuScreen.pageId);
        GameRun.waitFor("the intro", () -> MenuScreen.pageId == 1, 5);
        assertNotNull("the intro sound plays", GameCanvas.sound.player);
        GameRun.fire();
        GameRun.waitFor("the main menu", () -> MenuScreen.pageId == 2, 2);
    }
}
