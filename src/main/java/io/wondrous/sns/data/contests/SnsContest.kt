/*
 * Describes a contest and answers time and position questions from its end time and sweet-spot
 * list.
 */
package io.wondrous.sns.data.contests

import kotlin.math.max

data class SnsContest(
    val id: String,
    val name: String,
    val networks: List<String> = emptyList(),
    val startTimeMs: Long,
    val endTimeMs: Long,
    val timeLeftToShowTimerMs: Long,
    val streamMinStartPosition: Int,
    val userType: SnsContestUserType,
    val style: SnsContestStyle,
    val awards: List<SnsContestAward> = emptyList(),
    val state: SnsContestState = SnsContestState.CREATED,
    val sweetSpotPositions: List<Int> = emptyList(),
    val showPlacementInMode: SnsContestPlacementInMode = SnsContestPlacementInMode.ALL
) {

    /**
     * Active only while the end time lies ahead; at currentTime equal to endTimeMs the remainder
     * is 0, so false.
     */
    fun isActive(currentTime: Long) = remainingTimeMs(currentTime) > 0

    /**
     * A null position gives false.
     */
    fun isSweetSpot(position: Int?) = position?.let { sweetSpotPositions.contains(it) } == true

    /**
     * Clamped at zero: end 1000, now 1500 gives 0, not -500.
     */
    fun remainingTimeMs(currentTime: Long) = max(0L, endTimeMs - currentTime)
}
