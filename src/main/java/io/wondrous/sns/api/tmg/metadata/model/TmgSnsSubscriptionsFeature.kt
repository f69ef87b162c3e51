package io.wondrous.sns.api.tmg.metadata.model

import com.google.gson.annotations.SerializedName

import io.wondrous.sns.api.tmg.subscriptions.response.TmgSubsAbout

/**
 * The streamer's subscription settings and whether the viewer can subscribe.
 */
class TmgSnsSubscriptionsFeature(
    @SerializedName("payload")
    val payload: Payload
) : TmgSnsBroadcastFeature() {

    data class Payload(
        @SerializedName("about")
        val about: TmgSubsAbout
    )

    companion object {
        const val TYPE = "subscriptions"
    }
}
