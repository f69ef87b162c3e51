/*
 * Holds styling for winner rows across a whole leaderboard; NONE has zero winners and zero colours
 * and is a shared default exposed to Java as a static field.
 */
package io.wondrous.sns.leaderboard.fragment.model

import androidx.annotation.ColorInt
import kotlin.jvm.JvmField

data class LeaderboardStyle(
        val winnersCount: Int,
        @ColorInt val winnerBgColor: Int,
        @ColorInt val winnerDividerColor: Int
) {
    companion object {
        @JvmField
        val NONE = LeaderboardStyle(0, 0, 0)
    }
}
