/*
 * Wraps the given SharedPreferences in a BooleanPreference under one fixed key, passing true.
 */
package io.wondrous.sns.broadcast.settingsMenu

import android.content.SharedPreferences

import io.wondrous.sns.preference.BooleanPreference

class BroadcastHeartsVisibilityPreference(preferences: SharedPreferences) :
        BooleanPreference(preferences, "PREF_KEY_HEARTS_VISIBILITY", true)
