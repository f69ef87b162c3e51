package io.wondrous.sns.chat.prefs

import android.content.SharedPreferences
import io.wondrous.sns.preference.LongPreference

/**
 * When (in milliseconds since the epoch) the decoration of gift messages in a new streamer's chat
 * ends; one value per user, not set until the decoration period starts.
 */
class SnsStreamerFirstGiftMessageDecorationEndTimePreference(
    preferences: SharedPreferences,
    userId: String
) : LongPreference(preferences, "streamer_first_gift_message_decoration_end_time_$userId")
