/*
 * Decorates an okhttp WebSocket so close and both send calls are logged with their arguments and
 * boolean result, while cancel, queueSize and request pass through without logging.
 */
package io.wondrous.sns.api.tmg.realtime.internal

import android.util.Log

import okhttp3.Request
import okhttp3.WebSocket

import okio.ByteString

internal class LoggingWebsocket(
    private val delegate: WebSocket,
    private val tag: String
) : WebSocket {

    override fun close(code: Int, reason: String?): Boolean {
        // Delegates first and logs afterwards, so the caller gets the delegate's result unchanged.
        return delegate.close(code, reason)
            .also { result ->
                Log.i(tag, "close $code, $reason => $result")
            }
    }

    override fun send(text: String): Boolean {
        return delegate.send(text)
            .also { result ->
                Log.d(tag, "send: $text => $result")
            }
    }

    override fun send(bytes: ByteString): Boolean {
        // Byte payloads are logged by size only.
        return delegate.send(bytes)
            .also { result ->
                Log.v(tag, "send ${bytes.size}B => $result")
            }
    }

    override fun cancel() {
        delegate.cancel()
    }

    override fun queueSize(): Long {
        return delegate.queueSize()
    }

    override fun request(): Request {
        return delegate.request()
    }
}
