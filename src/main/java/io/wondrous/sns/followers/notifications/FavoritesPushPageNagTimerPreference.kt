package io.wondrous.sns.followers.notifications

import android.content.SharedPreferences

import unnamed.Clock

/**
 * A specific preference for handling whether push page nag card was hidden or not
 * */
class FavoritesPushPageNagTimerPreference(
        preferences: SharedPreferences,
        snsClock: Clock,
        userId: String) :
        FavoritesPushNagTimerPreference(
                preferences,
                snsClock,
                userId,
                "favorites_push_page_nag_timer_preference"
        )
