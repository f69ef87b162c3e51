package sns.payments.offers.icon

import androidx.fragment.app.Fragment

/**
 * Injects the payment offer's icon screens (made per fragment).
 */
abstract class InStreamIconComponent {

    abstract fun inject(fragment: InStreamIconFragment)

    interface Factory {
        fun create(fragment: Fragment): InStreamIconComponent
    }
}
