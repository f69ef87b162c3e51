package io.wondrous.sns.battles.prefs

import android.content.SharedPreferences
import io.wondrous.sns.preference.StringListPreference

/**
 * Key lacks a VIEWER segment; keep it to read stored lists.
 */
class BattlesViewerOverflowMenuItemsPreference(preferences: SharedPreferences) :
    StringListPreference(preferences, "PREF_KEY_BATTLES_OVERFLOW_MENU_ITEMS")
