/*
 * Stored boolean flag for the video call chat callout. It uses the base class's default when
 * unset.
 */
package io.wondrous.sns.videocalling

import android.content.SharedPreferences

import io.wondrous.sns.preference.BooleanPreference

import javax.inject.Inject

class VideoCallChatCalloutPreference @Inject constructor(
    preferences: SharedPreferences
) : BooleanPreference(preferences, "key_video_call_chat_callout_last_seen")
