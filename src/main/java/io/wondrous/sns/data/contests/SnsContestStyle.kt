package io.wondrous.sns.data.contests

import androidx.annotation.ColorInt

/**
 * How a contest looks: its banner and logo, its site, the colours of its leaderboard and of a
 * position's outline, and how many top positions count as winners.
 */
data class SnsContestStyle(
    val bannerImageUrl: String?,
    val logoImageUrl: String?,
    val siteUrl: String?,
    @ColorInt val primaryColor: Int,
    @ColorInt val secondaryColor: Int,
    @ColorInt val positionStrokeColor: Int,
    val winners: Int,
    @ColorInt val textColor: Int,
    /** -1 when the contest gives none. */
    @ColorInt val tertiaryColor: Int
)
