/*
 * Event body for starting a broadcast from a scheduled-shows tab. Its action property is written
 * under the JSON key source.
 */
package io.wondrous.sns.data.events.model

import com.google.gson.annotations.SerializedName

internal data class SnsScheduledShowsStartBroadcast(
    @SerializedName("tab") val tab: String,
    @SerializedName("source") val action: String
) : TmgEventBody(schema) {
    companion object {
        private const val EVENT_NAME = "s_mobile_show_start_broadcast"
        private val schema: TmgEventSchema = TmgEventSchema(
            name = EVENT_NAME,
            version = 1
        )
    }
}
