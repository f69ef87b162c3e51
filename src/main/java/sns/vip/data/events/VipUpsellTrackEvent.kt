/*
 * Names the upsell dialog's tracked events. Each subclass fixes the event name it passes to the
 * base constructor and carries the tier, which trackingBundle turns into the event's single bundle
 * entry.
 */
package sns.vip.data.events

import android.os.Bundle
import androidx.core.os.bundleOf
import io.wondrous.sns.data.model.SnsBadgeTier
import io.wondrous.sns.logger.SnsLoggedEvent

/**
 * The tracked events of the VIP upsell dialog, with the tier it invites the user to.
 */
sealed class VipUpsellTrackEvent(private val name: String) : SnsLoggedEvent {

    abstract val tier: SnsBadgeTier

    override val eventName: String
        get() = name

    /**
     * Built anew on each read, and holds only KEY_TIER mapped to tier.tier.
     */
    val trackingBundle: Bundle
        get() = bundleOf(KEY_TIER to tier.tier)

    data class VipUpsellOpenedTrackEvent(override val tier: SnsBadgeTier) : VipUpsellTrackEvent("VIP Upsell Opened")

    data class VipUpsellClosedTrackEvent(override val tier: SnsBadgeTier) : VipUpsellTrackEvent("VIP Upsell Closed")

    data class VipUpsellBuyCurrencyClickedTrackEvent(override val tier: SnsBadgeTier) :
        VipUpsellTrackEvent("VIP Upsell Buy Currency Clicked")

    companion object {
        const val KEY_TIER = "tier"
    }
}
