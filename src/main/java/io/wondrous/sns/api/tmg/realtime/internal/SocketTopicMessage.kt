/*
 * Gson-mapped envelope of type "publish" with a topic and an optional TopicEvent payload, which
 * defaults to null.
 */
package io.wondrous.sns.api.tmg.realtime.internal

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.realtime.TopicEvent

internal data class SocketTopicMessage(
    @SerializedName("topic")
    val topic: String,
    @SerializedName("message")
    val message: TopicEvent? = null
) : SocketEnvelopeMessage {
    companion object {
        const val TYPE = "publish"
    }
}
