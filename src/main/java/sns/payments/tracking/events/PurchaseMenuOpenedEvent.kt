/*
 * Records the opening of the purchase menu as a logged event, with the same bundle keys and rules
 * as the closed event. trackingBundle is rebuilt on every read and becomes Bundle.EMPTY when the
 * tracking source has no trackable string.
 */
package sns.payments.tracking.events

import android.os.Bundle
import androidx.core.os.bundleOf
import io.wondrous.sns.economy.ProductMenuStyle
import io.wondrous.sns.economy.TrackingSource
import io.wondrous.sns.logger.SnsLoggedEvent
import sns.payments.tracking.PurchaseType
import sns.payments.tracking.toTrackableString
import sns.payments.tracking.toTracking

data class PurchaseMenuOpenedEvent(
        val type: PurchaseType,
        val trackingMenuSource: TrackingSource,
        val sessionId: String,
        val menuStyle: ProductMenuStyle? = null
) : SnsLoggedEvent {

    override val eventName = "Recharge Menu opened"

    val trackingBundle: Bundle get() = createBundle() ?: Bundle.EMPTY

    /**
     * Returns null only when the source cannot be tracked. The other three keys are always
     * written, with menu style possibly null.
     */
    private fun createBundle(): Bundle? = trackingMenuSource.toTrackableString()?.let { sourceString ->
        bundleOf(
                KEY_SOURCE to sourceString,
                SESSION_ID to sessionId,
                MENU_STYLE to menuStyle?.toTrackableString(),
                PURCHASE_TYPE to type.toTracking()
        )
    }

    companion object {
        const val KEY_SOURCE = "source"
        const val SESSION_ID = "session_id"
        const val MENU_STYLE = "menu_style"
        const val PURCHASE_TYPE = "purchase_type"
    }
}
