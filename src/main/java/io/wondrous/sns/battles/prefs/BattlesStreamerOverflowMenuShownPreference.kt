package io.wondrous.sns.battles.prefs

import android.content.SharedPreferences
import io.wondrous.sns.preference.BooleanPreference

/**
 * Key string must stay fixed or the stored flag resets.
 */
class BattlesStreamerOverflowMenuShownPreference(preferences: SharedPreferences) :
    BooleanPreference(preferences, "PREF_KEY_BATTLES_STREAMER_OVERFLOW_MENU_SHOWN")
