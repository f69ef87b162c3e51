package io.wondrous.sns.api.tmg.realtime

import io.wondrous.sns.api.tmg.realtime.internal.RealtimeSocketListener

import io.reactivex.Completable
import io.reactivex.Flowable

/**
 * TMG realtime api.
 */
interface TmgRealtimeApi {
    /**
     * Returns the user id for this connection.
     */
    @Deprecated("Switch to user-topic converter")
    fun getUserId(): String

    /**
     * The listener gets socket callbacks for open, text and binary messages, closing, closed and
     * failure.
     */
    fun addStreamSocketListener(listener: RealtimeSocketListener)

    /**
     * Sets presence for the given [services]
     */
    fun presence(vararg services: String): Completable

    /**
     * Opens a realtime stream to a given [topic]
     */
    fun events(topic: String): Flowable<TopicEvent>

    /**
     * Opens an authenticated realtime stream to a given [topic]
     */
    fun authenticatedEvents(topic: String): Flowable<TopicEvent>

    companion object {
        const val TAG = "TmgRealtimeApi"
    }
}
