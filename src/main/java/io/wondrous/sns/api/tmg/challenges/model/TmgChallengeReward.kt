package io.wondrous.sns.api.tmg.challenges.model

import com.google.gson.annotations.SerializedName

/**
 * What claiming a challenge's prize paid: [amount] of [currency].
 */
data class TmgChallengeReward(
    @SerializedName("currency") val currency: String,
    @SerializedName("amount") val amount: Long
)
