package io.wondrous.sns.api.tmg.events

import io.reactivex.Single
import io.wondrous.sns.api.tmg.events.request.TmgEvent
import io.wondrous.sns.api.tmg.events.response.TmgEventsBatchResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The server's log of client events.
 */
interface TmgEventsApi {

    /**
     * Logs a batch of events. The response says how many were logged and which were refused, and
     * why; a refused event is not logged again by resending it.
     */
    @POST("/events/batch")
    fun sendEvents(@Body events: List<TmgEvent>): Single<TmgEventsBatchResponse>
}
