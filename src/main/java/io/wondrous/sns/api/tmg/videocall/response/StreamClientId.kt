package io.wondrous.sns.api.tmg.videocall.response

import com.google.gson.annotations.SerializedName

/**
 * The stream client ids of the caller and the callee in a video call channel.
 */
data class StreamClientId(
    @field:SerializedName("caller") val caller: Int,
    @field:SerializedName("callee") val callee: Int
)
