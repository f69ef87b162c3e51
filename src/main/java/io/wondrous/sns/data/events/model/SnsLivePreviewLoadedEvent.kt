/*
 * Describes a live preview load event as a Gson body. Its four properties map to JSON keys, and
 * the companion's schema is handed to TmgEventBody.
 */
package io.wondrous.sns.data.events.model

import com.google.gson.annotations.SerializedName

internal data class SnsLivePreviewLoadedEvent(
    @SerializedName("type")
    val type : String,
    @SerializedName("source")
    val source: String,
    @SerializedName("state")
    val state: String,
    @SerializedName("position ")
    val position: Int?,
) : TmgEventBody(schema) {
    companion object {
        /**
         * The companion is initialized with the class, so this schema exists before any instance
         * passes it to the superclass.
         */
        private val schema: TmgEventSchema = TmgEventSchema(
            name = "s_tmg_mobile_live_preview_load",
            version = 1
        )
    }
}
