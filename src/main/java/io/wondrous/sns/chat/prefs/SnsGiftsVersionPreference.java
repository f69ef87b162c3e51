/*
 * Wraps a string preference kept in the given SharedPreferences under a fixed gift ETag version
 * key.
 */
package io.wondrous.sns.chat.prefs;

import android.content.SharedPreferences;

import io.wondrous.sns.preference.StringPreference;

public class SnsGiftsVersionPreference extends StringPreference {
    public SnsGiftsVersionPreference(SharedPreferences prefs) {
        super(prefs, "PREF_KEY_GIFT_ETAG_VERSION", null);
    }
}
