/*
 * Exercises three companion calls on period strings: parseOrNull into a years, months and days
 * triple, getPeriodInMonths, and formatPeriod. The cases fix the parser's rules: letters in either
 * case, weeks turned into days, and a sign before P that applies to every unit. Null comes back
 * for text with no units, a time part or no P, and for numbers past int range. Failed parsing
 * gives zero months or an empty label.
 */
package sns.time;

import static org.junit.Assert.*;

import android.content.Context;

import com.meetme.util.sns.R;

import org.junit.Test;

import testsupport.FakeStrings;

/** ISO-8601 periods of subscriptions and offers ("P1M", "P1Y"): parsing, months and the per-unit label. */
public class SimplePeriodTest {

    /**
     * No week label is set, so P1W has to resolve to the day label.
     */
    private final FakeStrings strings = new FakeStrings()
            .put(R.string.sns_time_per_year, "/year")
            .put(R.string.sns_time_per_month, "/month")
            .put(R.string.sns_time_per_day, "/day");

    private final Context context = strings.context();

    @Test
    public void parsesYearsMonthsAndDays() {
        assertEquals(new SimplePeriod(1, 2, 3), SimplePeriod.Companion.parseOrNull("P1Y2M3D"));
        assertEquals(new SimplePeriod(0, 1, 0), SimplePeriod.Companion.parseOrNull("p1m"));
    }

    @Test
    public void weeksFoldIntoDays() {
        // One week is 7 days, and 7 plus 2 gives 9.
        assertEquals(new SimplePeriod(0, 0, 9), SimplePeriod.Companion.parseOrNull("P1W2D"));
    }

    @Test
    public void leadingMinusFlipsEveryUnit() {
        // The leading minus negates each unit, so -2M flips to +2 while 1Y becomes -1.
        assertEquals(new SimplePeriod(-1, 2, 0), SimplePeriod.Companion.parseOrNull("-P1Y-2M"));
    }

    @Test
    public void periodWithoutUnitsOrWithTimePartIsRejected() {
        assertNull(SimplePeriod.Companion.parseOrNull("P"));
        assertNull(SimplePeriod.Companion.parseOrNull("-P"));
        // A time part after T is refused even though hours are a valid unit in the standard.
        assertNull(SimplePeriod.Companion.parseOrNull("PT1H"));
        // Text without the P designator is refused.
        assertNull(SimplePeriod.Companion.parseOrNull("1M"));
    }

    @Test
    public void numbersOutsideIntRangeAreRejected() {
        // 99,999,999,999 is past Integer.MAX_VALUE (2,147,483,647).
        assertNull(SimplePeriod.Companion.parseOrNull("P99999999999D"));
        // 400,000,000 fits in an int, but at 7 days each it is 2,800,000,000, so the week
        // conversion is range-checked too.
        assertNull(SimplePeriod.Companion.parseOrNull("P400000000W"));
    }

    @Test
    public void monthsIncludeYearsAndIgnoreDays() {
        // 1 Y is 12 months, and adding 2 gives 14; the 5 days add nothing.
        assertEquals(14, SimplePeriod.Companion.getPeriodInMonths("P1Y2M5D"));
    }

    @Test
    public void unparsableTextHasNoMonths() {
        assertEquals(0, SimplePeriod.Companion.getPeriodInMonths("monthly"));
    }

    @Test
    public void largestPositiveUnitPicksTheLabel() {
        // Years are positive here, so the year label wins over the 6 months.
        assertEquals("/year", SimplePeriod.Companion.formatPeriod(context, "P1Y6M"));
        assertEquals("/month", SimplePeriod.Companion.formatPeriod(context, "P1M"));
        // P1W becomes 7 days, the only positive unit, so it gets the day label.
        assertEquals("/day", SimplePeriod.Companion.formatPeriod(context, "P1W"));
    }

    @Test
    public void zeroNegativeOrInvalidPeriodHasNoLabel() {
        assertEquals("", SimplePeriod.Companion.formatPeriod(context, "P0D"));
        // -P1M is -1 month, so no unit is positive and there is no label.
        assertEquals("", SimplePeriod.Companion.formatPeriod(context, "-P1M"));
        assertEquals("", SimplePeriod.Companion.formatPeriod(context, "soon"));
    }
}
