/*
 * Checks the challenge time-left formatter against a fake string context. Each format string
 * echoes its arguments, as in "hm[%s, %s]", so an assertion shows both the resource chosen and the
 * numbers that filled it. Each test sets an end time relative to the current clock. The test
 * expects only the largest unit or units left to be kept, and an end time already passed to give
 * the completed string.
 */
package io.wondrous.sns.challenges.utils;

import static org.junit.Assert.*;

import android.content.Context;

import org.junit.Test;

import sns.challenges.R;

import testsupport.FakeStrings;

/** The time left on a challenge: only the largest unit(s) left, then "completed". */
public class UtilsTest {

    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private final FakeStrings strings = new FakeStrings()
            .put(sns.common.ui.R.string.sns_completed, "completed")
            .put(R.string.sns_challenges_time_left_days, "days[%s]")
            .put(R.string.sns_challenges_time_left_hours_and_minutes, "hm[%s, %s]")
            .put(R.string.sns_challenges_time_left_hours, "hours[%s]")
            .put(R.string.sns_challenges_time_left_minutes, "minutes[%s]")
            .put(R.string.sns_challenges_time_left_seconds, "seconds[%s]");

    private final Context context = strings.context();

    /** Half a second of slack, so the time the formatter reads a moment later stays in the same second. */
    private String left(long ms) {
        return Utils.INSTANCE.formatTime(context, System.currentTimeMillis() + ms + SECOND / 2).toString();
    }

    @Test
    public void aDayOrMoreShowsDaysOnly() {
        // Two days and three hours gives "days[2]": the three hours are dropped.
        assertEquals("days[2]", left(2 * DAY + 3 * HOUR));
    }

    @Test
    public void hoursWithMinutesShowBoth() {
        // 1 h 5 min 30 s gives "hm[1, 5]": both hours and minutes show, and the 30 s are dropped.
        assertEquals("hm[1, 5]", left(HOUR + 5 * MINUTE + 30 * SECOND));
    }

    @Test
    public void wholeHoursShowHoursOnly() {
        // With no whole minutes past the two hours, the hours-only string is expected rather than
        // "hm[2, 0]".
        assertEquals("hours[2]", left(2 * HOUR + 10 * SECOND));
    }

    @Test
    public void underAnHourShowsMinutes() {
        assertEquals("minutes[5]", left(5 * MINUTE + 30 * SECOND));
    }

    @Test
    public void underAMinuteShowsSeconds() {
        // 30 s plus the half-second slack is still read as 30 whole seconds.
        assertEquals("seconds[30]", left(30 * SECOND));
    }

    @Test
    public void pastEndIsCompleted() {
        // No slack is needed here: a later read of the clock only lies further past the end time.
        assertEquals("completed", Utils.INSTANCE.formatTime(context, System.currentTimeMillis() - 5 * SECOND).toString());
    }
}
