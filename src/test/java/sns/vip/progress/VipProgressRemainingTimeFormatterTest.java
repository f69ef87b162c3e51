/*
 * Checks the VIP countdown below one day. From an hour up it shows hours and minutes with the
 * seconds dropped, and below an hour it shows minutes and seconds, each put into the template's
 * %s. At zero it shows the ended text in capitals.
 */
package sns.vip.progress;

import static org.junit.Assert.*;

import org.junit.Rule;
import org.junit.Test;

import testsupport.FakeStrings;
import testsupport.UsLocale;

/** The VIP progress countdown under a day (the day branch needs DateUtils' runtime). */
public class VipProgressRemainingTimeFormatterTest {

    private final FakeStrings strings = new FakeStrings()
            .put(sns.common.ui.R.string.sns_common_ended, "Ended")
            .put(sns.vip.res.R.string.sns_vip_settings_remaining_time_countdown, "left %s");

    /**
     * Holds the locale in which the formatting and uppercasing run for each test.
     */
    @Rule
    public final UsLocale usLocale = new UsLocale();

    private final VipProgressRemainingTimeFormatter formatter = new VipProgressRemainingTimeFormatter(strings.context());

    @Test
    public void hoursShowHoursAndMinutesOnly() {
        // 3 h 5 min 20 s gives 03:05, so the remaining 20 s are dropped rather than shown.
        assertEquals("left 03:05", formatter.format(3 * 3_600_000L + 5 * 60_000L + 20_000L).toString());
    }

    @Test
    public void underAnHourShowsMinutesAndSeconds() {
        assertEquals("left 45:56", formatter.format(45 * 60_000L + 56_000L).toString());
        assertEquals("left 01:00", formatter.format(60_000L).toString());
    }

    @Test
    public void nothingLeftShowsEndedUppercased() {
        // The ended text is set as Ended and comes back uppercased, without the countdown
        // template.
        assertEquals("ENDED", formatter.format(0L).toString());
    }
}
