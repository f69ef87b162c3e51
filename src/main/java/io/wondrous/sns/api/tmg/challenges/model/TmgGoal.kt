package io.wondrous.sns.api.tmg.challenges.model

import com.google.gson.annotations.SerializedName

/**
 * What a streamer's challenge asks for: an amount of a kind (gifts, diamonds, ...).
 */
data class TmgGoal(
    @SerializedName("type")
    val type: String,
    @SerializedName("amount")
    val amount: Int
)
