/*
 * Ad-view-ended event body that carries the outcome and placement strings and is tied to its
 * schema through the private companion.
 */
package io.wondrous.sns.data.events.model

import com.google.gson.annotations.SerializedName

class SnsLiveAdEndEvent(
    @SerializedName("outcome") val outcome: String,
    @SerializedName("placement") val placement: String
) : TmgEventBody(schema) {
    private companion object {
        private val schema = TmgEventSchema("s_tmg_ad_view_ended", 1)
    }
}
