package io.wondrous.sns.battles.prefs

import android.content.SharedPreferences
import io.wondrous.sns.preference.BooleanPreference

/**
 * Renaming this key string orphans values already saved under it.
 */
class BattlesGiftsIconsAnimatePreference(preferences: SharedPreferences) :
    BooleanPreference(preferences, "PREF_KEY_BATTLES_GIFT_ICON_ANIMATE")
