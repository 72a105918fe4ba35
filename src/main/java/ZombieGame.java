/*
 * Runs the whole game as a numbered screen state machine: update reacts to the host's key masks
 * for the current state, and paint draws that state. The play state 3 keeps most of its simulation
 * in paint: frame counters, stage progression, bonus element and zombie spawning, power-up timers,
 * drawing and updating each Zombie and Bullet, message banners and the bomb effect. Images live in
 * static fields and are created only when missing, so a later game skips those already present.
 * Zombie and Bullet read and change many package fields directly, such as score, kills, timer,
 * bonusActive and bannerShowing.
 */
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class ZombieGame {

    /**
     * Highest score seen. It is raised when a game is left through New game in the pause menu or
     * after game over.
     */
    protected int       bestScore;
    /**
     * Current screen: 0 loading, 2 story text, 3 play, 4 pause menu, 7 ending text, 10 game over,
     * and 9 a one-call pass back to loading. States 1, 5, 6 and 8 only draw a label and wait for
     * the key.
     */
    protected int       state;
    /**
     * Counts update calls in state 0; each value performs at most one loading step and raises the
     * loading bar.
     */
    protected int       loadStep;
    protected int       score;
    protected static boolean playing;
    private static String menuItems[]   = {
                                           "RESUME", "NEW GAME", "MAIN MENU"};

    GameCanvas          host;
    /**
     * Indices 0-7 show the player aiming in each direction and 8-15 the matching firing poses, so
     * aimIndex ranges from 0 to length - 9.
     */
    static Image        userImages[]    = new Image[16];
    /**
     * [direction][0] is the muzzle trail image and [direction][1] the bullet head image.
     */
    static Image        bulletImages[][]= new Image[8][2];
    /**
     * Walking strips indexed [variant][type].
     */
    static Image        zombieFrames[][]= new Image[2][8];
    /**
     * Only index 2 is loaded; it holds the death strip.
     */
    static Image        deadZombieImages[] = new Image[4];
    static Image        homeBg;
    static Image        homeBgOverlay;
    static Image        treeImage;
    static Image        bgImage;
    static Image        panelImage;
    static Image        elementImages[] = new Image[3];
    static Image        element2Images[]= new Image[4];
    static Image        element1Images[]= new Image[2];
    static Image        element0Images[]= new Image[3];
    /**
     * Game-over banner frames, loaded by Zombie when a walker reaches the player.
     */
    static Image        bannerImages[]  = new Image[3];
    static Image        loadingImage;
    static Image        anim1Image;
    static Image        anim2Image;
    static Image        anim3Image;
    /**
     * Frames of the ring drawn around the player during the bonus, indexed as (bonusFrame + 2) %
     * 10 and (bonusFrame - 1) % 10.
     */
    static Image        ringImages[]    = new Image[6];
    static Image        gameOverImage;
    static Image        bulletImage;
    static Image        blink1Image;
    static Image        blink2Image;
    /**
     * Number of filled slots at the front of zombies; new spawns stop at stage * 2.
     */
    byte                zombieCount;
    /**
     * Current aim 0-7, matching Bullet dir and Zombie type.
     */
    byte                aimIndex;
    /**
     * Row of bullets to fill next. It cycles through the six rows, so the seventh shot replaces
     * the first.
     */
    byte                bulletSlot;
    /**
     * Difficulty from 1 to 5. It changes the zombie cap, walking speed, spawn intervals, two-hit
     * odds and bonus element odds.
     */
    byte                stage           = 1;
    byte                elementFrame;
    /**
     * Increases every 16 play frames and drives the stage changes.
     */
    byte                stageTimer;
    /**
     * Frames the message banner has been shown; at 50 the banner starts to retract.
     */
    byte                messageTimer;
    /**
     * Top edge of the sliding message banner.
     */
    byte                bannerY;
    /**
     * Play-frame counter wrapping from 0 to 499, used for every periodic event during play.
     */
    int                 animTick;
    int                 kills;
    int                 drawCounter;
    boolean             bonusActive;
    /**
     * Set by the first shot; bullets are painted only after that.
     */
    boolean             shooting;
    /**
     * True for the frame after a shot, which selects the firing pose.
     */
    boolean             firing;
    boolean             spawnPending;
    /**
     * Set when a zombie reaches the player without the bonus. It blocks firing and runs the banner
     * that leads to the ending screen.
     */
    boolean             bannerShowing;
    boolean             showMessage;
    boolean             showTutorial;
    /**
     * Ten slots, which matches the stage 5 cap of ten zombies.
     */
    Zombie              zombies[]       = new Zombie[10];
    /**
     * Six rows of three: [0] is the main shot, and [1] and [2] are the side shots of double shot.
     */
    Bullet              bullets[][]     = new Bullet[6][3];
    byte                spawnVariant;
    byte                nextSpawn;
    byte                bannerFrame;
    Random              random;
    byte                zombieType;
    /**
     * Eight spots where a bonus element can appear, chosen by laneIndex.
     */
    int                 laneX[]         = {
                                           86, 17, 24, 24, 88, 145, 141, 136};
    int                 laneY[]         = {
                                           174, 132, 90, 60, 40, 66, 101, 123};
    /**
     * Vertical positions of four menu rows, computed by resetGame.
     */
    int                 menuY[]         = new int[4];
    boolean             elementHidden;
    /**
     * True while no bonus element is on screen, so a new one may spawn; elementHidden marks an
     * element that was shot.
     */
    boolean             spawnReady;
    boolean             doubleShot;
    boolean             fragRequested;
    boolean             fragHint;
    boolean             fraggedMsg;
    boolean             menuEnabled[]   = new boolean[4];
    byte                laneIndex;
    /**
     * Kind of bonus element: 0 starts bonusActive, 1 starts doubleShot, and 2 adds a bomb.
     */
    byte                elementType;
    byte                bonusFrame;
    /**
     * Shared counter with three uses: frames the element stays visible (up to 60), the bonus
     * countdown from 20, and the double-shot frames up to 100. Element spawning waits until
     * neither power-up is active.
     */
    int                 timer;
    /**
     * Vertical position of the falling bonus images, also reused for the game-over banner.
     */
    int                 bonusY;
    /**
     * Held bombs, at most three, because spawning rerolls a bomb when three are already held.
     */
    Vector              bombs           = new Vector();
    Byte                bombItem;
    /**
     * Ending texts, chosen by kill count when paint draws state 7.
     */
    public static final String endingTexts[] = {
                                                "The zombies made mincemeat out of you in no time at all! That's no way for a Special Forces soldier to go!",
                                                "You killed quite a few zombies, but there were too many of them for you to handle.",
                                                "Well done, soldier. You went down fighting and took quite a few with you! But Les Angeles belongs to the zombies now!",
                                                "You fought like a madman & gave those zombies hell! Thanks to your heroic stand, the military may be able to contain the situation after all!"};

    /**
     * The game starts in the loading state.
     */
    public ZombieGame(GameCanvas gc) {

        host = gc;
        setScreen(0);
    }

    /**
     * Clears per-game state and places two walkers with random types, both one-hit. menuY reads
     * userImages[0], so the user images must already be loaded.
     */
    public final void resetGame() {

        loadStep = 0;
        score = 0;
        for (int i = 0; i < 4; i++) {
            // Four rows 9 px apart, the first at 46 px plus the player image height.
            menuY[i] = 86 + userImages[0].getHeight() - 40 + i * 9;
        }
        menuEnabled[0] = true;
        menuEnabled[1] = true;
        menuEnabled[2] = true;
        menuEnabled[3] = true;
        // No element is on screen yet, so one may spawn once stage 2 begins.
        spawnReady = true;
        bonusActive = false;
        elementHidden = false;
        doubleShot = false;
        firing = false;
        shooting = false;
        zombieCount = 0;
        aimIndex = 0;
        spawnVariant = 0;
        for (int j = 0; j < zombies.length; j++) {
            zombies[j] = null;
        }
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 3; j++) {
                bullets[i][j] = null;
            }
        }
        random = new Random();
        // Math.abs of a remainder by 8 gives a type from 0 to 7.
        zombieType = (byte) Math.abs(random.nextInt() % 8);
        random = null;
        zombies[zombieCount] = new Zombie(this, zombieType, false,
                spawnVariant, (byte) 0, (byte) 1, zombieCount);
        zombieCount++;
        random = new Random();
        zombieType = (byte) Math.abs(random.nextInt() % 8);
        zombies[zombieCount] = new Zombie(this, zombieType, false,
                spawnVariant, (byte) 0, (byte) 1, zombieCount);
        zombieCount++;
        bannerY = 0;
        timer = 0;
        kills = 0;
        stage = 1;
        bombs.removeAllElements();
        // -150 puts the bonus images above the screen, ready for the next drop.
        bonusY = -150;
        animTick = 0;
        bannerShowing = false;
        messageTimer = 0;
        fragHint = false;
        fraggedMsg = false;
    }

    /**
     * One logic tick. Keys are read from GameCanvas.keysPressed as bit masks; 0x4020 advances
     * every screen that waits for a key and also fires during play.
     */
    public final void update() {

        switch (state) {
            // Loading spreads image decoding over many calls so that paint can show progress. Step
            // numbers without a case do nothing and only advance the bar.
            case 0:
                loadStep++;
                if (GameCanvas.resourcesLoaded) {
                    // resources already loaded: only the text page is rebuilt
                    if (loadStep > 15) {
                        resetGame();
                        GameCanvas.loadFont(2,
                                "/textypo.png", MenuScreen.glyphHeight[0],
                                (byte) 6, MenuScreen.charCodes,
                                MenuScreen.glyphAdvance,
                                MenuScreen.glyphHeight, MenuScreen.glyphU,
                                MenuScreen.glyphV, (byte) 62, (byte) 1,
                                176, 208);
                        MenuScreen.wrappedText = GameCanvas.fonts[2]
                                .encode( "A virus has turned the population of Les Angeles into killer zombies ! You were part of a special forces squad deployed to contain the situation. But all your buddies got killed and the zombies are closing in on you ! There's no way out, and if the zombies want a piece of you, they're gonna have to work real hard to get it !");
                        MenuScreen.textLineOffsets = GameCanvas.fonts[2]
                                .breakLines(MenuScreen.wrappedText, 220);
                        setScreen(2);
                    }
                    break;
                }
                // Each image is created only when its slot is null, so images kept from earlier
                // visits are skipped.
                try {
                    switch (loadStep) {
                        case 1:
                            for (int i = 0; i < userImages.length; i++) {
                                if (userImages[i] == null) {
                                    userImages[i] = Image
                                            .createImage((new StringBuffer())
                                                    .append("/user/user")
                                                    .append(i).append(".png")
                                                    .toString());
                                }
                            }
                            break;
                        case 2:
                            for (int i = 0; i < zombieFrames.length; i++) {
                                for (int j = 0; j < 8; j++) {
                                    if (zombieFrames[i][j] == null) {
                                        zombieFrames[i][j] = Image
                                                .createImage(((new StringBuffer())
                                                        .append("/zombie/zombie")
                                                        .append(i + 1)
                                                        .append(j).append(".png")
                                                        .toString()));
                                    }
                                }
                            }
                            break;
                        case 3:
                            if (deadZombieImages[2] == null) {
                                deadZombieImages[2] = Image
                                        .createImage("/zombie/dead2.png");
                            }
                            break;
                        case 6:
                            for (int i = 0; i < bulletImages.length; i++) {
                                for (int j = 0; j < 2; j++) {
                                    if (bulletImages[i][j] == null) {
                                        bulletImages[i][j] = Image
                                                .createImage(((new StringBuffer())
                                                        .append("/bullets/bullet_")
                                                        .append(i).append(j)
                                                        .append(".png").toString()));
                                    }
                                }
                            }
                            break;
                        case 7:
                            if (anim1Image == null) {
                                anim1Image = Image
                                        .createImage("/user/anim1.png");
                            }
                            if (anim2Image == null) {
                                anim2Image = Image
                                        .createImage("/user/anim2.png");
                            }
                            if (anim3Image == null) {
                                anim3Image = Image
                                        .createImage("/user/anim3.png");
                            }
                            for (int i = 0; i < ringImages.length; i++) {
                                if (ringImages[i] == null) {
                                    ringImages[i] = Image
                                            .createImage(((new StringBuffer())
                                                    .append("/user/ring")
                                                    .append(i).append(".png")
                                                    .toString()));
                                }
                            }
                            break;
                        case 8:
                            random = new Random();
                            // Gives a value from 15 to 29, because remainders 0-14 are raised to
                            // 15.
                            nextSpawn = (byte) Math.abs(random.nextInt() % 30);
                            if (nextSpawn < 15) {
                                nextSpawn = 15;
                            }
                            break;
                        case 9:
                            for (int i = 0; i < elementImages.length; i++) {
                                if (elementImages[i] == null) {
                                    elementImages[i] = Image
                                            .createImage(((new StringBuffer())
                                                    .append("/elements/element")
                                                    .append(i).append(".png")
                                                    .toString()));
                                }
                            }
                            break;
                        case 11:
                            for (int i = 0; i < element2Images.length; i++) {
                                if (element2Images[i] == null) {
                                    element2Images[i] = Image
                                            .createImage(((new StringBuffer())
                                                    .append("/elements/element2")
                                                    .append(i).append(".png")
                                                    .toString()));
                                }
                            }
                            for (int i = 0; i < element1Images.length; i++) {
                                if (element1Images[i] == null) {
                                    element1Images[i] = Image
                                            .createImage(((new StringBuffer())
                                                    .append("/elements/element1")
                                                    .append(i).append(".png")
                                                    .toString()));
                                }
                            }
                            for (int i = 0; i < element0Images.length; i++) {
                                if (element0Images[i] == null) {
                                    element0Images[i] = Image
                                            .createImage(((new StringBuffer())
                                                    .append("/elements/element0")
                                                    .append(i).append(".png")
                                                    .toString()));
                                }
                            }
                            break;
                        case 12:
                        	GameCanvas.loadFont(2,
                                    "/textypo.png", MenuScreen.glyphHeight[0],
                                    (byte) 5, MenuScreen.charCodes,
                                    MenuScreen.glyphAdvance,
                                    MenuScreen.glyphHeight, MenuScreen.glyphU,
                                    MenuScreen.glyphV, (byte) 62, (byte) 1,
                                    176, 208);
                            
                            break;
                        case 13:
                            MenuScreen
                                    .wrapText( "A virus has turned the population of Les Angeles into killer zombies ! You were part of a special forces squad deployed to contain the situation. But all your buddies got killed and the zombies are closing in on you ! There's no way out, and if the zombies want a piece of you, they're gonna have to work real hard to get it !",
                                                    150);
                            MenuScreen.wrappedText = GameCanvas.fonts[2]
                                    .encode( "A virus has turned the population of Les Angeles into killer zombies ! You were part of a special forces squad deployed to contain the situation. But all your buddies got killed and the zombies are closing in on you ! There's no way out, and if the zombies want a piece of you, they're gonna have to work real hard to get it !");
                            MenuScreen.textLineOffsets = GameCanvas.fonts[2]
                                    .breakLines(MenuScreen.wrappedText,
                                            220);
                            break;
                        case 15:
                            if (bulletImage == null) {
                                bulletImage = Image
                                        .createImage("/bullet.png");
                            }
                            if (blink1Image == null) {
                                blink1Image = Image
                                        .createImage("/blink1.png");
                            }
                            if (blink2Image == null) {
                                blink2Image = Image
                                        .createImage("/blink2.png");
                            }
                            break;
                        // Final step: reset the game, mark resources as loaded and show the story.
                        case 28:
                            resetGame();
                            playing = false;
                            GameCanvas.resourcesLoaded = true;
                            MenuScreen.wrappedText = GameCanvas.fonts[2]
                                    .encode( "A virus has turned the population of Les Angeles into killer zombies ! You were part of a special forces squad deployed to contain the situation. But all your buddies got killed and the zombies are closing in on you ! There's no way out, and if the zombies want a piece of you, they're gonna have to work real hard to get it !");
                            MenuScreen.textLineOffsets = GameCanvas.fonts[2]
                                    .breakLines(MenuScreen.wrappedText,
                                            220);
                            setScreen(2);
                            break;
                    }
                } catch (Exception ex) {
                    // A failed step is logged, and loading goes on with the next step on the
                    // following call.
                    System.out
                            .println((new StringBuffer())
                                    .append("exception in  g_iloadingCounter ")
                                    .append(loadStep).append(" error is ")
                                    .append(ex).toString());
                    break;
                }
                break;

            case 1:
                // Any key in 0x4020 leaves this page for the story.
                if ((GameCanvas.keysPressed & 0x4020) != 0) {
                    setScreen(2);

                }
                break;

            // Story page: the text scrolls on every call until the key starts play.
            case 2:
                if ((GameCanvas.keysPressed & 0x4020) != 0) {
                    setScreen(3);

                }
                MenuScreen.scrollText();
                break;

            case 3:
                // The 0x10000 key pauses into the menu before any other key is considered.
                if ((GameCanvas.keysPressed & 0x10000) != 0) {
                    playing = false;
                    setScreen(4);
                    break;
                }
                // Firing is blocked while the game-over banner runs. The main shot goes into slot
                // 0 of row bulletSlot and is launched from the gun.
                if (!bannerShowing
                        && (GameCanvas.keysPressed & 0x4020) != 0) {
                    firing = true;
                    shooting = true;
                    bullets[bulletSlot][0] = new Bullet(this, aimIndex,
                            bulletSlot);
                    bullets[bulletSlot][0].placeAtGun();
                    // Double shot adds the two neighbouring directions, wrapping within 0-7: aim 7
                    // gives 0 and 6, and aim 0 gives 1 and 7. [2] is moved to its placeFarSide
                    // point after construction.
                    if (doubleShot) {
                        if (aimIndex == 7) {
                            bullets[bulletSlot][2] = new Bullet(this,
                                    (byte) (aimIndex - 7), bulletSlot);
                        } else {
                            bullets[bulletSlot][2] = new Bullet(this,
                                    (byte) (aimIndex + 1), bulletSlot);
                        }
                        if (aimIndex == 0) {
                            bullets[bulletSlot][1] = new Bullet(this,
                                    (byte) (aimIndex + 7), bulletSlot);
                        } else {
                            bullets[bulletSlot][1] = new Bullet(this,
                                    (byte) (aimIndex - 1), bulletSlot);
                        }
                        bullets[bulletSlot][1].placeNearTarget();
                        bullets[bulletSlot][2].placeFarSide();
                    }
                    bulletSlot++;
                    if (bulletSlot >= bullets.length) {
                        bulletSlot = 0;
                    }
                    break;
                }
                // 0x1000 and 0x10 turn the aim one step down, and 0x2000 and 0x40 one step up,
                // wrapping between 0 and 7. firing is cleared so the aiming pose is drawn.
                if ((GameCanvas.keysPressed & 0x1000) != 0) {
                    firing = false;
                    if (aimIndex > 0) {
                        aimIndex--;

                    } else {
                        aimIndex = (byte) (userImages.length - 9);

                    }
                    break;
                }
                if ((GameCanvas.keysPressed & 0x2000) != 0) {
                    firing = false;
                    if (aimIndex < userImages.length - 9) {
                        aimIndex++;

                    } else {
                        aimIndex = 0;

                    }
                    break;
                }
                if ((GameCanvas.keysPressed & 0x10) != 0) {
                    firing = false;
                    if (aimIndex > 0) {
                        aimIndex--;

                    } else {
                        aimIndex = (byte) (userImages.length - 9);

                    }
                    break;
                }
                if ((GameCanvas.keysPressed & 0x40) != 0) {
                    firing = false;
                    if (aimIndex < userImages.length - 9) {
                        aimIndex++;

                    } else {
                        aimIndex = 0;

                    }
                    break;
                }
                if (!bannerShowing
                        && (GameCanvas.keysPressed & 0x20) != 0) {

                    firing = true;
                    shooting = true;
                    bullets[bulletSlot][0] = new Bullet(this, aimIndex,
                            bulletSlot);
                    bullets[bulletSlot][0].placeAtGun();
                    if (doubleShot) {
                        if (aimIndex == 7) {
                            bullets[bulletSlot][2] = new Bullet(this,
                                    (byte) (aimIndex - 7), bulletSlot);
                        } else {
                            bullets[bulletSlot][2] = new Bullet(this,
                                    (byte) (aimIndex + 1), bulletSlot);
                        }
                        if (aimIndex == 0) {
                            bullets[bulletSlot][1] = new Bullet(this,
                                    (byte) (aimIndex + 7), bulletSlot);
                        } else {
                            bullets[bulletSlot][1] = new Bullet(this,
                                    (byte) (aimIndex - 1), bulletSlot);
                        }
                        bullets[bulletSlot][1].placeNearTarget();
                        bullets[bulletSlot][2].placeFarSide();
                    }
                    bulletSlot++;
                    if (bulletSlot >= bullets.length) {
                        bulletSlot = 0;
                    }
                    break;
                }
                // The 0x80 key uses the last bomb held: paint kills every zombie while
                // fragRequested is set, and the bomb message is shown.
                if ((GameCanvas.keysPressed & 0x80) == 0
                        || bombs.size() <= 0) {
                    break;
                }
                fragRequested = true;
                showMessage = true;
                fraggedMsg = true;
                // If the banner is fully retracted, its timing restarts from zero.
                if (bannerY <= 0) {
                    bannerY = 0;
                    messageTimer = 0;
                }
                bombs.removeElementAt(bombs.size() - 1);
                break;

            case 4:
                // Three-item menu: 0x404 moves the selection up and 0x900 moves it down, wrapping
                // at both ends.
                if ((GameCanvas.keysPressed & 0x404) != 0) {
                    MenuScreen.selectedItem--;
                    if (MenuScreen.selectedItem < 0) {
                        MenuScreen.selectedItem = 2;
                    }
                } else if ((GameCanvas.keysPressed & 0x900) != 0) {
                    MenuScreen.selectedItem++;
                    if (MenuScreen.selectedItem > 2) {
                        MenuScreen.selectedItem = 0;
                    }
                }
                if ((GameCanvas.keysPressed & 0x4020) != 0) {
                    switch (MenuScreen.selectedItem) {
                        case 0:
                            setScreen(3);

                            break;
                        // New game keeps the best score and returns to loading, which resets the
                        // game.
                        case 1:
                            MenuScreen.selectedItem = 0;
                            loadStep = 0;
                            playing = true;
                            if (score >= bestScore) {
                                bestScore = score;
                            }
                            setScreen(0);

                            break;
                        // Sets the host's screen field to 0 and switches to state 3.
                        case 2:
                            MenuScreen.selectedItem = 0;
                            GameCanvas.screen = 0;
                            loadStep = 0;

                            setScreen(3);
                            break;
                    }
                }
                break;

            // States 5 to 8 wait for the key: 5 returns to the story, and 6, 7 and 8 go to game
            // over.
            case 5:
                if ((GameCanvas.keysPressed & 0x4020) != 0) {
                    setScreen(2);

                }
                break;

            case 6:
                if ((GameCanvas.keysPressed & 0x4020) != 0) {
                    setScreen(10);

                }
                break;

            case 7:
                if ((GameCanvas.keysPressed & 0x4020) != 0) {
                    setScreen(10);

                }
                break;

            case 8:
                if ((GameCanvas.keysPressed & 0x4020) != 0) {
                    setScreen(10);

                }
                break;

            // Passes straight back to loading on the next call.
            case 9:
                GameCanvas.screen = 0;
                loadStep = 0;
                setScreen(0);

                break;

            case 10:
                // The game-over picture reference is dropped on every call; paint creates it again
                // when it is null.
                gameOverImage = null;
                if ((GameCanvas.keysPressed & 0x4020) != 0) {
                    // Hands the score to name entry, records the best score and leaves through
                    // state 9.
                    host.menuScreen.startNameEntry(score);
                    if (score >= bestScore) {
                        bestScore = score;
                    }
                    playing = true;
                    setScreen(9);

                }
                break;
        }
    }

    public final void paint(Graphics g) {

        // Every state starts from a white 176x208 canvas.
        g.setClip(0, 0, 176, 208);
        g.setColor(0xffffff);
        g.fillRect(0, 0, 176, 208);
        switch (state) {
            case 0:
                g.setColor(255, 0, 0);
                // The red bar rises 3 px per loading step, starting from y 140.
                g.fillRect(0, 140 - loadStep * 3, 176, 208);
                // The loading picture is created on first need; if that fails, only the bar and
                // text are shown.
                if (loadingImage == null) {
                    try {
                        loadingImage = Image
                                .createImage("/loading-screen.png");
                    } catch (Exception e) {
                        System.out.println("yede");
                    }
                }
                if (loadingImage != null) {
                    g.drawImage(loadingImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                }
                g.drawString("L O A D I N G", 90, 200, Graphics.BOTTOM | Graphics.HCENTER);
                break;

            case 1:
                g.setColor(0xaffe90);
                g.drawString("SELECTLEVEL_PAGE", 88, 104, Graphics.TOP | Graphics.HCENTER);
                break;

            case 2:
                g.setColor(0, 0, 0);
                g.fillRect(0, 0, 176, 208);
                g.drawImage(MenuScreen.topBarImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                g.drawImage(MenuScreen.bottomBarImage, 0, 208, Graphics.BOTTOM | Graphics.LEFT);
                MenuScreen.paintTextLines( g, 50);
                g.drawImage(MenuScreen.pressJoyImage, 88, 204, Graphics.BOTTOM | Graphics.HCENTER);
                break;

            case 3:
                // Background images are loaded if missing, because state 10 releases them.
                loadingImage = null;
                try {
                    if (homeBg == null) {
                        homeBg = Image.createImage("/bg/home.png");
                    }
                    if (homeBgOverlay == null) {
                        homeBgOverlay = Image.createImage("/bg/home1.png");
                    }
                    if (treeImage == null) {
                        treeImage = Image.createImage("/bg/tree.png");
                    }
                    if (bgImage == null) {
                        bgImage = Image.createImage("/bg/bg.png");
                    }
                    if (panelImage == null) {
                        panelImage = Image.createImage("/bg/panal.png");
                    }
                } catch (Exception e) {
                }

                // Both counters advance once per play frame; animTick wraps at 500.
                drawCounter++;
                animTick++;
                if (animTick >= 500) {
                    animTick = 0;
                }
                if (drawCounter % 16 == 0) {
                    stageTimer++;
                }

                // Stage 1 ends after 35 stageTimer steps (560 frames) and later stages after 70
                // (1120 frames); the stage stops rising at 5.
                if (stageTimer > 0
                        && (stage == 1 && (stageTimer) % 35 == 0 || stage > 1
                                && (stageTimer) % 70 == 0)) {
                    if (stage < 5) {
                        stage++;
                        stageTimer = 0;
                        // Entering stage 3 lowers a fresh message banner from the top.
                        if (stage == 3) {
                            showMessage = true;
                            // stage 3 brings zombies that need two hits
                            showTutorial = true;
                            fragHint = false;
                            bannerY = 0;
                            messageTimer = 0;
                        }
                    }
                }
                g.drawImage(bgImage, 0, 0, Graphics.TOP | Graphics.LEFT);

                // From stage 2 on, a bonus element appears on animTick multiples of 100 - 2 *
                // stage (96 at stage 2), but only when no element and no power-up is active.
                if (stage >= 2 && !bonusActive && !doubleShot
                        && spawnReady && animTick % (100 - stage * 2) == 0) {
                    spawnReady = false;
                    elementHidden = false;
                    random = new Random();
                    // Up to stage 3 each type is equally likely. Later, draws 0-2 give the bonus,
                    // 3-5 give double shot and 6-9 give a bomb (40%).
                    if (stage <= 3) {
                        elementType = (byte) Math.abs(random.nextInt() %
                                elementImages.length);
                    } else {
                        elementType = (byte) Math.abs(random.nextInt() % 10);
                        if (elementType <= 2) {
                            elementType = 0;
                        } else if (elementType <= 5) {
                            elementType = 1;
                        } else if (elementType <= 9) {
                            elementType = 2;
                        }
                    }
                    // When three bombs are held, a bomb is replaced by an even choice between the
                    // other two types.
                    if (elementType == 2 && bombs.size() == 3) {
                        random = new Random();
                        elementType = (byte) Math.abs(random.nextInt() % 10);
                        if (elementType < 5) {
                            elementType = 0;
                        } else {
                            elementType = 1;
                        }
                    }
                    random = new Random();
                    laneIndex = (byte) Math.abs(random.nextInt() % 8);
                    timer = 0;
                    elementFrame = 0;
                }
                // A visible element lasts 60 frames, after which spawnReady lets the next one
                // come. Its effect frames advance every other tick and are drawn behind the
                // element icon.
                if (!elementHidden && !spawnReady && stage >= 2) {
                    timer++;
                    if (timer >= 60) {
                        spawnReady = true;
                        timer = 0;
                    }
                    if (elementType == 0) {
                        if (animTick % 2 == 0) {
                            elementFrame++;
                        }
                        if (elementFrame >= element0Images.length) {
                            elementFrame = 0;
                        }
                        g.drawImage(element0Images[elementFrame],
                                laneX[laneIndex] - 5, laneY[laneIndex] - 12,
                                Graphics.TOP | Graphics.LEFT);
                    } else if (elementType == 1) {
                        if (animTick % 2 == 0) {
                            elementFrame++;
                        }
                        if (elementFrame >= element1Images.length) {
                            elementFrame = 0;
                        }
                        g
                                .drawImage(element1Images[elementFrame],
                                        laneX[laneIndex] - 5,
                                        laneY[laneIndex] - 4, Graphics.TOP | Graphics.LEFT);
                    } else if (elementType == 2) {
                        if (animTick % 2 == 0) {
                            elementFrame++;
                        }
                        if (elementFrame >= element2Images.length) {
                            elementFrame = 0;
                        }
                        g
                                .drawImage(element2Images[elementFrame],
                                        laneX[laneIndex] - 7,
                                        laneY[laneIndex] - 6, Graphics.TOP | Graphics.LEFT);
                    }
                    g.drawImage(elementImages[elementType],
                            laneX[laneIndex], laneY[laneIndex], Graphics.TOP | Graphics.LEFT);
                }
                // Spawning is capped at two zombies per stage, up to ten at stage 5, and adds one
                // every 50 + 10 * stage ticks.
                if (zombieCount < stage * 2) {
                    if (animTick % (50 + stage * 10) == 0 && !spawnPending) {
                        spawnPending = true;
                    }
                    if (spawnPending) {
                        spawnPending = false;
                        random = new Random();
                        zombieType = (byte) Math.abs(random.nextInt() % 8);
                        // The variant odds match the respawn rule in Zombie.update: half two-hit
                        // at stage 3, seven in ten at stage 4, and all at stage 5. Earlier stages
                        // spawn only one-hit zombies.
                        if (stage >= 3) {
                            if (stage == 3) {
                                random = new Random();
                                spawnVariant = (byte) Math.abs(random.nextInt() % 10);
                                if (spawnVariant < 5) {
                                    spawnVariant = 0;
                                } else {
                                    spawnVariant = 1;
                                }
                            } else if (stage == 4) {
                                random = new Random();
                                spawnVariant = (byte) Math.abs(random.nextInt() % 10);
                                if (spawnVariant < 3) {
                                    spawnVariant = 0;
                                } else {
                                    spawnVariant = 1;
                                }
                            } else if (stage == 5) {
                                spawnVariant = 1;
                            }
                        } else {
                            spawnVariant = 0;
                        }
                        zombies[zombieCount] = new Zombie(this,
                                zombieType, false, spawnVariant, (byte) 0, (byte) 1, zombieCount);
                        zombieCount++;
                    }
                }
                // Zombies of types 3, 4 and 5 are drawn before the player so they appear behind
                // it; each is updated straight after it is drawn.
                if (zombieCount >= 1) {
                    for (int i = 0; i < zombieCount; i++) {
                        if (zombies[i].type >= 3
                                && zombies[i].type <= 5) {
                            zombies[i].draw(g);
                            zombies[i].update(g);
                        }
                    }

                }
                // bonusFrame advances every 2 ticks up to 11, then every 5 ticks, cycling through
                // 11-13. From 11 on, the back ring uses frames (13 to 15) % 10, that is 3-5.
                if (bonusActive) {
                    if (bonusFrame < 11) {
                        if (animTick % 2 == 0) {
                            bonusFrame++;
                        }
                    } else {
                        if (animTick % 5 == 0) {
                            bonusFrame++;
                        }
                    }

                    if (bonusFrame >= 11) {
                        if (bonusFrame > 13) {
                            bonusFrame = 11;
                        }
                        g.drawImage(ringImages[(bonusFrame + 2) % 10], 90,
                                113, Graphics.TOP | Graphics.HCENTER);
                    }
                }

                // The player is drawn in the aiming pose, or for one frame in the firing pose
                // aimIndex + 8.
                g.drawImage(userImages[aimIndex], 90, 86, Graphics.TOP | Graphics.HCENTER);
                if (!firing) {
                    g.drawImage(userImages[aimIndex], 90, 86, Graphics.TOP | Graphics.HCENTER);
                } else {
                    firing = false;
                    g.drawImage(userImages[aimIndex + 8], 90, 86, Graphics.TOP | Graphics.HCENTER);
                }
                // During frames 1-10 the bonus images drop from y -150. They move 18 px per frame
                // while one image shows, then 11 and 7 px as the next images join. From frame 11
                // the front ring uses frames (10 to 12) % 10, that is 0-2.
                if (bonusActive) {
                    if (bonusFrame > 0 && bonusFrame <= 5) {
                        g.drawImage(anim1Image, 90, bonusY, Graphics.TOP | Graphics.HCENTER);
                        bonusY += 18;
                    } else if (bonusFrame <= 7) {
                        g.drawImage(anim1Image, 90, bonusY, Graphics.TOP | Graphics.HCENTER);
                        g.drawImage(anim2Image, 90, bonusY + 13, Graphics.TOP | Graphics.HCENTER);
                        bonusY += 11;
                    } else if (bonusFrame == 8)
                    {
                        g.drawImage(anim2Image, 90, bonusY, Graphics.TOP | Graphics.HCENTER);
                        g.drawImage(anim3Image, 90, bonusY + 13, Graphics.TOP | Graphics.HCENTER);
                        bonusY += 7;
                    } else if (bonusFrame == 9)
                    {
                        g.drawImage(anim2Image, 90, bonusY, Graphics.TOP | Graphics.HCENTER);
                        g.drawImage(anim3Image, 90, bonusY + 11, Graphics.TOP | Graphics.HCENTER);
                        bonusY += 7;
                    } else if (bonusFrame == 10)
                    {
                        g.drawImage(anim3Image, 90, bonusY, Graphics.TOP | Graphics.HCENTER);
                    } else if (bonusFrame >= 11) {
                        if (bonusFrame > 13) {
                            bonusFrame = 11;
                        }
                        g.drawImage(ringImages[(bonusFrame - 1) % 10], 90,
                                121, Graphics.TOP | Graphics.HCENTER);
                    }
                    // The bonus timer drops by one every 16 ticks, so a timer of 20 lasts about
                    // 320 frames. Reaching 0 resets the drop for the next bonus.
                    if (animTick % 16 == 0) {
                        timer--;
                    }
                    if (timer <= 0) {
                        bonusActive = false;
                        bonusFrame = 0;
                        bonusY = -150;
                        timer = 0;
                    }
                }
                // All remaining types are drawn after the player, in front of it.
                if (zombieCount >= 1) {
                    for (int i = 0; i < zombieCount; i++) {
                        if (zombies[i].type == 0
                                || zombies[i].type == 1
                                || zombies[i].type == 2
                                || zombies[i].type == 6
                                || zombies[i].type == 7) {
                            zombies[i].draw(g);
                            zombies[i].update(g);
                        }
                    }

                }

                // Main shots are painted in every row. Side shots are painted only while double
                // shot lasts; it counts timer up each frame and clears rows [1] and [2] at 100.
                if (shooting) {
                    for (int i = 0; i < bullets.length; i++) {
                        if (bullets[i][0] != null) {
                            bullets[i][0].paint(g);
                        }
                    }
                    if (doubleShot) {
                        if (timer >= 100) {
                            timer = 0;
                            doubleShot = false;
                            for (int j = 0; j < bullets.length; j++) {
                                bullets[j][1] = null;
                                bullets[j][2] = null;
                            }
                        } else {
                            timer++;
                            for (int j = 0; j < bullets.length; j++) {
                                if (bullets[j][1] != null) {
                                    bullets[j][1].paint(g);
                                }
                                if (bullets[j][2] != null) {
                                    bullets[j][2].paint(g);
                                }
                            }
                        }
                    }
                }

                // Foreground overlays are drawn over the zombies and bullets.
                g.drawImage(homeBg, 176, 208, Graphics.BOTTOM | Graphics.RIGHT);
                g.drawImage(homeBgOverlay, 0, 208, Graphics.BOTTOM | Graphics.LEFT);
                // The message banner slides down 4 px per frame until it reaches at least 23 and
                // stays until messageTimer reaches 50. It then slides up 4 px per frame and clears
                // every message flag at 0.
                if (showMessage) {
                    g.setFont(Font.getFont(Font.FACE_SYSTEM,
                            Font.STYLE_BOLD, Font.SIZE_SMALL));
                    messageTimer++;

                    if (messageTimer >= 50) {
                        bannerY -= 4;
                        if (bannerY <= 0) {
                            messageTimer = 0;
                            bannerY = 0;
                            showMessage = false;
                            fragHint = false;
                            fraggedMsg = false;
                            showTutorial = false;
                        }
                    } else {
                        if (bannerY < 23) {
                            bannerY += 4;
                        }
                    }
                    // The tutorial text takes priority and hides both the bomb hint and the bomb
                    // message.
                    if (showTutorial) {
                        fraggedMsg = false;
                        g.setColor(0, 0, 0);
                        g.fillRect(0, bannerY, 176, 45);
                        g.setColor(255, 0, 0);
                        g.drawRect(0, bannerY - 1, 175, 46);
                        g.drawString("Some Zombies may need to", 88,
                                bannerY + 2, Graphics.TOP | Graphics.HCENTER);
                        g.drawString("be shot twice to kill 'em !", 88,
                                bannerY + 22, Graphics.TOP | Graphics.HCENTER);
                    }
                    if (fragHint && !showTutorial) {
                        g.setColor(0, 0, 0);
                        g.fillRect(0, bannerY, 176, 23);
                        g.setColor(255, 0, 0);
                        g.drawRect(0, bannerY - 1, 175, 24);
                        g.drawString("Press 7 to use Fragger Bomb", 88,
                                bannerY + 2, Graphics.TOP | Graphics.HCENTER);
                    }
                    if (fraggedMsg && !showTutorial) {
                        fragHint = false;
                        g.setColor(0, 0, 0);
                        g.fillRect(0, bannerY, 176, 22);
                        g.setColor(255, 0, 0);
                        g.drawRect(0, bannerY - 1, 175, 23);
                        g.drawString("Fragged 'em!", 88, bannerY + 2, Graphics.TOP | Graphics.HCENTER);
                    }
                }
                // The game-over banner runs only while neither the bonus nor a bomb request is
                // active. Its frames advance every other tick up to the last one, a red fill grows
                // above it, and bonusY moves 15 px per frame from 10. After 17 frames it passes
                // 258 and the ending text screen follows.
                if (!(bonusActive || fragRequested)) {
                    if (bannerShowing) {
                        if (animTick % 2 == 0 &&
                                bannerFrame < bannerImages.length - 1) {
                            bannerFrame++;
                        }

                        if (bannerFrame < bannerImages.length) {
                            g.drawImage(bannerImages[bannerFrame], 0, bonusY -
                                    30, Graphics.TOP | Graphics.LEFT);
                        }
                        g.setColor(0xdf0000);
                        g.fillRect(0, 0, 176, bonusY - 20);
                        bonusY += 15;
                        if (bonusY >= 250 + 8) {
                            bannerFrame = 0;
                            bannerShowing = false;
                            setScreen(7);
                        }
                    }

                }
                // HUD: the panel, the kill count, one icon per held bomb up to three, and the
                // bonus icon, which flickers once 10 or fewer timer units are left.
                g.drawImage(panelImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                g.setColor(0xffb700);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
                        Font.SIZE_SMALL));
                g.drawImage(MenuScreen.panelImage, 16, 5, Graphics.TOP | Graphics.LEFT);

                GameCanvas.fonts[2].drawString(g,
                        (new StringBuffer()).append("").append(kills)
                                .toString(), 46, 5, Graphics.TOP | Graphics.HCENTER, true);
                if (bombs.size() >= 1) {
                    g.drawImage(bulletImage, 120, 5, Graphics.TOP | Graphics.LEFT);
                }
                if (bombs.size() >= 2) {
                    g.drawImage(bulletImage, 128, 5, Graphics.TOP | Graphics.LEFT);
                }
                if (bombs.size() >= 3) {
                    g.drawImage(bulletImage, 136, 5, Graphics.TOP | Graphics.LEFT);
                }
                if (bonusActive) {
                    g.drawImage(blink2Image, 88, 6, Graphics.TOP | Graphics.HCENTER);
                    if (timer <= 10) {
                        if (drawCounter % 2 == 0) {
                            g.drawImage(blink1Image, 88, 6, Graphics.TOP | Graphics.HCENTER);
                        }
                    }
                }

                // A bomb kills every zombie in a non-null slot, counts each as a kill, and clears
                // the request.
                if (fragRequested) {
                    for (int i = 0; i < zombies.length; i++) {
                        if (zombies[i] != null) {
                            zombies[i].killed = true;
                            kills++;
                            zombies[i].hits = 0;
                            zombies[i].setupFrames();
                            fragRequested = false;
                        }
                    }
                }
                break;

            case 4:
                g.setColor(0, 0, 0);
                g.fillRect(0, 0, 176, 208);
                g.drawImage(MenuScreen.topBarImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                g.drawImage(MenuScreen.bottomBarImage, 0, 208, Graphics.BOTTOM | Graphics.LEFT);
                MenuScreen.paintMenu( g, menuItems);
                break;

            case 5:
                g.setColor(0xaffe90);
                g.drawString("LVELUP_PAGE", 176, 208, Graphics.TOP | Graphics.HCENTER);
                break;

            case 6:
                g.setColor(0xaffe90);
                g.drawString("GAMEOVER_PAGE", 176, 208, Graphics.TOP | Graphics.HCENTER);
                break;

            case 7:
                g.setColor(0, 0, 0);
                g.fillRect(0, 0, 176, 208);
                g.drawImage(MenuScreen.topBarImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                g.drawImage(MenuScreen.bottomBarImage, 0, 208, Graphics.BOTTOM | Graphics.LEFT);
                // Ending text by kills: up to 100, 101-200, 201-300, or more. The text is wrapped
                // again on every paint.
                if (kills <= 100) {
                    MenuScreen.wrapText( endingTexts[0], 150);
                    MenuScreen.wrappedText = GameCanvas.fonts[2]
                            .encode( endingTexts[0]);
                    MenuScreen.textLineOffsets = GameCanvas.fonts[2]
                            .breakLines(MenuScreen.wrappedText, 150);
                } else if (kills <= 200) {
                    MenuScreen.wrapText( endingTexts[1], 150);
                    MenuScreen.wrappedText = GameCanvas.fonts[2]
                            .encode( endingTexts[1]);
                    MenuScreen.textLineOffsets = GameCanvas.fonts[2]
                            .breakLines(MenuScreen.wrappedText, 150);
                } else if (kills <= 300) {
                    MenuScreen.wrapText( endingTexts[2], 150);
                    MenuScreen.wrappedText = GameCanvas.fonts[2]
                            .encode( endingTexts[2]);
                    MenuScreen.textLineOffsets = GameCanvas.fonts[2]
                            .breakLines(MenuScreen.wrappedText, 150);
                }

                else if (kills >= 301) {
                    MenuScreen.wrapText( endingTexts[3], 150);
                    MenuScreen.wrappedText = GameCanvas.fonts[2]
                            .encode( endingTexts[3]);
                    MenuScreen.textLineOffsets = GameCanvas.fonts[2]
                            .breakLines(MenuScreen.wrappedText, 150);
                }

                GameCanvas.fonts[2].drawText(g, MenuScreen.wrappedText,
                        MenuScreen.textLineOffsets, 88, 25, 0, 10, Graphics.TOP | Graphics.HCENTER, true);
                GameCanvas.fonts[2].drawString(g, (new StringBuffer()).append(
                        "Your Score: ").append(score).toString(), 88, 152, Graphics.TOP | Graphics.HCENTER,
                        true);
                GameCanvas.fonts[2].drawString(g, (new StringBuffer())
                        .append("KILLS: ").append(kills).toString(), 88, 170,
                        Graphics.TOP | Graphics.HCENTER, true);
                g.drawImage(MenuScreen.pressJoyImage, 88, 204, Graphics.BOTTOM | Graphics.HCENTER);
                break;

            case 8:
                g.setColor(0xaffe90);
                g.drawString("UWIN_PAGE", 88, 104, Graphics.TOP | Graphics.HCENTER);
                break;

            case 10:
                // Leaving play drops the background images; state 3 paint loads them again.
                homeBg = null;
                homeBgOverlay = null;
                treeImage = null;
                bgImage = null;
                panelImage = null;
                try {
                    if (gameOverImage == null) {
                        gameOverImage = Image
                                .createImage("/menu/game-over.png");
                    }
                } catch (Exception e) {

                }
                g.drawImage(gameOverImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                if (animTick % 7 != 0) {
                    g.drawImage(MenuScreen.pressJoyImage, 88, 205, Graphics.BOTTOM | Graphics.HCENTER);
                }
                break;
        }
    }

    /**
     * Box test with inclusive edges, so boxes that only touch count as overlapping: for example, a
     * box at x 0 of width 10 overlaps a box starting at x 10.
     */
    public final boolean rectsOverlap( int x1, int y1, int w1, int h1, int x2,
            int y2, int w2, int h2) {

        return x1 + w1 >= x2 && x1 <= x2 + w2 && y1 + h1 >= y2 && y1 <= y2 + h2;
    }

    /**
     * Sets state to the matching number. Screen 2 also wraps the story again at width 150 into
     * MenuScreen's text lines. Numbers without a case leave state unchanged.
     */
    public final void setScreen(int screen) {
        switch (screen) {
            case 0:
                state = 0;
                return;

            case 1:
                state = 1;
                return;

            case 2:
                state = 2;

                if (MenuScreen.pageText == null) {
                    MenuScreen.pageText = new Vector();
                }

                MenuScreen.pageText = MenuScreen
                        .wrapText( "A virus has turned the population of Les Angeles into killer zombies ! You were part of a special forces squad deployed to contain the situation. But all your buddies got killed and the zombies are closing in on you ! There's no way out, and if the zombies want a piece of you, they're gonna have to work real hard to get it !",
                                        150);
                MenuScreen.setTextLines(MenuScreen.pageText, 120);
                return;
            case 3:
                state = 3;
                return;

            case 4:
                state = 4;
                return;

            case 5:
                state = 5;
                return;

            case 6:
                state = 6;
                return;

            case 7:
                state = 7;
                return;

            case 8:
                state = 8;
                return;

            case 9:
                state = 9;
                break;

            case 10:
                state = 10;
                return;
        }

    }
}
