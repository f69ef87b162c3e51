/*
 * Connects the payment offer modal to the overlay system by exposing one config instance,
 * installing the modal trigger fragment on register and removing it on unregister.
 */
package sns.payments.offers.modal.overlay

import androidx.fragment.app.FragmentActivity
import io.wondrous.sns.overlays.OverlayConfig
import io.wondrous.sns.overlays.OverlayService
import sns.payments.offers.PaymentOfferModalTriggerFragment

class ModalOverlayService : OverlayService {

    private val modalOverlayConfig: ModalOverlayConfig = ModalOverlayConfig()

    override fun config(): OverlayConfig = modalOverlayConfig

    override fun register(activity: FragmentActivity) {
        // The tracking source is read at registration, so it is whatever the config's last check
        // set, possibly null.
        PaymentOfferModalTriggerFragment.install(activity.supportFragmentManager, modalOverlayConfig.trackingSource)
    }

    override fun unregister(activity: FragmentActivity) {
        PaymentOfferModalTriggerFragment.remove(activity.supportFragmentManager)
    }
}
