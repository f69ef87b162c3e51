/*
 * Exposes the guest-broadcast cloud functions and a live query on guest broadcast records as
 * RxJava streams. Each request method names a function, attaches its parameters, runs it through
 * the shared parseClient and returns a Single, sometimes mapped into a different shape.
 * broadcastGuestsEvents instead streams change events through the one RxLiveQuery this instance
 * holds. List replies are unwrapped from their "result" key by a shared helper.
 */
package io.wondrous.sns.api.parse

import android.content.Context

import androidx.annotation.CheckResult

import com.parse.ParseQuery

import io.wondrous.sns.api.parse.model.ParseDataSnsToken
import io.wondrous.sns.api.parse.model.ParseSnsVideoGuestBroadcast
import io.wondrous.sns.api.parse.request.ParseRequest
import io.wondrous.sns.api.parse.rx.RxLiveQuery
import io.wondrous.sns.api.parse.rx.events.ParseLiveEvent
import io.wondrous.sns.logger.SnsLogger

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.jvm.JvmStatic

import io.reactivex.Flowable
import io.reactivex.Single

@Singleton
class ParseVideoGuestApi @Inject constructor(
        context: Context,
        logger: SnsLogger,
        private val parseClient: ParseClient) {

    /**
     * Built once from the injected context and logger, then reused by every live event
     * subscription made through this instance.
     */
    private val rxLiveQuery = RxLiveQuery(context, logger)

    fun requestToGuestBroadcast(broadcastId: String, clientId: String) = ParseRequest.function("sns-video:requestToGuestBroadcast")
            .param("broadcastId", broadcastId)
            .param("streamClientId", clientId)
            .single<ParseSnsVideoGuestBroadcast>(parseClient)

    /**
     * Only guestId is sent, as "guestBroadcastId"; broadcastId never reaches the server and is
     * only attached locally, alongside the raw reply map, to the token object.
     */
    fun requestGuestBroadcasterToken(broadcastId: String, guestId: String) = ParseRequest.function("sns-video:requestGuestBroadcasterToken")
            .param("guestBroadcastId", guestId)
            .single<Map<String, Any>>(parseClient)
            .map { ParseDataSnsToken(broadcastId, it) }

    /**
     * Emits the raw reply map, unlike the list methods; getGuestBroadcasterFromResult can unwrap
     * it.
     */
    fun getGuestBroadcaster(broadcastId: String) = ParseRequest.function("sns-video:getActiveGuestBroadcast")
            .param("broadcastId", broadcastId)
            .single<Map<String, Any?>>(parseClient)


    /**
     * The empty map drops the Boolean reply, so subscribers only learn whether the call succeeded
     * or failed.
     */
    fun updateMuteGuestStatus(broadcastId: String, newMuteStatus: Map<String, Boolean>) = ParseRequest.function("sns-video:updateGuestsMuteStatus")
            .param("broadcastId", broadcastId)
            .param("guestsMuteMap", newMuteStatus)
            .single<Boolean>(parseClient)
            .map { }

    fun replaceGuestBroadcast(broadcastId: String, currentGuestBroadcastId: String, newGuestBroadcastId: String) = ParseRequest.function("sns-video:replaceActiveGuest")
            .param("broadcastId", broadcastId)
            .param("currentGuestId", currentGuestBroadcastId)
            .param("newGuestId", newGuestBroadcastId)
            .single<Boolean>(parseClient)

    @CheckResult
    fun broadcastGuestsEvents(broadcastId: String): Flowable<ParseLiveEvent<ParseSnsVideoGuestBroadcast>> {
        // Matches on the broadcast pointer's objectId, so only guest records belonging to this
        // broadcast produce events.
        val query = ParseQuery.getQuery(ParseSnsVideoGuestBroadcast::class.java)
                .whereEqualTo("broadcast.objectId", broadcastId)
        return rxLiveQuery.events(broadcastId, query)
    }

    fun getActiveGuestBroadcasts(broadcastId: String) = ParseRequest
            .function("sns-video:getActiveGuestBroadcasts")
            .param("broadcastId", broadcastId)
            .single<Map<String, Any?>>(parseClient)
            .map { getGuestBroadcastsFromResult(it) }

    /**
     * Yields an empty list when "result" is missing, null or not a List; for example {"result":
     * null} gives emptyList(). The cast checks only that the value is a List, not the type of its
     * elements.
     */
    private fun getGuestBroadcastsFromResult(result: Map<String, Any?>): List<ParseSnsVideoGuestBroadcast> {
        return (result["result"] as? List<ParseSnsVideoGuestBroadcast>) ?: emptyList()
    }

    fun getPendingGuestBroadcasts(broadcastId: String) = ParseRequest
            .function("sns-video:getPendingGuestBroadcasts")
            .param("broadcastId", broadcastId)
            .single<Map<String, Any?>>(parseClient)
            .map { getGuestBroadcastsFromResult(it) }

    fun acceptGuestBroadcastRequest(guestBroadcastId: String) = ParseRequest
            .function("sns-video:acceptGuestBroadcastRequest")
            .param("guestBroadcastId", guestBroadcastId)
            .single<ParseSnsVideoGuestBroadcast>(parseClient)

    fun terminateGuestBroadcast(guestBroadcastId: String) = ParseRequest
            .function("sns-video:terminateGuestBroadcast")
            .param("guestBroadcastId", guestBroadcastId)
            .single<ParseSnsVideoGuestBroadcast>(parseClient)
    fun removeAllGuestBroadcasts(broadcastId: String, status: String?): Single<Boolean> = ParseRequest
            .function("sns-video:removeGuestsFromBroadcast")
            .param("broadcastId", broadcastId)
            .paramOpt("guestsStatus", status)
            .single<Boolean>(parseClient)

    companion object {
        @JvmStatic
        fun getGuestBroadcasterFromResult(result: Map<String, Any?>?): ParseSnsVideoGuestBroadcast? {
            return result?.get("result") as? ParseSnsVideoGuestBroadcast?
        }
    }
}
