package io.wondrous.sns.data.events.model

import com.google.gson.annotations.SerializedName

/**
 * Records which action was clicked on which scheduled-shows tab. Both strings are required and
 * serialize under the keys tab and action.
 */
internal data class SnsScheduledShowsActionClicked(
    @SerializedName("tab") val tab: String,
    @SerializedName("action") val action: String
) : TmgEventBody(schema) {
    companion object {
        private const val EVENT_NAME = "s_mobile_show_action_clicked"
        private val schema: TmgEventSchema = TmgEventSchema(
            name = EVENT_NAME,
            version = 1
        )
    }
}
