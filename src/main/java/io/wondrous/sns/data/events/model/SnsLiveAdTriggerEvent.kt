/*
 * Ad-triggered event body with the same outcome and placement fields as the ad-end event but its
 * own schema name.
 */
package io.wondrous.sns.data.events.model

import com.google.gson.annotations.SerializedName

class SnsLiveAdTriggerEvent(
    @SerializedName("outcome") val outcome: String,
    @SerializedName("placement") val placement: String
) : TmgEventBody(schema) {
    private companion object {
        private val schema = TmgEventSchema("s_tmg_ad_triggered", 1)
    }
}
