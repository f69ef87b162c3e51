/*
 * Injectable builder of RealtimeMessageMapper instances backed by TmgRealtimeApi.
 */
package io.wondrous.sns.api.tmg.realtime

import com.google.gson.JsonElement

import javax.inject.Inject

import io.reactivex.Flowable

class RealtimeMessageMapperFactory @Inject internal constructor(private val realtimeApi: TmgRealtimeApi) {

    /**
     * Only the default provider reads topic, calling authenticatedEvents(topic) lazily when
     * messages() runs, so a custom topicProvider leaves topic unused.
     */
    fun <T : Any> create(
        application: String,
        topic: String,
        messageType: String,
        topicProvider: () -> Flowable<TopicEvent> = { realtimeApi.authenticatedEvents(topic) },
        mapper: (JsonElement) -> T
    ): RealtimeMessageMapper<T> =
        RealtimeMessageMapper(application, messageType, topicProvider, mapper)
}
