/*
 * Stores the gift audio switch in SharedPreferences, reading as true when no value has been saved.
 */
package io.wondrous.sns.broadcast.settingsMenu

import android.content.SharedPreferences

import io.wondrous.sns.preference.BooleanPreference

class BroadcastGiftAudioPreference(
        preferences: SharedPreferences
) : BooleanPreference(preferences, PREF_KEY_GIFT_AUDIO, true)

private const val PREF_KEY_GIFT_AUDIO = "PREF_KEY_GIFT_AUDIO"
