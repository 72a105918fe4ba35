/*
 * Drives one round through the pause menu three times. Resuming returns to play. The second item
 * restarts the round with the score reset. The third item leaves for the main menu, and that
 * menu's first item, RESUME, brings back the same round.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class PauseTest {

    @Test
    public void pauseResumesStartsANewGameOrKeepsTheRoundBehindTheMainMenu() {
        GameRun.toMenu();
        GameRun.toPlay();
        ZombieGame game = GameRun.game();
        // The down key is looked up through the canvas's game-action mapping, because MIDP leaves
        // direction key codes to the device.
        int down = GameRun.canvas.getKeyCode(Canvas.DOWN);

        GameRun.press(GameRun.SOFT_RIGHT);
        assertEquals(4, game.state);
        GameRun.fire();
        assertEquals("RESUME", 3, game.state);

        // A nonzero score here lets the check after NEW GAME show that a restart sets it back to
        // 0.
        game.score = 50;
        GameRun.press(GameRun.SOFT_RIGHT);
        GameRun.press(down);
        GameRun.fire();
        assertEquals("NEW GAME", 0, game.state);
        GameRun.waitFor("the story text", () -> game.state == 2, 3);
        assertEquals(0, game.score);
        GameRun.fire();

        // Score 20 is checked after returning from the main menu, to show the round was kept
        // rather than restarted.
        game.score = 20;
        GameRun.press(GameRun.SOFT_RIGHT);
        GameRun.press(down);
        GameRun.press(down);
        GameRun.fire();
        assertEquals("MAIN MENU", 0, GameCanvas.screen);
        assertEquals(2, MenuScreen.pageId);
        GameRun.waitFor("RESUME", () -> "RESUME".equals(MenuScreen.menuItems[0]), 1);
        GameRun.fire();
        assertEquals(1, GameCanvas.screen);
        assertEquals(3, game.state);
        assertEquals(20, game.score);
    }
}
