package io.wondrous.sns.api.tmg.realtime

import com.google.gson.JsonElement

import unnamed.EventStream

class RealtimeMessageMapper<T>(
    private val application: String,
    private val messageType: String,
    private val topicProvider: () -> EventStream<TopicEvent>,
    private val mapper: (JsonElement) -> T
) {

    /**
     * Each call opens a new topic stream, and only events matching both application and
     * messageType reach mapper.
     */
    fun messages(): EventStream<T> =
        topicProvider().eventsOfAppAndType(application, messageType)
            .map { it.message }
            .mapSuccessful(mapper)
}
