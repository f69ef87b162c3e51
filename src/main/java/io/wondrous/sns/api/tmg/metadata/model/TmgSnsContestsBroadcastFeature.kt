/*
 * Broadcast feature whose "payload.items" lists the streamer's contests.
 */
package io.wondrous.sns.api.tmg.metadata.model

import com.google.gson.annotations.SerializedName

import io.wondrous.sns.api.tmg.contests.model.TmgUserContest

/**
 * The contests the streamer takes part in.
 */
class TmgSnsContestsBroadcastFeature(
    @SerializedName("payload")
    val payload: Payload
) : TmgSnsBroadcastFeature() {

    /**
     * Also reused as the viewer contests feature's payload.
     */
    data class Payload(
        @SerializedName("items")
        val items: List<TmgUserContest>
    )

    companion object {
        /**
         * The "type" value routed to this class.
         */
        const val TYPE = "contests"
    }
}
