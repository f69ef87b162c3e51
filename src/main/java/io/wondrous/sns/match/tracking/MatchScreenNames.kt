/*
 * Compile-time string constants naming match screens, held in a companion object so they are read
 * through the class name.
 */
package io.wondrous.sns.match.tracking

class MatchScreenNames {
    companion object {
        const val LIKES = "likes"
        const val MATCHES = "matches"
        const val PLAY = "play"
        const val PENDING_LIKES_TOAST = "pending_likes_toast"
        const val PENDING_LIKES_INTERSTITIAL = "pending_likes_interstitial"
        const val MATCHES_WHILE_AWAY = "matches_while_away"
        const val GAME_STREAK_INTERSTITIAL = "match_game_streak_interstitial"
    }
}
