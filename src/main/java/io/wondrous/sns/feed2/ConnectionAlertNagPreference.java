package io.wondrous.sns.feed2;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import io.wondrous.sns.preference.LongPreference;

public class ConnectionAlertNagPreference extends LongPreference {

    public static final String PREFS_KEY_DATA_USAGE_NAG = "data_nag_for_live";

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms.
     */
    public static final long DELAY_DATA_USAGE_NAG = (long) 24 * 60 * 60 * 1000; // once a day

    public ConnectionAlertNagPreference(@NonNull SharedPreferences preferences) {
        super(preferences, PREFS_KEY_DATA_USAGE_NAG);
    }

    /**
     * Check if nag should be displayed.
     * @return {@code true} if the nag is eligible to be displayed
     */
    public boolean isEligibleToShow() {
        // Eligible once a full day has passed since the stored time. Example: stored 1,000 means
        // eligible from 86,401,000.
        return (get() + DELAY_DATA_USAGE_NAG) <= System.currentTimeMillis();
    }

    /**
     * Stores the current time, which starts the next one-day wait.
     */
    public void onNagAccepted() {
        set(System.currentTimeMillis());
    }
}
