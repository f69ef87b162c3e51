package io.wondrous.sns.chat.prefs;

import android.content.SharedPreferences;

import io.wondrous.sns.preference.BooleanPreference;

/**
 * Whether the gifts icon of the chat input is still to be animated; set when a gift arrives to
 * draw attention to it, cleared once the user opened the gift menu.
 */
public class SnsGiftsIconAnimatePreference extends BooleanPreference {
    public SnsGiftsIconAnimatePreference(SharedPreferences prefs) {
        super(prefs, "PREF_KEY_GIFTS_ICON_ANIMATE", false);
    }
}
