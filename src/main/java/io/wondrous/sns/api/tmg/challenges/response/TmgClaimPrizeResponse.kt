package io.wondrous.sns.api.tmg.challenges.response

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.challenges.model.TmgChallengeReward

/**
 * The rewards a claimed challenge prize paid, one per currency.
 */
data class TmgClaimPrizeResponse(
    @SerializedName("rewards") val rewards: List<TmgChallengeReward>
)
