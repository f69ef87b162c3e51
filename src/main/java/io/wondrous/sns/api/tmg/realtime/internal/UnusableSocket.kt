/*
 * A WebSocket that cannot carry data: request and both send overloads throw IllegalAccessError.
 * Close and cancel do nothing; close reports success and queueSize reports an empty queue.
 */
package io.wondrous.sns.api.tmg.realtime.internal

import okhttp3.Request
import okhttp3.WebSocket
import okio.ByteString

internal object UnusableSocket : WebSocket {
    override fun request(): Request {
        throw IllegalAccessError()
    }

    override fun send(text: String): Boolean {
        throw IllegalAccessError("Unable to send $text")
    }

    override fun send(bytes: ByteString): Boolean {
        throw IllegalAccessError()
    }

    override fun close(code: Int, reason: String?) = true

    override fun cancel() {}

    override fun queueSize() = 0L
}
