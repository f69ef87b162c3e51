/*
 * Subscription event body for the start of a flow, where callers supply only the source screen
 * because the producer and flow position default to mobile and start.
 */
package io.wondrous.sns.data.events.model

import com.google.gson.annotations.SerializedName

data class SnsEventSubscriptionOpened(
        @SerializedName("source_screen") val source: String,
        @SerializedName("event_producer") val eventProducer: String = "mobile",
        @SerializedName("flow_position") val flowPosition: String = "start"
) : TmgEventBody(schema) {
    private companion object {
        private val schema = TmgEventSchema("s_tmg_subscription", 1)
    }
}
