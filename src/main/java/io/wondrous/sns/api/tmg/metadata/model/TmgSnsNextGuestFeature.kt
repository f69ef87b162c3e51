/*
 * Broadcast feature whose JSON "payload" holds the next guest state.
 */
package io.wondrous.sns.api.tmg.metadata.model

import com.google.gson.annotations.SerializedName

import io.wondrous.sns.api.tmg.nextguest.model.TmgNextGuestFeaturePayload

class TmgSnsNextGuestFeature(
    @SerializedName("payload")
    val payload: TmgNextGuestFeaturePayload
) : TmgSnsBroadcastFeature() {

    companion object {
        /**
         * A feature with this "type" value is read as this class.
         */
        const val TYPE = "nextGuest"
    }
}
