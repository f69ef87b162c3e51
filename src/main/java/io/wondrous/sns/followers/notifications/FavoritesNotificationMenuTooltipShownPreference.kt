/*
 * Persists a per-user boolean through BooleanPreference, keying it with the user ID appended so
 * each account keeps its own value.
 */
package io.wondrous.sns.followers.notifications

import android.content.SharedPreferences

import io.wondrous.sns.preference.BooleanPreference

class FavoritesNotificationMenuTooltipShownPreference(preferences: SharedPreferences, userId: String) :
    BooleanPreference(preferences, "following_push_notification_menu_tooltip_preference_$userId")
