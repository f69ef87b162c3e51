/*
 * Sends subscribe and unsubscribe RPCs naming one topic, using the shared socket logic of
 * RealtimeSubscription.
 */
package io.wondrous.sns.api.tmg.realtime

import com.google.gson.Gson

import io.wondrous.sns.api.tmg.realtime.internal.RealtimeRpcMethod
import io.wondrous.sns.api.tmg.realtime.internal.SubscribeArgs

import okhttp3.WebSocket

/**
 * Subscribes to a topic
 */
class RealtimeTopicSubscription(
    socket: WebSocket,
    gson: Gson,
    private val topic: String
) : RealtimeSubscription(socket, gson) {

    /**
     * The topic travels inside SubscribeArgs under the subscribe method name.
     */
    override fun createSubscribeMessage(): RealtimeRpcMethod {
        return RealtimeRpcMethod(
            "subscribe",
            SubscribeArgs(topic)
        )
    }

    /**
     * Same SubscribeArgs as subscribe; only the method name differs.
     */
    override fun createUnsubscribeMessage(): RealtimeRpcMethod {
        return RealtimeRpcMethod(
            "unsubscribe",
            SubscribeArgs(topic)
        )
    }
}
