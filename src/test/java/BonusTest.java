/*
 * Plays one round from stage 2 and checks the three bonus elements: type 0 shields the player,
 * type 1 adds side shots, and type 2 gives a bomb that 7 sets off. Each is won by shooting an
 * element whose type the test forces. All three tests share the game set up once, so each leaves
 * it in play for the next.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The bonus elements of stage 2 on, in one round.
 */
public class BonusTest {

    static ZombieGame game;

    @BeforeClass
    public static void toStageTwo() {
        GameRun.toMenu();
        GameRun.toPlay();
        game = GameRun.game();
        // Setting the stage directly skips playing through stage 1.
        game.stage = 2;
    }

    /**
     * Shoots the element on screen, after making it the given type and giving it its full time;
     * the zombies go back to their start first, so that none reaches the player meanwhile.
     */
    private static void shootElement(int type) {
        // Waits up to 8 seconds, since the element's arrival depends on the game's timing.
        GameRun.waitFor("an element", () -> !game.spawnReady, 8);
        GameRun.zombiesAtTheirStart();
        game.elementType = (byte) type;
        game.timer = 0;
        // The element sits on the line laneIndex, so the gun is turned there before 5 fires.
        GameRun.aim(game.laneIndex);
        GameRun.press(Canvas.KEY_NUM5);
        GameRun.waitFor("the element to be hit", () -> game.elementHidden, 1);
    }

    @Test
    public void theShieldKillsAZombieTouchingThePlayer() {
        shootElement(0);
        assertTrue(game.bonusActive);
        int kills = game.kills;
        Zombie zombie = game.zombies[0];
        GameRun.walkToPlayer(zombie);
        // A zombie that is killed or waiting to respawn counts as dead.
        GameRun.waitFor("the zombie to die", () -> zombie.killed || zombie.respawnPending, 1);
        assertEquals(kills + 1, game.kills);
        // Under the shield, the touch must not bring up the red banner that ends a round in
        // GameOverTest.
        assertFalse(game.bannerShowing);
        game.timer = 0;
        GameRun.waitFor("the shield to end", () -> !game.bonusActive, 2);
    }

    @Test
    public void doubleShotAddsShotsOnTheNeighbouringLinesForAWhile() {
        shootElement(1);
        assertTrue(game.doubleShot);
        GameRun.aim(0);
        GameRun.press(Canvas.KEY_NUM5);
        // bullets is a ring of six rows. Stepping back one with +5 mod 6 (slot 3 gives row 2)
        // picks the row just fired.
        Bullet[] row = game.bullets[(game.bulletSlot + 5) % 6];
        assertEquals(0, row[0].dir);
        assertEquals(7, row[1].dir);
        assertEquals(1, row[2].dir);

        game.timer = 99;
        GameRun.waitFor("the double shot to end", () -> !game.doubleShot, 1);
        // Only the side entries of the row are cleared; the centre shot may remain.
        assertTrue("the side shots are dropped", row[1] == null && row[2] == null);
    }

    @Test
    public void sevenUsesAHeldBombAndKillsEveryZombie() {
        // 7 is pressed first with no bomb held, to show it does nothing then.
        GameRun.press(Canvas.KEY_NUM7);
        assertFalse("no bomb, no frag", game.fraggedMsg);

        shootElement(2);
        assertEquals(1, game.bombs.size());
        assertTrue(game.fragHint);
        int kills = game.kills;
        GameRun.press(Canvas.KEY_NUM7);
        assertEquals(0, game.bombs.size());
        assertTrue(game.fraggedMsg);
        GameRun.waitFor("the frag", () -> !game.fragRequested, 1);
        // Each zombie on the field is counted once by the frag.
        assertEquals(kills + game.zombieCount, game.kills);
        for (int i = 0; i < game.zombieCount; i++) {
            assertNotNull(game.zombies[i]);
            assertTrue(game.zombies[i].killed || game.zombies[i].respawnPending);
        }
    }
}
