package io.wondrous.sns.data.events.model

import com.google.gson.annotations.SerializedName

/**
 * Event body for a live show opened from a tab. The required subscribed flag serializes as a JSON
 * boolean under the key subscribed.
 */
internal data class SnsScheduledShowsLiveOpened(
    @SerializedName("tab") val tab: String,
    @SerializedName("subscribed") val subscribed: Boolean
) : TmgEventBody(schema) {
    companion object {
        private const val EVENT_NAME = "s_mobile_show_live_view"
        private val schema: TmgEventSchema = TmgEventSchema(
            name = EVENT_NAME,
            version = 1
        )
    }
}
