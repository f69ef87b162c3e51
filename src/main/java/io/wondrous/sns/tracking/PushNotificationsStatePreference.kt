/*
 * A boolean preference whose key embeds the user id, so each user keeps a separately stored
 * notifications state.
 */
package io.wondrous.sns.tracking

import android.content.SharedPreferences
import io.wondrous.sns.preference.BooleanPreference

class PushNotificationsStatePreference(preferences: SharedPreferences, userId: String) : BooleanPreference(
    preferences,
    "pref_key_are_notifications_enabled_$userId"
)
