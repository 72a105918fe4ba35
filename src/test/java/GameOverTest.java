/*
 * Plays a round until a zombie reaches the player, then follows the red banner and the ending text
 * back to the menu's name page. It types a name with multi-tap keys and checks the ranking entry.
 * Finally it leaves through EXIT in a second round and reads the stored best score back.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class GameOverTest {

    @Test
    public void aZombieReachingThePlayerEndsTheRoundAndARankingScoreIsNamedAndStored() {
        GameRun.toMenu();
        GameRun.toPlay();
        ZombieGame game = GameRun.game();
        int down = GameRun.canvas.getKeyCode(Canvas.DOWN);
        // 30 beats the default scores of 0, so it takes the first place.
        game.score = 30;
        GameRun.walkToPlayer(game.zombies[0]);
        GameRun.waitFor("the red banner", () -> game.bannerShowing, 2);
        GameRun.waitFor("the ending text", () -> game.state == 7, 3);
        GameRun.fire();
        assertEquals(10, game.state);
        GameRun.fire();
        GameRun.waitFor("the name page", () -> GameCanvas.screen == 0 && MenuScreen.pageId == 10, 2);

        GameRun.press(GameRun.SOFT_LEFT);
        assertEquals("an empty name is refused", 10, MenuScreen.pageId);
        GameRun.press(Canvas.KEY_NUM2);
        GameRun.press(Canvas.KEY_NUM2);
        GameRun.press(Canvas.KEY_NUM3);
        // The asserted name "bm" shows that two presses of 2 give b, and that * takes back the
        // letter from 3 before 6 adds m.
        GameRun.press(Canvas.KEY_STAR);
        GameRun.press(Canvas.KEY_NUM6);
        GameRun.press(GameRun.SOFT_LEFT);
        assertEquals(11, MenuScreen.pageId);
        assertEquals("bm", GameCanvas.records.names[0]);
        assertEquals(30, GameCanvas.records.scores[0]);

        GameRun.press(GameRun.SOFT_RIGHT);
        assertEquals(2, MenuScreen.pageId);
        // After a round, the first main menu item reads PLAY AGAIN.
        GameRun.waitFor("PLAY AGAIN", () -> "PLAY AGAIN".equals(MenuScreen.menuItems[0]), 1);

        // The best score outlives the next round and is stored on EXIT.
        GameRun.toPlay();
        GameRun.press(GameRun.SOFT_RIGHT);
        GameRun.press(down);
        GameRun.press(down);
        GameRun.fire();
        // UP from the first item wraps to EXIT, as MenuTest shows; FIRE opens the question and the
        // left soft key answers yes.
        GameRun.press(GameRun.canvas.getKeyCode(Canvas.UP));
        GameRun.fire();
        GameRun.press(GameRun.SOFT_LEFT);
        GameRun.waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != GameRun.midlet, 2);
        Records stored = new Records();
        stored.load();
        assertEquals(30, stored.highScore);
    }
}
