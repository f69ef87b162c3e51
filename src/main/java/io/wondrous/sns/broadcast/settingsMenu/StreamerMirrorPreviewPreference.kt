/*
 * Stores whether the streamer preview is mirrored, reading as false when no value has been saved.
 */
package io.wondrous.sns.broadcast.settingsMenu

import android.content.SharedPreferences

import io.wondrous.sns.preference.BooleanPreference

class StreamerMirrorPreviewPreference(
        preferences: SharedPreferences
) : BooleanPreference(preferences, PREF_KEY_STREAM_MIRROR, false)

private const val PREF_KEY_STREAM_MIRROR = "PREF_KEY_STREAM_MIRROR"
