/*
 * Stored boolean switch for airbrush in video calls. It has its own preferences key and is on when
 * never set.
 */
package io.wondrous.sns.videocalling

import android.content.SharedPreferences

import io.wondrous.sns.preference.BooleanPreference

import javax.inject.Inject

class VideoCallAirbrushEnabledPreference @Inject constructor(
    preferences: SharedPreferences
) : BooleanPreference(preferences, "videocall.airbrush.enabled", DEFAULT_ENABLED) {

    companion object {
        private const val DEFAULT_ENABLED = true
    }
}
