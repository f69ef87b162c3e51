/*
 * Pins what StringUtils3's helpers return for fixed inputs: an int read as unsigned, MD5 as
 * lowercase hex, a failure for an unknown digest name, joining that drops null and empty items,
 * and count formatting with a cap and a lower bound.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

/** Counts on badges (BadgeTextView), guest stream ids and the battle tag list rely on these rules. */
public class StringUtils3Test {

    @Test
    public void unsignedIntKeepsHighBitAsPositive() {
        // 0x80000000 is Integer.MIN_VALUE, so its unsigned reading is 2^31, and -1 has all 32 bits
        // set, which gives 2^32 - 1.
        assertEquals("2147483648", StringUtils3.unsignedIntToString(0x80000000));
        assertEquals("4294967295", StringUtils3.unsignedIntToString(-1));
    }

    @Test
    public void md5IsLowercaseHexOfUtf8Bytes() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", StringUtils3.md5("abc"));
    }

    @Test(expected = RuntimeException.class)
    public void unknownDigestAlgorithmThrows() {
        StringUtils3.digest("abc", "NO-SUCH-ALGO");
    }

    @Test
    public void joinSkipsNullAndEmptyItemsWithoutDoubleDelimiter() {
        assertEquals("a,b", StringUtils3.join(",", "a", null, "", "b"));
    }

    @Test
    public void joinOfNoItemsIsEmpty() {
        assertEquals("", StringUtils3.join(","));
    }

    @Test
    public void countAboveCapShowsCapPlus() {
        assertEquals("99+", StringUtils3.formatCount(150, 99, 0));
    }

    @Test
    public void countAtOrBelowMinIsNull() {
        // A count of 3 with 3 as the third argument already gives null, so a count equal to that
        // bound is not shown.
        assertNull(StringUtils3.formatCount(3, 99, 3));
        assertNull(StringUtils3.formatCapped(0, 99));
    }

    @Test
    public void nonPositiveCapDisablesCapping() {
        assertEquals("150", StringUtils3.formatCount(150, 0, 0));
    }

    @Test
    public void countAtCapIsShownAsIs() {
        assertEquals("99", StringUtils3.formatCapped(99, 99));
    }
}
