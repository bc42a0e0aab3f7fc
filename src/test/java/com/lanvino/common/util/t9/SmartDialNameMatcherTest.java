/*
 * Tests keypad matching of a digit query against names, numbers and softphone addresses: names
 * match only at word starts, possibly across consecutive words, and matches are reported as
 * character ranges of the shown text.
 */
package com.lanvino.common.util.t9;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmartDialNameMatcherTest {

    @Test
    public void nameMatchesWordPrefixesSpelledOnKeypad() {
        SmartDialNameMatcher m = new SmartDialNameMatcher("76484"); // s m i t h
        assertTrue(m.matchesName("John Smith"));
        // The range 5 to 10 covers Smith in John Smith, end exclusive.
        assertEquals(Arrays.asList(new SmartDialMatchPosition(5, 10)), m.getMatchPositions());
    }

    @Test
    public void nameMatchesAcrossConsecutiveWords() {
        SmartDialNameMatcher m = new SmartDialNameMatcher("576"); // j + sm
        assertTrue(m.matchesName("John Smith"));
        // The query splits: 5 matches the J of John (0 to 1) and 76 the Sm of Smith (5 to 7).
        assertEquals(Arrays.asList(new SmartDialMatchPosition(0, 1), new SmartDialMatchPosition(5, 7)),
                m.getMatchPositions());
    }

    @Test
    public void nameDoesNotMatchInsideAWord() {
        SmartDialNameMatcher m = new SmartDialNameMatcher("6484"); // m i t h, not a word start
        assertFalse(m.matchesName("John Smith"));
        assertTrue(m.getMatchPositions().isEmpty());
    }

    @Test
    public void lettersInQueryAreMappedToKeys() {
        // Query letters are mapped to their keys, and ö still matches the key of o.
        assertTrue(new SmartDialNameMatcher("jo").matchesName("Jöhn"));
    }

    @Test
    public void numberMatchIgnoresSeparatorsAndReportsShownRange() {
        SmartDialNameMatcher m = new SmartDialNameMatcher("1234");
        SmartDialMatchPosition p = m.matchesNumber("(555) 123-4567");
        assertNotNull(p);
        // Digits skip separators, so 1234 maps to the range 6 to 11, which shows as 123-4 in the
        // formatted number.
        assertEquals(6, p.start);
        assertEquals(11, p.end);
        assertNull(m.matchesNumber("555 999"));
    }

    @Test
    public void softphoneMatchesUserPartOnKeypad() {
        SmartDialNameMatcher m = new SmartDialNameMatcher("2255"); // a l l ... "alice" -> 25423
        // 2255 finds no match in bob's address, while 25423 spells alice on the keypad and
        // matches.
        assertNull(m.matchesSoftphone("bob@example.com"));
        assertNotNull(new SmartDialNameMatcher("25423").matchesSoftphone("alice@example.com"));
    }
}
