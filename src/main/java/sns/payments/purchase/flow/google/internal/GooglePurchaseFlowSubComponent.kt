/*
 * A fragment is passed to Factory.create to build one component, whose inject then fills in a
 * GooglePurchaseFlowFragment; inject is internal, so only code in the same module can call it.
 */
package sns.payments.purchase.flow.google.internal

import androidx.fragment.app.Fragment
import sns.payments.purchase.flow.google.GooglePurchaseFlowFragment

/**
 * Injects the purchase flow fragment (made per fragment).
 */
abstract class GooglePurchaseFlowSubComponent {

    internal abstract fun inject(fragment: GooglePurchaseFlowFragment)

    interface Factory {
        fun create(fragment: Fragment): GooglePurchaseFlowSubComponent
    }
}
