package sns.payments.offers.modal

import androidx.fragment.app.Fragment
import sns.payments.offers.PaymentOfferModalTriggerFragment

/**
 * Injects the payment offer's modal screens (made per fragment).
 */
abstract class ModalContentComponent {

    abstract fun inject(fragment: ModalContentFragment)

    abstract fun inject(fragment: PaymentOfferModalTriggerFragment)

    interface Factory {
        fun create(fragment: Fragment): ModalContentComponent
    }
}
