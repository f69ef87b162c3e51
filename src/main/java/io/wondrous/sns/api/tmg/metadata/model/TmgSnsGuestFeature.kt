package io.wondrous.sns.api.tmg.metadata.model

import com.google.gson.annotations.SerializedName

/**
 * Guest streaming in the broadcast; settings.display is the size the guest is shown at.
 */
class TmgSnsGuestFeature(
    @SerializedName("settings")
    val settings: Settings?
) : TmgSnsBroadcastFeature() {

    data class Settings(
        @SerializedName("display")
        val display: String?
    )

    companion object {
        const val TYPE = "guest"
    }
}
