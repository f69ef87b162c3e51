/*
 * Marks the given features active on the realtime socket while subscribed, and inactive on
 * unsubscribe.
 */
package io.wondrous.sns.api.tmg.realtime

import com.google.gson.Gson

import io.wondrous.sns.api.tmg.realtime.internal.PresenceArgs
import io.wondrous.sns.api.tmg.realtime.internal.RealtimeRpcMethod

import okhttp3.WebSocket

class RealtimePresenceSubscription(socket: WebSocket, gson: Gson, vararg private val features: String) :
    RealtimeSubscription(socket, gson) {
    /**
     * Sends the setActive RPC with every feature passed to the constructor.
     */
    override fun createSubscribeMessage(): RealtimeRpcMethod {
        return RealtimeRpcMethod(
            "setActive",
            PresenceArgs(features.asList())
        )
    }

    /**
     * Carries the same feature list as subscribe, so the two calls pair up.
     */
    override fun createUnsubscribeMessage(): RealtimeRpcMethod {
        return RealtimeRpcMethod(
            "setInactive",
            PresenceArgs(features.asList())
        )
    }
}
