/*
 * Checks the rules without a running round. A font with every glyph 5 wide drives the
 * line-breaking cases, and a Records table is filled and then split by a middle score. The
 * hall-of-fame parser gets a two-entry answer and the empty answer.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The rules under the jobs: line breaking, the top five, the hall of fame answer and sound off.
 */
public class RulesTest {

    /**
     * Every width is 5, so a limit of 20 holds exactly four characters.
     */
    private static BitmapFont fiveWide() {
        byte[] width = new byte[MenuScreen.charCodes.length];
        java.util.Arrays.fill(width, (byte) 5);
        return new BitmapFont(null, 9, 5, MenuScreen.charCodes, width, width, null, null, 176, 208);
    }

    @Test
    public void linesBreakAtTheLastSpaceThatFitsAndAtEveryCaret() {
        BitmapFont font = fiveWide();
        // "ab cd" would need 25, so the text breaks at each space and its lines start at 0, 3 and
        // 6.
        assertArrayEquals(new int[]{0, 3, 6}, font.breakLines(font.encode("ab cd ef"), 20));
        // Only the carets break here. The first caret, at 5, starts a line at 6, and the second,
        // at 6, starts one at 7, so the middle line is empty.
        assertArrayEquals(new int[]{0, 6, 7}, font.breakLines(font.encode("aa bb^^cc"), 100));
        // "abcdefgh" needs 40 and has no space to break at, so it stays whole and "ij" starts at
        // 9.
        assertArrayEquals("a long word stands alone", new int[]{0, 9},
                font.breakLines(font.encode("abcdefgh ij"), 20));
    }

    @Test
    public void aScoreTakesItsPlaceAmongTheFiveAndPushesTheRestDown() {
        Records records = new Records();
        assertEquals("nothing beats an empty table's 0", -1, records.findRank(0));
        int[] scores = {50, 40, 30, 20, 10};
        for (int i = 0; i < scores.length; i++) {
            records.insert(records.findRank(scores[i]), scores[i], "p" + i);
        }
        assertArrayEquals(scores, records.scores);
        // 10 ties the lowest entry of a full table and gets no rank.
        assertEquals(-1, records.findRank(10));
        assertEquals(0, records.findRank(60));

        // 35 ranks 2, between 40 and 30. The rows below shift down, and p4 with 10 falls out.
        records.insert(records.findRank(35), 35, "mid");
        assertArrayEquals(new int[]{50, 40, 35, 30, 20}, records.scores);
        assertArrayEquals(new String[]{"p0", "p1", "mid", "p2", "p3"}, records.names);
    }

    @Test
    public void theHallOfFameAnswerFillsTheTablesOrLeavesThePlaceholders() {
        MenuScreen.parseScores("ann~~50~~bob~~40~~\n");
        assertTrue(MenuScreen.scoresLoaded);
        assertEquals("ann", MenuScreen.playerNames[0]);
        assertEquals("40", MenuScreen.playerScores[1]);
        assertEquals("empty", MenuScreen.playerNames[2]);

        MenuScreen.scoresLoaded = false;
        MenuScreen.parseScores("null~~null");
        assertTrue(MenuScreen.scoresLoaded);
        assertEquals("empty", MenuScreen.playerNames[0]);
        assertEquals("--", MenuScreen.playerScores[0]);
    }

    @Test
    public void withSoundOffNothingIsPlayed() {
        Sound sound = new Sound(new String[]{"/intro.wav"}, new String[]{"audio/x-wav"});
        sound.enabled = false;
        sound.play(0, 1);
        assertNull(sound.player);
    }
}
