package com.jalvivio.libcommonutil.util;

import android.app.Application;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Text widths count a CJK character as two; a text wider than the limit gets the range to cut.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StringUtilsTest {

    @Test
    public void byteLengthCountsWideCharactersTwice() {
        assertEquals(4, StringUtils.getByteLength("ab\u4e2d"));
        assertEquals(0, StringUtils.getByteLength(""));
    }

    @Test
    public void truncateRangeCutsTheExcessAroundThePosition() {
        assertArrayEquals(new int[]{0, 0}, StringUtils.getTruncateRange("abcd", 3, 4));
        // excess 2 covered before pos: cut backwards from pos
        assertArrayEquals(new int[]{2, 4}, StringUtils.getTruncateRange("abcd", 3, 2));
        // excess 3 not covered by the prefix up to pos 0: cut from the start
        assertArrayEquals(new int[]{0, 3}, StringUtils.getTruncateRange("abcd", 0, 1));
        // a wide character is cut whole
        assertArrayEquals(new int[]{1, 2}, StringUtils.getTruncateRange("a\u4e2db", 1, 2));
    }

    @Test
    public void trimAndNewlines() {
        assertEquals("", StringUtils.trimOrEmpty("   "));
        assertEquals("a b", StringUtils.trimOrEmpty(" a b "));
        assertEquals("a\nb\nc", StringUtils.normalizeNewlines("a\r\nb\rc"));
    }
}
