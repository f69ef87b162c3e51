package sns.payments.offers.sirm

import androidx.fragment.app.Fragment
import sns.payments.offers.PaymentOfferSirmTriggerFragment

/**
 * Injects the payment offer's sirm screens (made per fragment).
 */
abstract class SirmContentComponent {

    abstract fun inject(fragment: SirmContentFragment)

    abstract fun inject(fragment: PaymentOfferSirmTriggerFragment)

    interface Factory {
        fun create(fragment: Fragment): SirmContentComponent
    }
}
