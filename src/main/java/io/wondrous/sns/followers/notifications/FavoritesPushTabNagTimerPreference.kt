package io.wondrous.sns.followers.notifications

import android.content.SharedPreferences

import io.wondrous.sns.util.SnsClock

/**
 * A specific preference for handling whether push tab nag card was hidden or not
 * */
class FavoritesPushTabNagTimerPreference(
        preferences: SharedPreferences,
        snsClock: SnsClock,
        userId: String) :
        FavoritesPushNagTimerPreference(
                preferences,
                snsClock,
                userId,
                "favorites_push_tab_nag_timer_preference"
        )
