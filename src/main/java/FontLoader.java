import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads a font table: a count of glyphs, then for each glyph its U, V, advance and height, all
 * as big-endian shorts.
 */
final class FontLoader {

    static short[][] load(String name) throws IOException {
        DataInputStream in = new DataInputStream(FontLoader.class.getResourceAsStream(name));
        short[][] table = new short[in.readShort()][4];
        for (int i = 0; i < table.length; i++) {
            for (int j = 0; j < 4; j++) {
                table[i][j] = in.readShort();
            }
        }
        in.close();
        return table;
    }
}
