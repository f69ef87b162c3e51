package io.wondrous.sns.api.tmg.realtime

import io.wondrous.sns.api.tmg.realtime.internal.RealtimeSocketListener

import unnamed.Completion
import unnamed.EventStream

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
    fun presence(vararg services: String): Completion

    /**
     * Opens a realtime stream to a given [topic]
     */
    fun events(topic: String): EventStream<TopicEvent>

    /**
     * Opens an authenticated realtime stream to a given [topic]
     */
    fun authenticatedEvents(topic: String): EventStream<TopicEvent>

    companion object {
        const val TAG = "TmgRealtimeApi"
    }
}
