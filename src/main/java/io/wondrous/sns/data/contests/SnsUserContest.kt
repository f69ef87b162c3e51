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
)
