package io.wondrous.sns.api.tmg.match.request

import com.google.gson.annotations.SerializedName

/**
 * A first message to the match [userId].
 */
data class TmgMatchMessageRequest(
    @SerializedName("userId") val userId: String,
    @SerializedName("message") val message: String,
    @SerializedName("source") val source: String?
)
