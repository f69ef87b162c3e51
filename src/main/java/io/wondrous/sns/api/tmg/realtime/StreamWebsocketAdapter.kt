/*
 * Bridges OkHttp's WebSocketListener callbacks to a RealtimeSocketListener, dropping the WebSocket
 * argument so the listener sees only codes, reasons, errors, responses and payloads.
 */
package io.wondrous.sns.api.tmg.realtime

import io.wondrous.sns.api.tmg.realtime.internal.RealtimeSocketListener

import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import okio.ByteString

internal class StreamWebsocketAdapter(private val listener: RealtimeSocketListener) : WebSocketListener() {
    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        listener.onClosed(code, reason)
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        listener.onClosing(code, reason)
    }

    /**
     * response may be null, for example when the connection fails before any HTTP reply arrives.
     */
    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        listener.onFailure(t, response)
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        listener.onMessage(text)
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        listener.onOpen(response)
    }

    /**
     * Binary frames reach the ByteString overload, and text frames go to the String one.
     */
    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        listener.onMessage(bytes)
    }
}
