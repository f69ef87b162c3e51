/*
 * Event body reporting a notification-state outcome string, which is passed with version 2 of its
 * schema to TmgEventBody.
 */
package io.wondrous.sns.data.events.model

import com.google.gson.annotations.SerializedName

internal data class SnsPushNotificationsStateEvent(
    @SerializedName("outcome") val outcome: String
) : TmgEventBody(schema) {

    private companion object {
        private val schema: TmgEventSchema = TmgEventSchema(
            name = "s_tmg_os_notification_state",
            version = 2
        )
    }
}
