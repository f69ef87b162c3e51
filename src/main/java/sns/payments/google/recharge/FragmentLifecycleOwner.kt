/*
 * Gives the fragment's own lifecycle to MaxLifecycle, which is built on it as menuLifecycle.
 */
package sns.payments.google.recharge

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

internal class FragmentLifecycleOwner(
    fragment: GooglePaymentsFragment
) : LifecycleOwner {
    override val lifecycle: Lifecycle = fragment.lifecycle
}
