package io.wondrous.sns.followers.notifications

import android.content.SharedPreferences

import io.wondrous.sns.util.SnsClock

/**
 * A specific preference for handling whether push page nag card was hidden or not
 * */
class FavoritesPushPageNagTimerPreference(
        preferences: SharedPreferences,
        snsClock: SnsClock,
        userId: String) :
        FavoritesPushNagTimerPreference(
                preferences,
                snsClock,
                userId,
                "favorites_push_page_nag_timer_preference"
        )
