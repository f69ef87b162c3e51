package io.wondrous.sns.api.tmg.battles.response

import com.google.gson.annotations.SerializedName

/**
 * The broadcaster token of the battle channel; expiration is in epoch milliseconds.
 */
data class TmgChallengerStreamClientResponse(
    @SerializedName("token")
    val token: String? = null,
    @SerializedName("channel")
    val channel: String? = null,
    @SerializedName("expiration")
    val expiration: Long? = null
)
