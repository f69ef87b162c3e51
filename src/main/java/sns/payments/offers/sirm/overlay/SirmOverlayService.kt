/*
 * Installs and removes the SIRM trigger fragment on an activity's support fragment manager. It
 * uses the tracking source that the shared config recorded from the last recharge fragment it
 * accepted, or null if it has accepted none.
 */
package sns.payments.offers.sirm.overlay

import androidx.fragment.app.FragmentActivity
import io.wondrous.sns.overlays.OverlayConfig
import io.wondrous.sns.overlays.OverlayService
import sns.payments.offers.PaymentOfferSirmTriggerFragment

class SirmOverlayService : OverlayService {
    private val sirmOverlayConfig = SirmOverlayConfig()

    override fun config(): OverlayConfig = sirmOverlayConfig

    /**
     * The tracking source is read when this is called, so it reflects whichever recharge fragment
     * the config accepted most recently.
     */
    override fun register(activity: FragmentActivity) {
        PaymentOfferSirmTriggerFragment
            .install(activity.supportFragmentManager, sirmOverlayConfig.trackingSource)
    }

    override fun unregister(activity: FragmentActivity) {
        PaymentOfferSirmTriggerFragment.remove(activity.supportFragmentManager)
    }
}
