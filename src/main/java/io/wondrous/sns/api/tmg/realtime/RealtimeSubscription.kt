/*
 * Base for socket subscriptions: subclasses supply the subscribe and unsubscribe RPCs, and this
 * class serializes them with Gson and sends them.
 */
package io.wondrous.sns.api.tmg.realtime

import androidx.annotation.CallSuper

import com.google.gson.Gson

import io.wondrous.sns.api.tmg.realtime.internal.RealtimeRpcMethod

import okhttp3.WebSocket

import io.reactivex.disposables.Disposable

abstract class RealtimeSubscription(
    private val socket: WebSocket,
    private val gson: Gson
) : Disposable {

    private var subscribed = false

    override fun dispose() {
        unsubscribe()
    }

    /**
     * A new instance counts as disposed until subscribe runs.
     */
    override fun isDisposed(): Boolean = !subscribed

    @CallSuper
    fun subscribe(): Boolean {
        // The flag is set before sending, so it stays true even if send returns false.
        subscribed = true
        return socket.send(gson.toJson(createSubscribeMessage()))
    }

    @CallSuper
    fun unsubscribe(): Boolean {
        subscribed = false
        return socket.send(gson.toJson(createUnsubscribeMessage()))
    }

    internal abstract fun createSubscribeMessage(): RealtimeRpcMethod

    internal abstract fun createUnsubscribeMessage(): RealtimeRpcMethod
}
