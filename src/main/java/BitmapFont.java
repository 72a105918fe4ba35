/*
 * Lays out and draws text with a font cut from one image. encode turns a string into glyph
 * indexes, breakLines splits those indexes into lines that fit a width, and drawText or drawString
 * hands each line to drawGlyphs. Each glyph is drawn by clipping to its advance-by-height cell and
 * drawing the whole image shifted so that the glyph's (u, v) corner lands at the pen. The clip
 * band from setClip is state kept between calls, and each glyph resets the Graphics clip to that
 * band or to the full screen before narrowing it.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A bitmap font. Text is encoded as glyph indexes into charCodes, with SPACE for a space or any
 * character the font lacks and BREAK for '^', which forces a line break.
 */
final class BitmapFont {

    /**
     * Both markers are negative, so they never clash with a real glyph index; width() treats any
     * negative value as a space.
     */
    static final byte SPACE = -1;
    static final byte BREAK = -2;

    private final Image image;
    private final int lineHeight;
    private final int spaceWidth;
    private final byte[] charCodes;
    private final byte[] advance;
    private final byte[] height;
    private final int[] u;
    private final int[] v;
    private final int screenWidth;
    private final int screenHeight;
    private int clipX;
    private int clipY;
    private int clipWidth;
    private int clipHeight;

    BitmapFont(Image image, int lineHeight, int spaceWidth, byte[] charCodes, byte[] advance,
            byte[] height, int[] u, int[] v, int screenWidth, int screenHeight) {
        this.image = image;
        this.lineHeight = lineHeight;
        this.spaceWidth = spaceWidth;
        this.charCodes = charCodes;
        this.advance = advance;
        this.height = height;
        this.u = u;
        this.v = v;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        // Until setClip is called again, drawing with wholeScreen false is clipped to the full
        // screen as well.
        setClip(0, 0, screenWidth, screenHeight);
    }

    final byte[] encode(String text) {
        byte[] glyphs = new byte[text.length()];
        for (int i = 0; i < glyphs.length; i++) {
            char c = text.charAt(i);
            // A '^' that charCodes holds is still overwritten below by its glyph index. With
            // charCodes {'A','B'}, "A^B" becomes {0, -2, 1}.
            glyphs[i] = c == '^' ? BREAK : SPACE;
            for (int j = 0; j < charCodes.length; j++) {
                if (charCodes[j] == c) {
                    glyphs[i] = (byte) j;
                    break;
                }
            }
        }
        return glyphs;
    }

    private int width(byte glyph) {
        return glyph < 0 ? spaceWidth : advance[glyph];
    }

    /**
     * Returns where each line starts: a line ends at a BREAK, or at its last space before it
     * would grow wider than width. A word wider than width stands alone on its line.
     */
    final int[] breakLines(byte[] text, int width) {
        Vector starts = new Vector();
        starts.addElement(new Integer(0));
        int lineStart = 0;
        int lineWidth = 0;
        // lastSpace is checked against lineStart below, so a space from an earlier line is never
        // used as a break point.
        int lastSpace = -1;
        for (int i = 0; i < text.length; i++) {
            if (text[i] == BREAK) {
                lineStart = i + 1;
                starts.addElement(new Integer(lineStart));
                lineWidth = 0;
                lastSpace = -1;
                continue;
            }
            // A space's width is counted but never causes a break itself, so trailing spaces may
            // run past width; drawGlyphs trims them.
            lineWidth += width(text[i]);
            if (text[i] == SPACE) {
                lastSpace = i;
            } else if (lineWidth > width && lastSpace >= lineStart) {
                lineStart = lastSpace + 1;
                starts.addElement(new Integer(lineStart));
                lineWidth = 0;
                // Re-measures the part of the word already passed, so the new line's width
                // includes it.
                for (int j = lineStart; j <= i; j++) {
                    lineWidth += width(text[j]);
                }
                lastSpace = -1;
            }
        }
        // The first start is always 0, so even empty text yields one line.
        int[] lines = new int[starts.size()];
        for (int i = 0; i < lines.length; i++) {
            lines[i] = ((Integer) starts.elementAt(i)).intValue();
        }
        return lines;
    }

    /**
     * Draws the lines from firstLine on, one every lineStep pixels down from y.
     */
    final void drawText(Graphics g, byte[] text, int[] lines, int x, int y, int firstLine,
            int lineStep, int anchor, boolean wholeScreen) {
        for (int i = firstLine; i < lines.length; i++) {
            // A line runs up to the next line's start, so a BREAK ending it is included and then
            // trimmed by drawGlyphs.
            int end = i + 1 < lines.length ? lines[i + 1] : text.length;
            drawGlyphs(g, text, lines[i], end, x, y + (i - firstLine) * lineStep, anchor,
                    wholeScreen);
        }
    }

    final void drawString(Graphics g, String text, int x, int y, int anchor,
            boolean wholeScreen) {
        byte[] glyphs = encode(text);
        drawGlyphs(g, glyphs, 0, glyphs.length, x, y, anchor, wholeScreen);
    }

    /**
     * The band that drawing keeps to when wholeScreen is false.
     */
    final void setClip(int x, int y, int width, int height) {
        clipX = x;
        clipY = y;
        clipWidth = width;
        clipHeight = height;
    }

    private void drawGlyphs(Graphics g, byte[] text, int start, int end, int x, int y,
            int anchor, boolean wholeScreen) {
        // Spaces and the break at the end of a line take no room.
        while (end > start && text[end - 1] < 0) {
            end--;
        }
        // The width is taken after trimming, so trailing spaces do not shift centred or
        // right-aligned text.
        int lineWidth = 0;
        for (int i = start; i < end; i++) {
            lineWidth += width(text[i]);
        }
        if ((anchor & Graphics.HCENTER) != 0) {
            x -= lineWidth / 2;
        } else if ((anchor & Graphics.RIGHT) != 0) {
            x -= lineWidth;
        }
        if ((anchor & Graphics.VCENTER) != 0) {
            // Vertical anchoring uses the font's lineHeight, not the heights of the glyphs in the
            // line.
            y -= lineHeight / 2;
        } else if ((anchor & Graphics.BOTTOM) != 0) {
            y -= lineHeight;
        }
        for (int i = start; i < end; i++) {
            byte glyph = text[i];
            if (glyph >= 0) {
                // clipRect intersects with the current clip. Without this reset, each glyph's cell
                // would be cut by the previous glyph's cell, and nothing after the first glyph
                // would show.
                resetClip(g, wholeScreen);
                g.clipRect(x, y, advance[glyph], height[glyph]);
                g.drawImage(image, x - u[glyph], y - v[glyph], Graphics.TOP | Graphics.LEFT);
            }
            // The pen also advances for spaces, which draw nothing.
            x += width(glyph);
        }
        // Leaves the Graphics clip at the band or the full screen for whatever is drawn next.
        resetClip(g, wholeScreen);
    }

    private void resetClip(Graphics g, boolean wholeScreen) {
        if (wholeScreen) {
            g.setClip(0, 0, screenWidth, screenHeight);
        } else {
            g.setClip(clipX, clipY, clipWidth, clipHeight);
        }
    }
}
