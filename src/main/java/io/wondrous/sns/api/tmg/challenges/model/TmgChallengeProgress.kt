package io.wondrous.sns.api.tmg.challenges.model

import com.google.gson.annotations.SerializedName

/**
 * A user's progress on one challenge: the amount reached, and its [status] ("active", "completed"
 * or "claimed").
 */
data class TmgChallengeProgress(
    @SerializedName("challengeId") val challengeId: String,
    @SerializedName("progressAmount") val progressAmount: Long,
    @SerializedName("status") val status: String?
)
