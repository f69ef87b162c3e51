/*
 * Turns topic events for one application and message type into typed messages.
 */
package io.wondrous.sns.api.tmg.realtime

import com.google.gson.JsonElement

import io.reactivex.Flowable

class RealtimeMessageMapper<T : Any>(
    private val application: String,
    private val messageType: String,
    private val topicProvider: () -> Flowable<TopicEvent>,
    private val mapper: (JsonElement) -> T
) {

    /**
     * Each call asks topicProvider for a fresh stream, and elements whose mapper throws are
     * dropped.
     */
    fun messages(): Flowable<T> =
        topicProvider().eventsOfAppAndType(application, messageType)
            .map { it.message }
            .mapSuccessful(mapper)
}
