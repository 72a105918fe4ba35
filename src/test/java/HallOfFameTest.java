/*
 * Checks HALL OF FAME, menu item 3, which opens page 5. It runs against HTTP servers made here
 * with the JDK's HttpServer: a score server that keeps what is sent, one that answers only after a
 * second, and one already stopped. Each test points ScoreLoaderThread.serverUrl at its server
 * before the loader is started.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * HALL OF FAME against score servers started here.
 */
public class HallOfFameTest extends MainMenuTests {

    private static void askForTheList(HttpServer server) {
        // The port comes from the server, since port 0 lets the system pick a free one.
        ScoreLoaderThread.serverUrl = "http://localhost:" + server.getAddress().getPort() + "/scores";
        open(3);
        assertEquals(5, MenuScreen.pageId);
        // On page 5 the left soft key asks for the list.
        GameRun.press(GameRun.SOFT_LEFT);
    }

    @Test
    public void aSubmittedScoreIsListedByTheNextFetch() throws Exception {
        HttpServer server = ScoreServer.start(0);
        try {
            ScoreLoaderThread.serverUrl = "http://localhost:" + server.getAddress().getPort() + "/scores";
            // Opens the name page for a score of 40 without playing a round; one press of 2 then
            // enters "a".
            GameRun.canvas.menuScreen.startNameEntry(40);
            GameRun.press(Canvas.KEY_NUM2);
            GameRun.press(GameRun.SOFT_LEFT);
            assertEquals(11, MenuScreen.pageId);
            // Leaving the stored entry sends the name and score to the server, so the next fetch
            // can list them.
            GameRun.press(GameRun.SOFT_LEFT);
            assertEquals(2, MenuScreen.pageId);

            askForTheList(server);
            GameRun.waitFor("the list", () -> MenuScreen.scoresLoaded, 3);
            assertEquals("a", MenuScreen.playerNames[0]);
            assertEquals("40", MenuScreen.playerScores[0]);
            // Places the server does not fill still read "empty".
            assertEquals("empty", MenuScreen.playerNames[1]);
            GameRun.press(GameRun.SOFT_RIGHT);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void backAbandonsAFetchStillRunning() throws Exception {
        // Binds to loopback on a free port, like the score server.
        HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        slow.createContext("/scores", exchange -> {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            byte[] body = "late~~99~~".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        slow.start();
        try {
            askForTheList(slow);
            GameRun.waitFor("the fetch", () -> MenuScreen.loaderStarted, 2);
            GameRun.press(GameRun.SOFT_RIGHT);
            // The sleep outlasts the server's one-second delay, so the late answer has arrived. It
            // must have been dropped, because back cancelled the fetch.
            Thread.sleep(1500);
            assertFalse(MenuScreen.scoresLoaded);
            assertFalse("late".equals(MenuScreen.playerNames[0]));
        } finally {
            slow.stop(0);
        }
    }

    @Test
    public void withNoServerThePageWaitsUntilBack() throws Exception {
        HttpServer gone = ScoreServer.start(0);
        // Stopping before use makes the connection fail. The page then stays open with the fetch
        // done but no list, until back is pressed.
        gone.stop(0);
        askForTheList(gone);
        GameRun.waitFor("the fetch", () -> MenuScreen.loaderStarted, 2);
        Thread.sleep(500);
        assertEquals(5, MenuScreen.pageId);
        assertTrue(MenuScreen.scoresFetched && !MenuScreen.scoresLoaded);
        GameRun.press(GameRun.SOFT_RIGHT);
        assertEquals(2, MenuScreen.pageId);
    }
}
