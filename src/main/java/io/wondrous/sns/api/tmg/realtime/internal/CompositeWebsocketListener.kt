/*
 * Fans every okhttp WebSocket callback out to a changeable set of registered listeners, so one
 * socket can feed several consumers. Each override forwards its arguments unchanged to each
 * listener currently held. Listeners are registered and dropped through addListener and
 * removeListener, both of which return this composite for chaining, while clear empties the set
 * for tests.
 */
package io.wondrous.sns.api.tmg.realtime.internal

import androidx.annotation.VisibleForTesting

import com.belranix.android.utils.concurrent.ConcurrentHashSet

import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import okio.ByteString

internal class CompositeWebsocketListener : WebSocketListener() {
    /**
     * Held in a set, so registering the same listener instance again adds no second entry.
     */
    private val listeners = ConcurrentHashSet<WebSocketListener>()

    fun addListener(listener: WebSocketListener) = apply {
        listeners.add(listener)
    }

    @VisibleForTesting
    fun clear() = apply {
        listeners.clear()
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        listeners.forEach { listener ->
            listener.onClosed(webSocket, code, reason)
        }
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        listeners.forEach { listener ->
            listener.onClosing(webSocket, code, reason)
        }
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        listeners.forEach { listener ->
            listener.onFailure(webSocket, t, response)
        }
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        listeners.forEach { listener ->
            listener.onMessage(webSocket, text)
        }
    }

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        listeners.forEach { listener ->
            listener.onMessage(webSocket, bytes)
        }
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        listeners.forEach { listener ->
            listener.onOpen(webSocket, response)
        }
    }

    /**
     * A listener that was never added is simply not found, and nothing else changes.
     */
    fun removeListener(listener: WebSocketListener) = apply {
        listeners.remove(listener)
    }
}
