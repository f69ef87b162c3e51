/*
 * Gson-mapped handshake message. Only a result of "established" counts as success; any other
 * value, including null, means refused.
 */
package io.wondrous.sns.api.tmg.realtime.internal

import com.google.gson.annotations.SerializedName

internal data class SocketConnectionMessage(
    @SerializedName("result")
    internal val result: String? = null
) : SocketEnvelopeMessage {
    companion object {
        const val TYPE = "connection"
    }

    fun isConnectionEstablished() = "established" == result
}
