/*
 * Gson model of a video call returned by the start and update call endpoints, each field bound to
 * the JSON key of the same name.
 */
package io.wondrous.sns.api.tmg.videocall.response

import com.google.gson.annotations.SerializedName

data class TmgVideoCallResponse(
    @field:SerializedName("state") val state: String,
    @field:SerializedName("channelName") val channelName: String,
    @field:SerializedName("calleeId") val calleeId: String,
    @field:SerializedName("callerId") val callerId: String,
    @field:SerializedName("streamClientId") val streamClientId: StreamClientId
)
