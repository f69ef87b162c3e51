/*
 * Forwards a socket failure to the Rx emitter as an error, then cancels the socket at once instead
 * of closing it with a code.
 */
package io.wondrous.sns.api.tmg.realtime.internal

import io.reactivex.Emitter
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

internal class SocketFailureListener(private val emitter: Emitter<WebSocket>) : WebSocketListener() {
    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        emitter.onError(t)
        webSocket.cancel()
    }
}
