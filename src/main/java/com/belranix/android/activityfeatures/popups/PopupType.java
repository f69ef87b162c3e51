package com.belranix.android.activityfeatures.popups;

/**
 * The popups the popup manager may show on the main screens, in the order it tries them.
 */
public enum PopupType {
    NEW_MARKET_VERSION_AVAILABLE,
    RATE_5_STARS,
    DAILY_TAKEOVER,
    LOCATION_WARNING;

    /** The rank the popup manager sorts by, lowest first: the order above. */
    public int priority() {
        return ordinal();
    }
}
