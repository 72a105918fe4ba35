/*
 * Starts a round with resources loaded at stage 1. It then checks aiming and shooting: KEY_NUM4
 * from aim 0 wraps to 7, and KEY_NUM6 steps back to 0. Firing KEY_NUM5 at the first zombie's line
 * then kills it or queues its respawn, at 10 points per kill.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class PlayTest {

    @Test
    public void startLoadsTheStoryThenAShotKillsAZombieOnItsLine() {
        GameRun.toMenu();
        GameRun.toPlay();
        ZombieGame game = GameRun.game();
        assertTrue(GameCanvas.resourcesLoaded);
        assertEquals(1, game.stage);

        GameRun.press(Canvas.KEY_NUM4);
        assertEquals(7, game.aimIndex);
        GameRun.press(Canvas.KEY_NUM6);
        assertEquals(0, game.aimIndex);
        // Right followed by left must cancel out, leaving aimIndex at 0 just as the keypad keys
        // did.
        GameRun.press(GameRun.canvas.getKeyCode(Canvas.RIGHT));
        GameRun.press(GameRun.canvas.getKeyCode(Canvas.LEFT));
        assertEquals(0, game.aimIndex);

        Zombie target = game.zombies[0];
        // Pressing KEY_NUM6 until aimIndex equals the target's type points the aim at that
        // zombie's line.
        while (game.aimIndex != target.type) {
            GameRun.press(Canvas.KEY_NUM6);
        }
        // another zombie may walk the same line and take a shot first
        for (int shot = 0; shot < 60 && !(target.killed || target.respawnPending); shot++) {
            GameRun.press(Canvas.KEY_NUM5);
        }
        assertTrue(target.killed || target.respawnPending);
        assertTrue(game.kills >= 1);
        assertEquals(10 * game.kills, game.score);
    }
}
