/*
 * Logs each realtime socket callback under the given tag: info for open and closed, debug for
 * closing, a warning with the throwable for failures, and verbose for messages.
 */
package io.wondrous.sns.api.tmg.realtime.internal

import android.util.Log

import okhttp3.Response

import okio.ByteString

import sns.experimental.SnsFutureInternal

/**
 * [RealtimeSocketListener] that logs the events received
 * on the underlying websocket.
 */
@SnsFutureInternal(since = "v6.6")
class LoggingRealtimeListener(
    private val tag: String
) : RealtimeSocketListener {

    override fun onClosed(
        code: Int,
        reason: String
    ) {
        Log.i(tag, "onClosed: $code $reason")
    }

    override fun onClosing(
        code: Int,
        reason: String
    ) {
        Log.d(tag, "onClosing $code $reason")
    }

    override fun onFailure(t: Throwable, response: Response?) {
        // The response may be null and is then printed as null.
        Log.w(tag, "onFailure: $response", t)
    }

    override fun onMessage(text: String) {
        Log.v(tag, "onMessage $text")
    }

    override fun onMessage(bytes: ByteString) {
        // Binary payloads are logged by size only.
        Log.v(tag, "onMessage: [${bytes.size} bytes]")
    }

    override fun onOpen(response: Response) {
        Log.i(tag, "onOpen: $response")
    }
}
