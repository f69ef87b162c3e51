/*
 * Keeps an integer in the injected SharedPreferences under a fixed key, starting from a default of
 * 0; the key name marks it as the video chat tooltip's shown count.
 */
package io.wondrous.sns.videocalling

import android.content.SharedPreferences

import io.wondrous.sns.preference.IntegerPreference

import javax.inject.Inject

class VideoChatTooltipPreference @Inject constructor(preferences: SharedPreferences) :
    IntegerPreference(
        preferences,
        KEY_VIDEO_CHAT_TOOLTIP_TIMES_SHOWN,
        DEFAULT_VALUE
    ) {

    companion object {
        private const val KEY_VIDEO_CHAT_TOOLTIP_TIMES_SHOWN = "key_video_chat_tooltip_shown_count"
        private const val DEFAULT_VALUE = 0
    }
}
