/*
 * Holds one contestant's identity, photo, remaining time, badges and voting figures.
 */
package io.wondrous.sns.data.model.nextdate

import io.wondrous.sns.data.model.ProfilePhoto
import io.wondrous.sns.data.model.userids.TmgUserId

/**
 * dateMatch is a nullable Boolean, so a missing result stays distinct from false.
 */
data class SnsNextDateContestantData(
    @TmgUserId val userNetworkId: String,
    val streamClientId: Int,
    val timeLeftSeconds: Long,
    val firstName: String?,
    val fullName: String?,
    val image: ProfilePhoto,
    val dateMatch: Boolean?,
    val loveMeterRating: Float,
    val availableVotes: Int,
    val oneVoteInPercents: Float,
    val gameBadges: List<String>
)
