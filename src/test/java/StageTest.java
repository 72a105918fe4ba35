/*
 * Moves the stage timer forward to reach stage 2, where a third zombie joins, and then stage 3,
 * which shows the message and tutorial. It then checks that a variant 1 zombie takes two hits
 * before it dies or awaits respawn.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class StageTest {

    @Test
    public void stagesBringMoreZombiesAndFromStageThreeTwoHitOnesWithABanner() {
        GameRun.toMenu();
        GameRun.toPlay();
        ZombieGame game = GameRun.game();
        // Setting stageTimer to 34, and later to 69, brings the stage change within the wait.
        game.stageTimer = 34;
        GameRun.waitFor("stage 2", () -> game.stage == 2, 3);
        GameRun.zombiesAtTheirStart();
        GameRun.waitFor("a third zombie", () -> game.zombieCount == 3, 6);
        GameRun.zombiesAtTheirStart();

        game.stageTimer = 69;
        GameRun.waitFor("stage 3", () -> game.stage == 3, 3);
        assertTrue(game.showMessage && game.showTutorial);

        Zombie zombie = game.zombies[0];
        zombie.variant = 1;
        GameRun.zombiesAtTheirStart();
        GameRun.aim(zombie.type);
        int kills = game.kills;
        for (int shot = 0; shot < 60 && !(zombie.killed || zombie.respawnPending); shot++) {
            GameRun.press(Canvas.KEY_NUM5);
        }
        assertTrue(zombie.killed || zombie.respawnPending);
        assertEquals("one hit is not enough", 2, zombie.hits);
        assertTrue(game.kills > kills);
    }
}
