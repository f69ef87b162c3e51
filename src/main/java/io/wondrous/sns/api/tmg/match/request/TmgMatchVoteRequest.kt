package io.wondrous.sns.api.tmg.match.request

import com.google.gson.annotations.SerializedName

/**
 * A like ([interested] true) or a pass on [userId], sent with the candidate's [token].
 */
data class TmgMatchVoteRequest(
    @SerializedName("userId") val userId: String,
    @SerializedName("interested") val interested: Boolean,
    @SerializedName("token") val token: String,
    @SerializedName("source") val source: String?,
    @SerializedName("addToFavorites") val addToFavorites: Boolean?
)
