package io.wondrous.sns.battles.prefs

import android.content.SharedPreferences
import io.wondrous.sns.preference.BooleanPreference

/**
 * Key lacks a VIEWER segment; keep it to read stored flags.
 */
class BattlesViewerOverflowMenuShownPreference(preferences: SharedPreferences) :
    BooleanPreference(preferences, "PREF_KEY_BATTLES_OVERFLOW_MENU_SHOWN")
