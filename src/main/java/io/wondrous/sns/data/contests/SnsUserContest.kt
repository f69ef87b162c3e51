package io.wondrous.sns.data.contests

/**
 * Where the user [userId] stands in [contest]: the [position] (null while unranked) and the
 * diamonds still needed to move up a place (null at the top or when unknown).
 */
data class SnsUserContest(
    val userId: String,
    val position: Int?,
    val diamondsToNextPosition: Long?,
    val contest: SnsContest
) {
    /** Whether the user's position is one of the contest's sweet spots. */
    val isSweetSpot: Boolean
        get() = contest.isSweetSpot(position)
}
