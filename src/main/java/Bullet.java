/*
 * A single shot fired from the player's gun in one of eight directions, moved and drawn by paint
 * once per frame. ZombieGame creates bullets when it handles the fire key and calls paint from its
 * play-screen drawing. Zombie.update reads posX, posY and dir, and sets hit on a bullet that
 * struck a zombie. A spent bullet is retired by setting hit and moving it to 1000, far outside the
 * 176x208 screen; its slot is left filled.
 */
import javax.microedition.lcdui.Graphics;

final class Bullet {

    /**
     * Top-left corner of the bullet head image; 1000 parks the bullet off-screen.
     */
    int posX;
    int posY;
    /**
     * Number of frames painted since launch; the muzzle trail shows only while this is below 4.
     */
    int animFrame;
    /**
     * Position of the muzzle trail, copied from the launch point by placeAtGun and parked at 1000
     * after four frames.
     */
    int trailX;
    int trailY;
    /**
     * Flight direction 0-7: the same index as the gun's aimIndex and as the Zombie type this
     * bullet can hit.
     */
    byte dir;
    byte frameIndex;
    boolean hit;
    private final ZombieGame game;

    /**
     * A bullet along the current aim starts at the gun muzzle. Any other direction, as used for
     * the side shots of double shot, starts at its placeNearTarget point.
     */
    public Bullet(ZombieGame game, byte dir, byte slot) {

        this.game = game;
        frameIndex = 0;
        this.dir = dir;
        if (dir == game.aimIndex) {
            placeAtGun();
        } else {
            placeNearTarget();
        }
    }

    public final void paint(Graphics g) {
        // Only a live bullet that has not passed x -10 is drawn and moved. A bullet that has hit
        // something or crossed the left edge goes to the bounds check at the end.
        if (!hit && posX > -10) {
            g.drawImage(ZombieGame.bulletImages[dir][1], posX, posY, Graphics.TOP | Graphics.LEFT);
            // The trail flickers: during the first four frames it is drawn only on even animTick
            // values.
            if (animFrame < 4) {
                if (game.animTick % 2 == 0) {
                    g.drawImage(ZombieGame.bulletImages[dir][frameIndex],
                            trailX, trailY, Graphics.TOP | Graphics.LEFT);
                }
            } else if (animFrame >= 4) {
                trailX = 1000;
                trailY = 1000;
            }
            animFrame++;
            // Straight directions move 16 px per frame, and diagonals move 16 px across and 8 px
            // vertically. For example, direction 1 launched from the gun point (67,109) is at
            // (51,117) after one frame.
            switch (dir) {
                case 0:
                    posY += 16;
                    break;

                case 1:
                    posY += 8;
                    posX -= 16;
                    break;

                case 2:
                    posX -= 16;
                    break;

                case 3:
                    posY -= 8;
                    posX -= 16;
                    break;

                case 4:
                    posY -= 16;
                    break;

                case 5:
                    posY -= 8;
                    posX += 16;
                    break;

                case 6:
                    posX += 16;
                    break;

                case 7:
                    posY += 8;
                    posX += 16;
                    break;
            }
            // a hit on the bonus element grants its power-up
            if (!game.spawnReady &&
                    game.rectsOverlap(game.laneX[game.laneIndex],
                            game.laneY[game.laneIndex],
                            9, 16, posX, posY,
                            ZombieGame.bulletImages[0][1].getWidth(),
                            ZombieGame.bulletImages[0][1].getHeight())) {
                // This test runs only while spawnReady is false, which is when a bonus element
                // sits on screen at laneX/laneY[laneIndex] with a 9x16 box. Hitting it scores 50,
                // hides it and sets spawnReady so ZombieGame may spawn the next one. The bullet is
                // then retired.
                game.score += 50;
                hit = true;
                game.elementHidden = true;
                game.spawnReady = true;
                posX = 1000;
                posY = 1000;
                // Type 0 starts the bonus, whose timer ZombieGame counts down from 20. Type 1
                // starts double shot, which ZombieGame counts up in the same timer field, so timer
                // is reset to 0 here.
                if (game.elementType == 0) {
                    game.timer = 20;
                    game.bonusActive = true;
                    return;
                }
                if (game.elementType == 1) {
                    game.timer = 0;
                    game.doubleShot = true;
                    return;
                }
                // Type 2 stores a bomb; when this is the only bomb held, the bomb hint banner is
                // raised as well.
                if (game.elementType == 2) {
                    game.bombItem = new Byte(game.elementType);
                    game.bombs.addElement(game.bombItem);
                    if (game.bombs.size() == 1) {
                        game.fragHint = true;
                        game.showMessage = true;
                        return;
                    }
                }
            }
        } else if (posX <= -10 || posX >= 186 || posY >= 210 + 8 || posY <= -10) {
            animFrame = 0;
            posX = 1000;
            posY = 1000;
        }
    }

    /**
     * Launch points at the gun muzzle for each direction around the player, who is drawn centred
     * at (90,86). The trail starts at the same spot.
     */
    public final void placeAtGun() {

        switch (dir) {
            case 0:
                posX = 83;
                posY = 116;
                break;

            case 1:
                posX = 67;
                posY = 109;
                break;

            case 2:
                posX = 62;
                posY = 96;
                break;

            case 3:
                posX = 70;
                posY = 90;
                break;

            case 4:
                posX = 89;
                posY = 76;
                break;

            case 5:
                posX = 102;
                posY = 89;
                break;

            case 6:
                posX = 102;
                posY = 100;
                break;

            case 7:
                posX = 100;
                posY = 108;
                break;

        }
        trailX = posX;
        trailY = posY;
    }

    /**
     * Alternative launch offsets used by the constructor for any direction off the current aim,
     * and applied again to the aimIndex - 1 side shot of double shot. The trail position is left
     * as it was.
     */
    public final void placeNearTarget() {

        switch (dir) {
            case 0:
                posX = 78;
                posY = 113;
                return;

            case 1:
                posX = 65;
                posY = 103;
                return;

            case 2:
                posX = 70;
                posY = 96;
                return;

            case 3:
                posX = 72;
                posY = 92;
                return;

            case 4:
                posX = 93;
                posY = 86;
                return;

            case 5:
                posX = 102;
                posY = 91;
                return;

            case 6:
                posX = 102;
                posY = 104;
                return;

            case 7:
                posX = 90;
                posY = 108;
                break;

        }
    }

    /**
     * Launch offsets for the aimIndex + 1 side shot of double shot; they replace the position the
     * constructor gave it.
     */
    public final void placeFarSide() {

        switch (dir) {
            case 0:
                posX = 90;
                posY = 116;
                return;

            case 1:
                posX = 77;
                posY = 107;
                return;

            case 2:
                posX = 62;
                posY = 104;
                return;

            case 3:
                posX = 68;
                posY = 94;
                return;

            case 4:
                posX = 80;
                posY = 86;
                return;

            case 5:
                posX = 94;
                posY = 86;
                return;

            case 6:
                posX = 100;
                posY = 96;
                return;

            case 7:
                posX = 98;
                posY = 104;
                break;

        }
    }
}
