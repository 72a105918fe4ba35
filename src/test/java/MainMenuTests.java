import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.BeforeClass;

/**
 * Tests that share one run of the game; each starts and ends on the main menu.
 */
abstract class MainMenuTests {

    @BeforeClass
    public static void startToMenu() {
        GameRun.toMenu();
    }

    @Before
    public void onMainMenu() {
        GameRun.waitFor("the main menu", () -> MenuScreen.pageId == 2, 2);
    }

    /**
     * Moves the highlight down to the item and opens it.
     */
    static void open(int item) {
        while (MenuScreen.selectedItem != item) {
            GameRun.press(GameRun.canvas.getKeyCode(Canvas.DOWN));
        }
        GameRun.fire();
    }
}
