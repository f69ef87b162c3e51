/*
 * Lets the menu's balance observer run on menuLifecycle instead of the fragment's lifecycle.
 */
package sns.payments.google.recharge

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

internal class MenuLifecycleOwner(
    fragment: GooglePaymentsFragment
) : LifecycleOwner {
    override val lifecycle: Lifecycle = fragment.menuLifecycle
}
