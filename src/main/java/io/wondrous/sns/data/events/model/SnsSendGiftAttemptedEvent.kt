/*
 * Event body for a gift-send attempt. Source and order id are required, while view id is nullable.
 */
package io.wondrous.sns.data.events.model

import com.google.gson.annotations.SerializedName

internal data class SnsSendGiftAttemptedEvent(
    @SerializedName("source") val source: String,
    @SerializedName("order_id") val orderId: String,
    @SerializedName("view_id") val viewId : String?
) : TmgEventBody(schema) {

    /**
     * A shared schema built once per class load, so every instance hands the same name and version
     * to TmgEventBody.
     */
    companion object {
        private const val EVENT_NAME = "s_tmg_mobile_gift_sending_attempted"
        private val schema: TmgEventSchema = TmgEventSchema(
            name = EVENT_NAME,
            version = 1
        )
    }
}
