/*
 * Event body naming the selected scheduled-shows tab, passing version 1 of its schema to
 * TmgEventBody at construction.
 */
package io.wondrous.sns.data.events.model

import com.google.gson.annotations.SerializedName

internal data class SnsScheduledShowsTabSelected(
    @SerializedName("tab") val tab: String
) : TmgEventBody(schema) {
    companion object {
        private const val EVENT_NAME = "s_mobile_show_tab_selected"
        private val schema: TmgEventSchema = TmgEventSchema(
            name = EVENT_NAME,
            version = 1
        )
    }
}
