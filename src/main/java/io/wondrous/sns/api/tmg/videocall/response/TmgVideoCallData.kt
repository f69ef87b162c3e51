package io.wondrous.sns.api.tmg.videocall.response

import com.google.gson.annotations.SerializedName

/**
 * A video call: its state, channel and the two users with their stream client ids. The token lets
 * the current user join the channel; tokenExpiration is in epoch milliseconds.
 */
data class TmgVideoCallData(
    @field:SerializedName("state") val state: String,
    @field:SerializedName("channelName") val channelName: String,
    @field:SerializedName("calleeId") val calleeId: String,
    @field:SerializedName("callerId") val callerId: String,
    @field:SerializedName("streamClientId") val streamClientId: StreamClientId?,
    @field:SerializedName("token") val token: String? = null,
    @field:SerializedName("tokenExpiration") val tokenExpiration: Long? = null,
    @field:SerializedName("publicKey") val publicKey: String? = null
)
