package io.wondrous.sns.api.tmg.toppicks.model

import com.google.gson.annotations.SerializedName

/**
 * A like of another user's answer, with an optional comment and where it was sent from.
 */
data class TmgTopPicksLikePayload(
    @SerializedName("answerId") val answerId: String,
    @SerializedName("userId") val userId: String,
    @SerializedName("comment") val comment: String?,
    @SerializedName("source") val source: String?
)
