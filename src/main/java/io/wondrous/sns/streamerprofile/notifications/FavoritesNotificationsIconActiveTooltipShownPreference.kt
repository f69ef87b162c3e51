/*
 * Stores in SharedPreferences whether the favorites notifications icon tooltip has been shown,
 * under a fixed key.
 */
package io.wondrous.sns.streamerprofile.notifications

import android.content.SharedPreferences

import io.wondrous.sns.preference.BooleanPreference

class FavoritesNotificationsIconActiveTooltipShownPreference(preferences: SharedPreferences) : BooleanPreference(
    preferences,
    "profile_favorites_notifications_icon_active_tooltip_preference"
)
