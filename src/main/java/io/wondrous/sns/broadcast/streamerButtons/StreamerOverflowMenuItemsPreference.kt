/*
 * Stores the last seen list of non-battle overflow menu items under a fixed preferences key.
 */
package io.wondrous.sns.broadcast.streamerButtons

import android.content.SharedPreferences
import io.wondrous.sns.preference.StringListPreference

class StreamerOverflowMenuItemsPreference(preferences: SharedPreferences) :
    StringListPreference(preferences, "PREF_KEY_STREAMERS_OVERFLOW_MENU_ITEMS")
