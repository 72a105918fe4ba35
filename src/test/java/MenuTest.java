/*
 * Drives the main menu's six items, 0 to 5. Moving the highlight must wrap at both ends, and items
 * 1, 2, 4 and 5 open pages 3, 4, 6 and 7. Each page is left with the right soft key, which must
 * return to page 2. For the controls page, the test also paints into an off-screen image and reads
 * pixels to show the text stays inside its band.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/**
 * The main menu and the pages it opens.
 */
public class MenuTest extends MainMenuTests {

    private static void back() {
        GameRun.press(GameRun.SOFT_RIGHT);
        assertEquals(2, MenuScreen.pageId);
    }

    @Test
    public void highlightMovesWithWrapAround() {
        while (MenuScreen.selectedItem != 0) {
            // 8 moves the highlight down, like DOWN.
            GameRun.press(Canvas.KEY_NUM8);
        }
        // UP from the first item wraps to the last, and 8 from the last wraps back to 0.
        GameRun.press(GameRun.canvas.getKeyCode(Canvas.UP));
        assertEquals(5, MenuScreen.selectedItem);
        GameRun.press(Canvas.KEY_NUM8);
        assertEquals(0, MenuScreen.selectedItem);
        GameRun.press(Canvas.KEY_NUM2);
        assertEquals(5, MenuScreen.selectedItem);
    }

    @Test
    public void controlsTextIsDrawnInItsBandAndScrolls() throws InterruptedException {
        open(1);
        assertEquals(3, MenuScreen.pageId);
        GameRun.hold(GameRun.canvas.getKeyCode(Canvas.DOWN), 300);
        // A negative offset means the text has moved up.
        assertTrue(MenuScreen.scrollOffset < 0);

        // Scrolled by 10, the first and the last line drawn stand half outside the band.
        MenuScreen.scrollOffset = -10;
        Image screen = Image.createImage(176, 208);
        GameRun.canvas.menuScreen.paint(screen.getGraphics());
        // The rows 60 to 160 are taken as the band; the two asserts below show no text pixel above
        // or below it.
        assertTrue("text in the band", textRows(screen, 60, 160) > 0);
        assertEquals("no text above the band", 0, textRows(screen, 40, 60));
        assertEquals("no text below the band", 0, textRows(screen, 160, 176));
        back();
    }

    /**
     * Rows between from and to that hold a pixel of the text font's colour.
     */
    private static int textRows(Image screen, int from, int to) {
        // Reads the 176-pixel screen one row at a time.
        int[] row = new int[176];
        int rows = 0;
        for (int y = from; y < to; y++) {
            screen.getRGB(row, 0, 176, 0, y, 176, 1);
            for (int x = 0; x < 176; x++) {
                // Masks off alpha so only the RGB value is compared.
                if ((row[x] & 0xffffff) == 0xd0d0d0) {
                    rows++;
                    // Counts the row once, however many text pixels it holds.
                    break;
                }
            }
        }
        return rows;
    }

    @Test
    public void topScoreShowsTheRecordsPage() {
        open(2);
        assertEquals(4, MenuScreen.pageId);
        back();
    }

    @Test
    public void creditsScroll() throws InterruptedException {
        open(4);
        assertEquals(6, MenuScreen.pageId);
        GameRun.hold(GameRun.canvas.getKeyCode(Canvas.DOWN), 300);
        assertTrue(MenuScreen.scrollOffset < 0);
        back();
    }

    @Test
    public void exitAnsweredNoReturnsToTheMenu() {
        open(5);
        assertEquals(7, MenuScreen.pageId);
        back();
    }
}
