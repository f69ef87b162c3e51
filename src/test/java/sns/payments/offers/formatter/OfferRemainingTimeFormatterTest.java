/*
 * Checks the offer countdown against fixed millisecond inputs in three cases: an unpadded hour
 * with two-digit minutes and seconds from one hour up, two-digit minutes and seconds below that,
 * and the ended text below one second, negatives included.
 */
package sns.payments.offers.formatter;

import static org.junit.Assert.*;


import org.junit.Test;

import sns.payments.offers.R;

import testsupport.FakeStrings;

/** The countdown shown on offers (OfferContentFragment, InStreamIconFragment). */
public class OfferRemainingTimeFormatterTest {

    /**
     * Only the ended text is set, and FakeStrings throws for any other id, so the digit cases pass
     * without reading another string.
     */
    private final FakeStrings strings = new FakeStrings()
            .put(R.string.sns_payment_offer_ended, "Ended");

    private final OfferRemainingTimeFormatter formatter = new OfferRemainingTimeFormatter(strings.context());

    @Test
    public void anHourOrMoreShowsHoursMinutesSeconds() {
        // 3,725,000 ms is 3,725 s, which is 1 h, 2 min and 5 s: the hour stays unpadded and the
        // rest take two digits.
        assertEquals("1:02:05", formatter.format(3_725_000L).toString());
    }

    @Test
    public void underAnHourShowsPaddedMinutesAndSeconds() {
        assertEquals("01:05", formatter.format(65_000L).toString());
        assertEquals("00:01", formatter.format(1_000L).toString());
        assertEquals("01:00", formatter.format(60_000L).toString());
    }

    @Test
    public void underOneSecondOrPastShowsEnded() {
        // 999 ms is just under the 1,000 ms that shows 00:01, so the boundary to ended is one
        // whole second.
        assertEquals("Ended", formatter.format(999L).toString());
        assertEquals("Ended", formatter.format(-5_000L).toString());
    }
}
