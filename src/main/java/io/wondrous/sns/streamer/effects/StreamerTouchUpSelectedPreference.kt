package io.wondrous.sns.streamer.effects

import android.content.SharedPreferences
import io.wondrous.sns.preference.BooleanPreference
import javax.inject.Inject

/**
 * Whether the streamer turned the touch-up (skin smoothing) effect on; off until they do.
 */
class StreamerTouchUpSelectedPreference @Inject constructor(
    preferences: SharedPreferences
) : BooleanPreference(preferences, "streamer.effects.touchup.selected", false)
