/*
 * Holds the colour ints for one leaderboard row and exposes the first tertiary colour on its own.
 */
package io.wondrous.sns.leaderboard.fragment.model

import androidx.annotation.ColorInt

data class LeaderboardItemStyle(
        @ColorInt val textColor: Int,
        @ColorInt val primaryColor: Int,
        @ColorInt val secondaryColor: Int,
        val tertiaryColors: List<Int>
) {
    @field:ColorInt
    val tertiaryColor: Int

    init {
        // An empty list throws IllegalArgumentException here, so first() below never fails.
        require(!tertiaryColors.isEmpty())
        tertiaryColor = tertiaryColors.first()
    }
}
