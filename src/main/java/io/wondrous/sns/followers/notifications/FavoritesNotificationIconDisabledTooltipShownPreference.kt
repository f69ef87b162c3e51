/*
 * Persists a per-user boolean through BooleanPreference, keying it with the user ID appended so
 * each account keeps its own value.
 */
package io.wondrous.sns.followers.notifications

import android.content.SharedPreferences

import io.wondrous.sns.preference.BooleanPreference

class FavoritesNotificationIconDisabledTooltipShownPreference(preferences: SharedPreferences, userId: String) :
    BooleanPreference(preferences, "favorites_push_notification_icon_disabled_tooltip_preference_$userId")
