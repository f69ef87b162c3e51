/*
 * Wraps each socket the delegate emits in a LoggingWebsocket under one tag, keeping empty options
 * empty; listener calls pass straight through.
 */
package io.wondrous.sns.api.tmg.realtime.internal

import okhttp3.WebSocket
import okhttp3.WebSocketListener

import sns.option.Option

import io.reactivex.Observable

internal class LoggingWebsocketProducer(
    private val delegate: WebsocketProducer,
    private val tag: String
) : WebsocketProducer {

    override val socket: Observable<Option<WebSocket>> =
        delegate.socket
            .map<Option<WebSocket>> {
                // Empty maps to Option.None so consumers still see the socket go away; each
                // present socket gets a new wrapper.
                if (it.isEmpty) {
                    Option.None
                } else {
                    Option.Some(
                        LoggingWebsocket(
                            it.get(),
                            tag
                        )
                    )
                }
            }

    override fun addSocketListener(listener: WebSocketListener) {
        delegate.addSocketListener(listener)
    }

    override fun removeSocketListener(listener: WebSocketListener) {
        delegate.removeSocketListener(listener)
    }
}
