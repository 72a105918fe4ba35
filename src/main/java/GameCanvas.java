import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The full-screen canvas that owns the menu and the game. A loop thread runs one tick about every
 * 70 ms: the update of the menu while screen is 0 or of the game while it is 1, then a paint.
 * Keys are kept as bit masks: keys 0-9 are 1 << digit, UP 0x400, DOWN 0x800, LEFT 0x1000, RIGHT
 * 0x2000, FIRE 0x4000, the left soft key 0x8000, the right soft key 0x10000 and * 0x40000.
 */
final class GameCanvas extends Canvas implements Runnable {

    static int screen;
    /**
     * Keys pressed since the last tick, cleared after each update.
     */
    static int keysPressed;
    /**
     * Keys down now.
     */
    static int keysHeld;
    static boolean resourcesLoaded;
    static boolean gameStarted;
    static int optionRow;
    static Records records = new Records();
    static Sound sound;
    static BitmapFont[] fonts = new BitmapFont[3];

    MenuScreen menuScreen;
    ZombieGame zombieGame;
    private final ZombieMIDlet midlet;
    private boolean running = true;

    GameCanvas(ZombieMIDlet midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
        menuScreen = new MenuScreen(this);
        sound = new Sound(menuScreen.soundFiles, menuScreen.soundTypes);
        new Thread(this).start();
    }

    public void run() {
        while (running) {
            long start = System.currentTimeMillis();
            // Keys arrive on another thread, so a key pressed during the update is kept for the
            // next tick.
            synchronized (this) {
                if (screen == 0) {
                    menuScreen.update();
                } else {
                    zombieGame.update();
                    gameStarted = true;
                }
                keysPressed = 0;
            }
            repaint();
            serviceRepaints();
            long rest = 70 - (System.currentTimeMillis() - start);
            try {
                Thread.sleep(rest > 10 ? rest : 10);
            } catch (InterruptedException e) {
            }
        }
    }

    protected void paint(Graphics g) {
        if (screen == 0) {
            menuScreen.paint(g);
        } else {
            zombieGame.paint(g);
        }
    }

    protected synchronized void keyPressed(int keyCode) {
        int bit = keyBit(keyCode);
        keysPressed |= bit;
        keysHeld |= bit;
    }

    protected synchronized void keyReleased(int keyCode) {
        keysHeld &= ~keyBit(keyCode);
    }

    private int keyBit(int keyCode) {
        // The digits come first, since some phones also give 2, 4, 5, 6 and 8 a game action.
        if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
            return 1 << (keyCode - KEY_NUM0);
        }
        switch (keyCode) {
            case -6:
                return 0x8000;
            case -7:
                return 0x10000;
            case KEY_STAR:
                return 0x40000;
        }
        switch (getGameAction(keyCode)) {
            case UP:
                return 0x400;
            case DOWN:
                return 0x800;
            case LEFT:
                return 0x1000;
            case RIGHT:
                return 0x2000;
            case FIRE:
                return 0x4000;
        }
        return 0;
    }

    /**
     * Builds the bitmap font in the given slot; glyph i is the character charCodes[i], cut from
     * the image at (u[i], v[i]), advance[i] wide and height[i] tall.
     */
    static void loadFont(int slot, String imageName, byte lineHeight, byte spaceWidth,
            byte[] charCodes, byte[] advance, byte[] height, int[] u, int[] v, byte unused,
            byte unusedFlag, int screenWidth, int screenHeight) {
        try {
            fonts[slot] = new BitmapFont(Image.createImage(imageName), lineHeight, spaceWidth,
                    charCodes, advance, height, u, v, screenWidth, screenHeight);
        } catch (Exception e) {
            System.out.println("Exception during loading font " + imageName + " " + e);
        }
    }

    /**
     * Stores the records and ends the MIDlet.
     */
    void quit() {
        records.save();
        running = false;
        midlet.notifyDestroyed();
    }
}
