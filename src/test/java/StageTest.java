import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class StageTest {

    @Test
    public void stagesBringMoreZombiesAndFromStageThreeTwoHitOnesWithABanner() {
        GameRun.toMenu();
        GameRun.toPlay();
        ZombieGame game = GameRun.game();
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
        for (int shot = 0; shot < 60 && zombie.hits == 0; shot++) {
            GameRun.press(Canvas.KEY_NUM5);
        }
        assertFalse("one hit is not enough", zombie.killed || zombie.respawnPending);
        int kills = game.kills;
        for (int shot = 0; shot < 60 && game.kills == kills; shot++) {
            GameRun.press(Canvas.KEY_NUM5);
        }
        assertEquals(kills + 1, game.kills);
    }
}
