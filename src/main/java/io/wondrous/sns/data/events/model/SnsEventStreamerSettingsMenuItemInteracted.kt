/*
 * Event body for an interaction with a streamer settings menu item, where only setting is required
 * and source and state may be null.
 */
package io.wondrous.sns.data.events.model

import com.google.gson.annotations.SerializedName

class SnsEventStreamerSettingsMenuItemInteracted(
    @SerializedName("setting") val setting: String,
    @SerializedName("source") val source: String?,
    @SerializedName("state") val state: String?
) : TmgEventBody(schema) {
    private companion object {
        private val schema = TmgEventSchema("s_mobile_tmglive_streamer_settings_menu_item_interacted", 1)
    }
}
