/*
 * Immutable value carrying the single flag isPremiumUpsellEnabled, with data-class equality and
 * copy.
 */
package io.wondrous.sns.match.data

data class MatchLikesStreakDialogConfig(
    val isPremiumUpsellEnabled: Boolean
)
