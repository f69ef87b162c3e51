package sns.payments.offers.sirm.overlay

import androidx.fragment.app.Fragment
import io.wondrous.sns.economy.RechargeLegacyFragmentAbs
import io.wondrous.sns.economy.TrackingSource
import io.wondrous.sns.overlays.OverlayConfig
import sns.payments.tracking.toTrackingSource

/**
 * The current implementation of overlay config is registering a new fragment under every [Fragment]
 * that derives from [RechargeLegacyFragmentAbs].
 */
class SirmOverlayConfig : OverlayConfig {
    /**
     * Null until a RechargeLegacyFragmentAbs has been matched; afterwards it holds the latest
     * match's source.
     */
    var trackingSource: TrackingSource? = null
        private set

    /**
     * @return whether the current fragment should be considered by the overlay manager as a
     * root fragment
     */
    override fun shouldShowForFragment(fragment: Fragment): Boolean {
        return if (fragment is RechargeLegacyFragmentAbs) {
            // Side effect: register() reads this value, so the most recently matched fragment's
            // source is the one used.
            this.trackingSource = fragment.getRechargeMenuSource()?.toTrackingSource()
            true
        } else {
            false
        }
    }
}
