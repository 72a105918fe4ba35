// Stand-in for the animation library that Zombie extends, which no registry serves: a small
// working replacement with only the members the game uses.
package com.mobile2win.j2me.animation;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A sprite cut from one image: frame i is the region frameX[i], frameY[i], frameWidth[i] x
 * frameHeight[i], shown for frameDelay[i] ticks.
 */
public class AnimatedSprite {

    protected Image image;
    protected boolean loop;
    protected int playMode;
    protected int screenWidth;
    protected int screenHeight;
    protected int[] frameX;
    protected int[] frameY;
    protected int[] frameWidth;
    protected int[] frameHeight;
    protected int[] frameDelay;
    protected int frameCount;
    protected int frame;
    protected int tick;
    public int posX;
    public int posY;
    protected int speedX;
    protected int speedY;

    public void setFrameCount(int count) {
        frameCount = count;
    }

    /**
     * Counts one tick and moves to the next frame once the current frame's delay has passed; the
     * last frame loops back to the first when loop is set and is held when not.
     */
    public void animate() {
        tick++;
        if (tick >= frameDelay[frame]) {
            tick = 0;
            if (frame < frameCount - 1) {
                frame++;
            } else if (loop) {
                frame = 0;
            }
        }
    }

    public void draw(Graphics g) {
        g.drawRegion(image, frameX[frame], frameY[frame], frameWidth[frame],
                frameHeight[frame], Sprite.TRANS_NONE, posX, posY, Graphics.TOP | Graphics.LEFT);
    }
}
