/*
 * Groups the nested likes settings for match experience, pending likes, streak dialog, premium and
 * locked state, plus two boost flags.
 */
package io.wondrous.sns.match.data

data class MatchLikesConfig(
    val matchExperience: MatchLikesTabMatchExperience,
    val pendingLikes: MatchPendingLikesConfig,
    val streakDialog: MatchLikesStreakDialogConfig,
    val premium: MatchLikesPremiumConfig,
    val locked: MatchLikesLockedConfig,
    val isBoostBadgeEnabled: Boolean,
    val isBoostEntryPointEnabled: Boolean,
)
