/*
 * An enemy that walks in from one of eight screen edges toward the player at the centre. It dies
 * when a bullet flying in its own direction overlaps it, plays a death strip, and then comes back
 * on a new random path. ZombieGame creates each zombie with its slot index and calls draw and then
 * update once per frame on the play screen. update reads the shared bullet grid and adds to the
 * game's score and kills. When a walker touches the player it either dies at once, if the bonus is
 * active, or starts the game-over banner.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.mobile2win.j2me.animation.AnimatedSprite;

final class Zombie extends AnimatedSprite {

    /**
     * Walking direction 0-7, which also picks the start edge; a bullet hits this zombie only when
     * the bullet's dir equals this value.
     */
    byte type;
    /**
     * Counts diagonal moves so the vertical step happens only on every second one.
     */
    byte walkStep;
    byte deadTimer;
    /**
     * 0 dies from one hit and 1 needs two; the value is also the row of zombieFrames that is
     * drawn.
     */
    byte variant;
    /**
     * This zombie's slot in game.zombies; overlapsOtherZombie skips it.
     */
    byte index;
    /**
     * Hits taken by a variant 1 zombie; reaching 2 kills it.
     */
    byte hits;
    byte deadState;
    boolean killed;
    /**
     * Set when the death strip has finished; the zombie waits off-screen until resetPosition
     * brings it back.
     */
    boolean respawnPending;
    /**
     * Set once this zombie's box touches the player's area; cleared again by resetPosition and on
     * respawn.
     */
    boolean hitBase;
    int startX;
    int startY;
    private final ZombieGame game;

    /**
     * game and type must be assigned before resetPosition, which reads both. resetPosition also
     * clears killed and hits, so setupFrames here always picks the walking strip.
     */
    public Zombie(ZombieGame game, byte type,
            boolean killed, byte variant, byte hits, byte mode, byte index) {

        this.game = game;
        this.type = type;
        this.killed = killed;
        this.variant = variant;
        this.hits = hits;
        this.index = index;
        resetPosition();
        setupFrames();
    }

    /**
     * Chooses the strip for the current life state: the looping walking strip
     * zombieFrames[variant][type], or the death strip, which plays once with shorter delays. Both
     * strips hold four 13x25 frames side by side at x 0, 13, 26 and 39, and frame restarts at 0.
     */
    public final void setupFrames() {

        try {
            if (!killed) {
                image = ZombieGame.zombieFrames[variant][type];
                deadState = 0;
                loop = true;
            } else {
                image = ZombieGame.deadZombieImages[2];
                deadState = 1;
                loop = false;
            }
        } catch (Exception ex) {
            System.out.println(new StringBuffer().append("inside zombieKilled  ")
                    .append(ex).toString());
        }
        screenHeight = 208;
        screenWidth = 176;

        playMode = 1;
        frameX = new int[]
                {
                 0, 13, 26, 39};
        frameY = new int[]
                {
                 0, 0, 0, 0};
        frameHeight = new int[]
                {
                 25, 25, 25, 25
                };
        frameWidth = new int[]
                {
                 13, 13, 13, 13};
        if (!killed) {
            frameDelay = new int[]
                    {
                     3, 3, 3, 3};

        } else {
            frameDelay = new int[]
                    {
                     2, 2, 1, 1
                    };
        }
        frame = 0;
        setFrameCount(4);
    }

    /**
     * Runs one frame of behaviour after the inherited animate call, in this order: finishing
     * death, timed respawn, walking, bullet hits, then the player-contact check.
     */
    public final void update(Graphics g) {

        super.animate();
        if (killed) {
            // the death animation has finished: respawn with a new direction
            if (frame >= 3) {
                // The last death frame is held while the zombie is recycled.
                frame = 3;
                tick = 5;
                deadTimer++;
                // Stage sets the next variant. At stage 3 draws 5-9 out of 0-9 give a two-hit
                // zombie (half), at stage 4 draws 3-9 (seven in ten), and at stage 5 every zombie
                // is two-hit. Earlier stages keep the current variant.
                if (game.stage == 3) {
                    game.random = new Random();
                    variant = (byte) Math.abs(game.random.nextInt() % 10);
                    if (variant < 5) {
                        variant = 0;
                    } else {
                        variant = 1;
                    }
                } else if (game.stage == 4) {
                    game.random = new Random();
                    variant = (byte) Math.abs(game.random.nextInt() % 10);
                    if (variant < 3) {
                        variant = 0;
                    } else {
                        variant = 1;
                    }
                } else if (game.stage == 5) {
                    variant = 1;
                }
                game.random = new Random();
                type = (byte) Math.abs(game.random.nextInt() % 8);
                frame = 0;

                // The zombie is parked at 1000 until the respawn delay passes. setupFrames must
                // follow killed = false so that the walking strip is restored.
                killed = false;
                respawnPending = true;
                posX = 1000;
                posY = 1000;
                setupFrames();
                hitBase = false;
                deadTimer = 0;
            }
        }
        // The delay is tied to animTick. At stage 2 the zombie returns on the next tick that is a
        // multiple of 20, so within 20 frames.
        if (respawnPending && game.animTick % (10 + game.stage * 5) == 0) {
            resetPosition();
            respawnPending = false;
        }
        // Walkers move only on ticks that are multiples of the first frame delay, which is 3 while
        // walking; dying zombies do not move.
        if (tick % frameDelay[0] == 0 && !killed && deadState == 0) {

            // Types 0 and 4 move up and down, and 2 and 6 move right and left. Odd types move
            // diagonally at half the vertical rate: for example, type 1 at speed 2 goes 4 px right
            // and 2 px up over two moves.
            switch (type) {
                case 0:
                    posY -= speedY;
                    break;

                case 1:
                    walkStep++;
                    if (walkStep % 2 == 0) {
                        posY -= speedY;
                    }
                    posX += speedX;
                    break;

                case 2:
                    posX += speedX;
                    break;

                case 3:
                    walkStep++;
                    if (walkStep % 2 == 0) {
                        posY += speedY;
                    }
                    posX += speedX;
                    break;

                case 4:
                    posY += speedY;
                    break;

                case 5:
                    walkStep++;
                    if (walkStep % 2 == 0) {
                        posY += speedY;
                    }
                    posX -= speedX;
                    break;

                case 6:
                    posX -= speedX;
                    break;

                case 7:
                    walkStep++;
                    if (walkStep % 2 == 0) {
                        posY -= speedY;
                    }
                    posX -= speedX;
                    break;

            }
        }
        // Every slot of the 6x3 bullet grid is tried. A hit counts only while the zombie is
        // roughly on screen (x -30 to 196, y -30 to 228) and only for bullets flying in this
        // zombie's direction. The zombie's box uses the 13 px frame width and the zombie image
        // height.
        for (int i = 0; i < game.bullets.length; i++) {
            for (int j = 0; j < 3; j++) {
                if (!killed && game.bullets[i][j] != null &&
                        posX > -30 && posX < 196 && posY > -30 && posY < 228 &&
                        game.bullets[i][j].dir == type &&
                        game.rectsOverlap(posX, posY,
                                frameWidth[0], ZombieGame.zombieFrames[0][0]
                                        .getHeight(),
                                game.bullets[i][j].posX, game.bullets[i][j].posY,
                                ZombieGame.bulletImages[0][1].getWidth(),
                                ZombieGame.bulletImages[0][1].getHeight())) {
                    // A two-hit zombie counts the hit and absorbs the bullet. A one-hit zombie
                    // dies at once, scoring 10 and one kill.
                    if (variant == 1) {
                        hits++;
                        game.bullets[i][j].posX = 1000;
                        game.bullets[i][j].hit = true;

                    } else {
                        hits = 0;
                        killed = true;
                        game.score += 10;
                        setupFrames();
                        game.bullets[i][j].hit = true;
                        game.bullets[i][j].posX = 1000;
                        game.kills++;
                    }
                    // This is the second hit on a two-hit zombie and causes the same kill as
                    // above. A one-hit zombie has its hits reset to 0, so it never reaches this
                    // check.
                    if (hits == 2) {
                        killed = true;
                        game.score += 10;
                        setupFrames();
                        game.bullets[i][j].hit = true;
                        game.bullets[i][j].posX = 1000;
                        game.kills++;
                    }
                }
            }

        }
        // Each group of types uses its own box against the player's area. That area is centred on
        // x 90 with the width of userImages[0] and starts between y 86 and 95, so a walker
        // arriving from any side triggers at the player's edge.
        if (type == 4) {
            if (!hitBase &&
                    game.rectsOverlap(posX, posY, 13, 10,
                            90 - ZombieGame.userImages[0].getWidth() / 2,
                            91,
                            ZombieGame.userImages[0].getWidth(),
                            15)) {
                hitBase = true;
            }
        } else if (type == 5 || type == 6 || type == 7) {
            if (!hitBase &&
                    game.rectsOverlap(posX + 4, posY, 5, 35,
                            90 - ZombieGame.userImages[0].getWidth() / 2,
                            86,
                            ZombieGame.userImages[0].getWidth() - 5,
                            20)) {
                hitBase = true;
            }
        } else if (type == 0) {
            if (!hitBase &&
                    game.rectsOverlap(posX, posY + 7, 13, 7,
                            90 - ZombieGame.userImages[0].getWidth() / 2,
                            95,
                            ZombieGame.userImages[0].getWidth(),
                            15)) {
                hitBase = true;
            }
        } else if (type == 1 || type == 2 || type == 3) {
            if (!hitBase &&
                    game.rectsOverlap(posX, posY, 4, 15,
                            90 - ZombieGame.userImages[0].getWidth() / 2,
                            86,
                            ZombieGame.userImages[0].getWidth(),
                            15)) {
                hitBase = true;
            }
        }
        // While the bonus is active, touching the player kills the zombie, counting a kill but
        // adding no score. Otherwise the first contact loads the three banner frames, places the
        // banner at y 10 and sets bannerShowing. This blocks firing and makes ZombieGame run the
        // game-over sequence.
        if (hitBase) {
            if (game.bonusActive && !killed) {
                hits = 0;
                killed = true;
                setupFrames();
                game.kills++;
            } else {
                if (!game.bonusActive && !game.bannerShowing && !killed) {
                    game.bannerFrame = 0;
                    game.bonusY = 10;
                    try {
                        for (int i = 0; i < ZombieGame.bannerImages.length; i++) {
                            ZombieGame.bannerImages[i] =
                                    Image
                                            .createImage(new StringBuffer().append(
                                                    "/user/b").append(i).append(
                                                    ".png").toString());
                        }
                    } catch (Exception se) {
                        System.out.println(new StringBuffer().append(
                                "Exception ").append(se).toString());
                    }
                    game.bannerShowing = true;
                }
            }
        }
    }

    /**
     * Puts the zombie at its type's start point on or just outside the screen edge and revives it.
     * Speed is 2 px per move up to stage 3 and 3 px after that.
     */
    public final void resetPosition() {

        switch (type) {
            case 0:
                startX = 84;
                startY = 207;
                break;

            case 1:
                startX = -20;
                startY = 138;
                break;

            case 2:
                startX = -10;
                startY = 90;
                break;

            case 3:
                startX = -10;
                startY = 50;
                break;

            case 4:
                startX = 86;
                startY = -10;
                break;

            case 5:
                startX = 178;
                startY = 45;
                break;

            case 6:
                startX = 175;
                startY = 90;
                break;

            case 7:
                startX = 178;
                startY = 140;
                break;
        }
        if (game.stage <= 3) {
            speedX = 2;
            speedY = 2;
        } else {
            speedX = 3;
            speedY = 3;
        }

        posX = startX;
        posY = startY;
        killed = false;
        hitBase = false;
        hits = 0;
        // If the start point collides with another zombie, the zombie is pushed once further out
        // along its entry side, for example type 0 from (84,207) to (84,232). The new spot is not
        // checked again.
        if (overlapsOtherZombie()) {
            switch (type) {
                case 0:
                    posY += 25;
                    return;

                case 1:
                    posX -= 10;
                    return;

                case 2:
                    posX -= 15;
                    return;

                case 3:
                    posX -= 15;
                    posY -= 15;
                    return;

                case 4:
                    posY -= 25;
                    return;

                case 5:
                    posX += 15;
                    posY -= 15;
                    return;

                case 6:
                    posX += 15;
                    return;

                case 7:
                    posX += 15;
                    posY += 15;
                    break;

            }

        }
    }

    /**
     * Compares a 19x35 box at this position with the same box for every other non-null zombie
     * among the first zombieCount slots, and stops at the first overlap.
     */
    public final boolean overlapsOtherZombie() {
        boolean overlaps = false;
        for (int i = 0; i < game.zombieCount; i++) {
            if (index != i && game.zombies[i] != null &&
                    game.rectsOverlap(posX, posY, 19, 35, game.zombies[i].posX,
                            game.zombies[i].posY, 19, 35)) {
                overlaps = true;
                break;
            }
        }

        return overlaps;
    }
}
