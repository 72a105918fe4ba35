/*
 * Ends a scoreless round by walking the first zombie to the player in stage 3. It then checks that
 * the main menu offers PLAY AGAIN as its selected first item. Choosing it must give stage 1, score
 * 0 and two zombies.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PlayAgainTest {

    @Test
    public void aRoundWithoutScoreGoesToTheMenuWherePlayAgainStartsAFreshRound() {
        GameRun.toMenu();
        GameRun.toPlay();
        ZombieGame game = GameRun.game();
        game.stage = 3;
        GameRun.walkToPlayer(game.zombies[0]);
        GameRun.waitFor("the ending text", () -> game.state == 7, 3);
        // The two presses go past the ending text toward the main menu.
        GameRun.fire();
        GameRun.fire();
        GameRun.waitFor("the main menu", () -> GameCanvas.screen == 0 && MenuScreen.pageId == 2, 2);
        GameRun.waitFor("PLAY AGAIN", () -> "PLAY AGAIN".equals(MenuScreen.menuItems[0]), 1);
        assertEquals(0, MenuScreen.selectedItem);

        GameRun.fire();
        GameRun.waitFor("the loading pass", () -> GameCanvas.screen == 1 && game.state == 0, 1);
        GameRun.waitFor("the story text", () -> game.state == 2, 3);
        GameRun.fire();
        assertEquals(3, game.state);
        assertEquals(1, game.stage);
        assertEquals(0, game.score);
        assertEquals(2, game.zombieCount);
    }
}
