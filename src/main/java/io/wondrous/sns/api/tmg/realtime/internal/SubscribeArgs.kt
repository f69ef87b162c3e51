/*
 * Arguments that name one channel, which Gson writes under the "channel" key.
 */
package io.wondrous.sns.api.tmg.realtime.internal

import com.google.gson.annotations.SerializedName

internal data class SubscribeArgs(
    @SerializedName("channel")
    val channelName: String
)
