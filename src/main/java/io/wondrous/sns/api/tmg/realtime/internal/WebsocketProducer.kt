/*
 * Exposes a socket stream, where an empty Option means no socket, plus registration of listeners
 * for socket events.
 */
package io.wondrous.sns.api.tmg.realtime.internal

import io.reactivex.Observable
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import sns.option.Option

interface WebsocketProducer {
    val socket: Observable<Option<WebSocket>>

    fun addSocketListener(listener: WebSocketListener)

    fun removeSocketListener(listener: WebSocketListener)
}
