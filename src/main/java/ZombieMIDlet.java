import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The game's start: shows the canvas, which runs the menu and the game and ends through quit().
 */
public final class ZombieMIDlet extends MIDlet {

    GameCanvas canvas;

    protected void startApp() {
        if (canvas == null) {
            ScoreLoaderThread.serverUrl = getAppProperty("Score-Server-URL");
            canvas = new GameCanvas(this);
        }
        Display.getDisplay(this).setCurrent(canvas);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
