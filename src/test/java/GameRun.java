import static org.junit.Assert.fail;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game's MIDlet in MicroEmulator's Headless launcher, as a phone would, and presses
 * keys on its canvas.
 */
class GameRun {

    static final int SOFT_LEFT = -6;
    static final int SOFT_RIGHT = -7;
    static ZombieMIDlet midlet;
    static GameCanvas canvas;

    static void start() {
        Headless.main(new String[]{"--appclassloader", "system", "--rms", "memory",
                "--propertiesjad", "src/main/jad/zombies.jad", "ZombieMIDlet"});
        midlet = (ZombieMIDlet) MIDletBridge.getCurrentMIDlet();
        canvas = midlet.canvas;
    }

    /**
     * Presses and releases a key once the loop has taken it in.
     */
    static void press(int keyCode) {
        canvas.keyPressed(keyCode);
        waitFor("the key to be taken", () -> GameCanvas.keysPressed == 0, 2);
        canvas.keyReleased(keyCode);
    }

    static void hold(int keyCode, int millis) throws InterruptedException {
        canvas.keyPressed(keyCode);
        Thread.sleep(millis);
        canvas.keyReleased(keyCode);
    }

    static void fire() {
        press(canvas.getKeyCode(Canvas.FIRE));
    }

    static void waitFor(String what, BooleanSupplier condition, int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("waited in vain for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * From the start through the loading page and the intro to the main menu.
     */
    static void toMenu() {
        start();
        waitFor("the intro", () -> MenuScreen.pageId == 1, 5);
        fire();
        waitFor("the main menu", () -> MenuScreen.pageId == 2, 2);
    }

    static ZombieGame game() {
        return canvas.zombieGame;
    }

    /**
     * Turns the gun with 6 until it points along the given line.
     */
    static void aim(int direction) {
        while (game().aimIndex != direction) {
            press(Canvas.KEY_NUM6);
        }
    }

    /**
     * Sends every zombie back to its start point.
     */
    static void zombiesAtTheirStart() {
        for (int i = 0; i < game().zombieCount; i++) {
            game().zombies[i].resetPosition();
        }
    }

    /**
     * Puts a zombie beside the player, as one walking down from the top ends up.
     */
    static void walkToPlayer(Zombie zombie) {
        zombie.type = 4;
        zombie.posX = 84;
        zombie.posY = 84;
    }

    /**
     * From the main menu's first item through the game's loading and story text into play.
     */
    static void toPlay() {
        fire();
        waitFor("the story text", () -> game() != null && game().state == 2, 10);
        fire();
        waitFor("play", () -> game().state == 3, 2);
    }
}
