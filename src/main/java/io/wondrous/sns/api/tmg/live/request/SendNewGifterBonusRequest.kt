/*
 * Gson body for the first-time gifter bonus PUT; broadcastId is serialized as broadcast.
 */
package io.wondrous.sns.api.tmg.live.request

import com.google.gson.annotations.SerializedName

data class SendNewGifterBonusRequest(
    @SerializedName("destinationUser")
    val destinationUser: String,
    @SerializedName("broadcast")
    val broadcastId: String
)
