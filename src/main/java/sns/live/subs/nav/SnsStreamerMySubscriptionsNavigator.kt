/*
 * Single-method contract for opening the my-subscriptions destination from a context, fragment
 * manager and parameters.
 */
package sns.live.subs.nav

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.FragmentManager

interface SnsStreamerMySubscriptionsNavigator {
    fun navigateToMyStreamerSubscription(
        context: Context,
        fm: FragmentManager,
        params: Params
    )

    /**
     * Extras defaults to the shared empty Bundle, and data-class equality compares extras by
     * reference because Bundle does not override equals.
     */
    data class Params(val source: String? = null, val extras: Bundle = Bundle.EMPTY)
}
