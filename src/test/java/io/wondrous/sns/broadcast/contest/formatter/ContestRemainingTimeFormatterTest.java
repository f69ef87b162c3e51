/*
 * Checks that the contest countdown formatter turns milliseconds left into text. It runs against a
 * fake string context that holds only the ended string, under a US locale rule. The cases cover
 * the hour form, the minute form and the ended text.
 */
package io.wondrous.sns.broadcast.contest.formatter;

import static org.junit.Assert.*;



import org.junit.Rule;
import org.junit.Test;

import sns.common.ui.R;

import testsupport.FakeStrings;
import testsupport.UsLocale;

/** The contest countdown: hh:mm:ss (the day branch needs DateUtils' runtime), then mm:ss, then ENDED. */
public class ContestRemainingTimeFormatterTest {

    private final FakeStrings strings = new FakeStrings()
            .put(R.string.sns_common_ended, "Ended");

    private final ContestRemainingTimeFormatter formatter = new ContestRemainingTimeFormatter(strings.context());

    @Rule
    public final UsLocale usLocale = new UsLocale();

    @Test
    public void hoursShowAsPaddedHoursMinutesSeconds() {
        // 3,725,000 ms is 3,725 s, which is 1 h (3,600 s) plus 2 min (120 s) plus 5 s, so each
        // unit is padded to two digits.
        assertEquals("01:02:05", formatter.format(3_725_000L).toString());
    }

    @Test
    public void underAnHourShowsMinutesAndSeconds() {
        assertEquals("02:00", formatter.format(120_000L).toString());
        assertEquals("00:09", formatter.format(9_000L).toString());
    }

    @Test
    public void nothingLeftShowsEndedUppercased() {
        // Half a second is expected to count as nothing left. The fake "Ended" string comes back
        // uppercased.
        assertEquals("ENDED", formatter.format(500L).toString());
    }
}
