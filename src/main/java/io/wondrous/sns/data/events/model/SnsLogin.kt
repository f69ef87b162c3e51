/*
 * Login event body with an optional device id, sent under the key device_id. As a plain class, it
 * gets no generated equals or toString.
 */
package io.wondrous.sns.data.events.model

import com.google.gson.annotations.SerializedName

internal class SnsLogin(@SerializedName("device_id") val deviceId: String? = null) : TmgEventBody(schema) {
    companion object {
        private const val EVENT_NAME = "s_tmg_mobile_login"
        private val schema: TmgEventSchema = TmgEventSchema(
            name = EVENT_NAME,
            version = 2
        )
    }
}
