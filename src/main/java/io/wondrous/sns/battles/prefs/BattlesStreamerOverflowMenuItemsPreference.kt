package io.wondrous.sns.battles.prefs

import android.content.SharedPreferences
import io.wondrous.sns.preference.StringListPreference

/**
 * Key string must stay fixed or previously stored item lists vanish.
 */
class BattlesStreamerOverflowMenuItemsPreference(preferences: SharedPreferences) :
    StringListPreference(preferences, "PREF_KEY_BATTLES_STREAMER_OVERFLOW_MENU_ITEMS")
