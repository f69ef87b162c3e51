/*
 * Mirrors OkHttp websocket events without the socket argument; each callback does nothing by
 * default, so implementers override only what they need.
 */
package io.wondrous.sns.api.tmg.realtime.internal

import okhttp3.Response
import okio.ByteString

interface RealtimeSocketListener {
    fun onOpen(response: Response) {}

    fun onFailure(t: Throwable, response: Response?) {}

    fun onMessage(bytes: ByteString) {}

    fun onMessage(text: String) {}

    fun onClosing(code: Int, reason: String) {}

    fun onClosed(code: Int, reason: String) {}
}
