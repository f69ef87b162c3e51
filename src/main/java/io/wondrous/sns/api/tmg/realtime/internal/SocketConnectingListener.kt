/*
 * Waits for the server's connection handshake and reports its outcome to an Rx emitter: the socket
 * if the result is "established", otherwise a ConnectionRefusedException. The cancellable from
 * setCancellable is disposed on the handshake or on failure, so the owner can unregister this
 * listener.
 */
package io.wondrous.sns.api.tmg.realtime.internal

import com.google.gson.Gson
import com.google.gson.JsonParseException
import io.reactivex.Emitter
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Cancellable
import io.reactivex.internal.disposables.CancellableDisposable
import io.wondrous.sns.api.tmg.exception.ConnectionRefusedException
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

internal class SocketConnectingListener(
    private val emitter: Emitter<WebSocket>,
    private val gson: Gson
) : WebSocketListener() {
    /**
     * Null until setCancellable is called; a handshake arriving before then is still emitted, but
     * nothing is disposed.
     */
    private var disposable: Disposable? = null

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        // SocketFailureListener reports the error; this listener only releases its cancellable.
        disposable?.dispose()
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        val message: SocketEnvelopeMessage = try {
            gson.fromJson(text, SocketEnvelopeMessage::class.java)
        } catch (e: JsonParseException) {
            // Text that cannot be parsed is dropped silently.
            return
        }
        // Only the server's connection handshake is relevant here; other messages are ignored.
        if (message is SocketConnectionMessage) {
            // CancellableDisposable runs the cancellable at most once, even if a second handshake
            // or a failure follows.
            disposable?.dispose()
            if (message.isConnectionEstablished()) {
                emitter.onNext(webSocket)
            } else {
                emitter.onError(ConnectionRefusedException("Connection refused by the server: ${message.result}"))
            }
        }
    }

    fun setCancellable(cancellable: Cancellable?) {
        disposable = cancellable?.let { CancellableDisposable(it) }
    }
}
