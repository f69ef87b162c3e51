/*
 * Broadcast feature carrying next date state in its payload.
 */
package io.wondrous.sns.api.tmg.metadata.model

import com.google.gson.annotations.SerializedName

class TmgSnsNextDateFeature(
    @SerializedName("payload")
    val payload: TmgSnsNextDatePayload
) : TmgSnsBroadcastFeature() {

    companion object {
        /**
         * Matched against the "type" field.
         */
        const val TYPE = "nextDate"
    }
}
