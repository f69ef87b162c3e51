/*
 * Checks toSuffix, which turns a count into a short form with a magnitude suffix read from string
 * resources. By default it keeps one decimal place and truncates, and optional arguments set the
 * number of decimal places and the rounding mode.
 */
package io.wondrous.sns.util;

import static org.junit.Assert.*;

import android.content.Context;

import java.math.RoundingMode;

import org.junit.Rule;
import org.junit.Test;

import sns.common.ui.R;

import testsupport.FakeStrings;
import testsupport.UsLocale;

/** Large counts shown as "1.5K", "2M", ... (contest progress, diamonds, viewers). */
public class LongNumberFormatterTest {

    /**
     * The fake context answers each suffix's resource id with these letters, so the expected
     * strings don't depend on the app's translations.
     */
    private final FakeStrings strings = new FakeStrings()
            .put(R.string.sns_thousand_short_uppercase, "K")
            .put(R.string.sns_million_short_uppercase, "M")
            .put(R.string.sns_billion_short_uppercase, "B")
            .put(R.string.sns_trillion_short_uppercase, "T")
            .put(R.string.sns_quadrillion_short_uppercase, "Q");

    private final Context context = strings.context();

    @Rule
    public final UsLocale usLocale = new UsLocale();

    @Test
    public void underAThousandIsThePlainNumber() {
        assertEquals("999", LongNumberFormatterKt.toSuffix(999L, context));
        // Negative values stay plain numbers here, even below -1000.
        assertEquals("-5000", LongNumberFormatterKt.toSuffix(-5000L, context));
    }

    @Test
    public void thousandsGetKWithOneDecimal() {
        assertEquals("1.5K", LongNumberFormatterKt.toSuffix(1_500L, context));
        assertEquals("1K", LongNumberFormatterKt.toSuffix(1_000L, context));
    }

    @Test
    public void defaultRoundingTruncates() {
        // 999,999 is 999.999K, and truncating to one decimal gives 999.9K, not a rounded-up
        // 1000.0K or 1M.
        assertEquals("999.9K", LongNumberFormatterKt.toSuffix(999_999L, context));
    }

    @Test
    public void eachMagnitudeHasItsSuffix() {
        assertEquals("1M", LongNumberFormatterKt.toSuffix(1_000_000L, context));
        assertEquals("2.5B", LongNumberFormatterKt.toSuffix(2_500_000_000L, context));
        assertEquals("3T", LongNumberFormatterKt.toSuffix(3_000_000_000_000L, context));
        assertEquals("4.2Q", LongNumberFormatterKt.toSuffix(4_200_000_000_000_000L, context));
    }

    @Test
    public void decimalPlacesAndRoundingModeAreHonoured() {
        assertEquals("1K", LongNumberFormatterKt.toSuffix(1_999L, context, 0));
        // With zero decimals, 1,999 truncates 1.999 to 1K, while 1,950 with HALF_UP rounds 1.95 up
        // to 2K.
        assertEquals("2K", LongNumberFormatterKt.toSuffix(1_950L, context, 0, RoundingMode.HALF_UP));
        assertEquals("1.23M", LongNumberFormatterKt.toSuffix(1_234_567L, context, 2));
    }
}
