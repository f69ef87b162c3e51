/*
 * Defines the two analytics events of the verification blocker. Each is sent under one event
 * schema with a fixed category and its own action string.
 */
package io.wondrous.sns.verification.tracking.events

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.data.events.model.TmgEventBody
import io.wondrous.sns.data.events.model.TmgEventSchema

internal sealed class VerificationBlockerEvent constructor(
    @SerializedName("event_action") val action: String
) : TmgEventBody(TmgEventSchema("s_mobile_tmg_verification_blocker", 1)) {

    @SerializedName("event_category")
    val category = "verification_blocker"

    object Clicked : VerificationBlockerEvent(action = "verify_tapped")
    /**
     * Unlike the tap event, a shown event may record an optional source.
     */
    data class Displayed(@SerializedName("event_source") val source: String? = null) : VerificationBlockerEvent(action = "shown")
}
