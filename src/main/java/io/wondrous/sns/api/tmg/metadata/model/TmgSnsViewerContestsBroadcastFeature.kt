/*
 * Broadcast feature listing viewer contests, reusing the contests feature's payload shape.
 */
package io.wondrous.sns.api.tmg.metadata.model

import com.google.gson.annotations.SerializedName

/**
 * The viewer contests running in the broadcast.
 */
class TmgSnsViewerContestsBroadcastFeature(
    @SerializedName("payload")
    val payload: TmgSnsContestsBroadcastFeature.Payload
) : TmgSnsBroadcastFeature() {

    companion object {
        /**
         * Distinguishes this from the contests feature during reading.
         */
        const val TYPE = "viewerContests"
    }
}
