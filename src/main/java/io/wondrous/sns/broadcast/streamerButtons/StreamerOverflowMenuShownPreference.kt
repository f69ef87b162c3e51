/*
 * Persists whether the non-battle overflow menu has been opened since its items last grew.
 */
package io.wondrous.sns.broadcast.streamerButtons

import android.content.SharedPreferences
import io.wondrous.sns.preference.BooleanPreference

class StreamerOverflowMenuShownPreference(preferences: SharedPreferences) :
    BooleanPreference(preferences, "PREF_KEY_STREAMERS_OVERFLOW_MENU_SHOWN")
