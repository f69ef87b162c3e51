/*
 * Gson-mapped envelope message of type "suback" that carries a single required topic.
 */
package io.wondrous.sns.api.tmg.realtime.internal

import com.google.gson.annotations.SerializedName

internal data class SocketSubscribeAckMessage(
    @SerializedName("topic")
    val topic: String
) : SocketEnvelopeMessage {
    companion object {
        const val TYPE = "suback"
    }
}
