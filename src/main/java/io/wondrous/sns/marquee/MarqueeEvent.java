/*
 * Builds a logged event whose name joins a marquee label and an event label with " - " between
 * them. A static helper packs the required and actual item counts into a Bundle for the
 * not-enough-items case.
 */
package io.wondrous.sns.marquee;

import android.os.Bundle;

import androidx.annotation.StringDef;

import com.meetme.util.android.Bundles;
import com.meetme.util.Strings;

import io.wondrous.sns.logger.SnsLoggedEvent;

public class MarqueeEvent implements SnsLoggedEvent {

    /**
     * StringDef only steers lint checks, so any String still compiles where these annotations are
     * used.
     */
    @StringDef({MARQUEE_LIVE, MARQUEE_NEARBY})
    public @interface Marquee {};
    public static final String MARQUEE_LIVE = "Live Marquee";
    public static final String MARQUEE_NEARBY = "Nearby Marquee";

    @StringDef({EVENT_NOT_ENOUGH_ITEMS})
    public @interface Events {}
    public static final String EVENT_NOT_ENOUGH_ITEMS = "Not Enough Results to Display";

    private final String mEvent;

    public MarqueeEvent(@Marquee String marquee, @Events String events) {
        // The name is fixed here once, and getEventName returns it unchanged.
        this.mEvent = Strings.join(" - ",  marquee, events);
    }

    @Override
    public String getEventName() {
        return mEvent;
    }

    /**
     * Stores the threshold under minSize and the count actually on hand under size.
     */
    public static Bundle getNotEnoughBundle(int minSize, int size) {
        return Bundles.builder().put("minSize", minSize).put("size", size).build();
    }

}
