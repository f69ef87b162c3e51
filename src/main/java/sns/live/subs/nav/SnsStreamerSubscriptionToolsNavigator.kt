/*
 * Single-method contract for opening the subscription tools destination from a context and
 * fragment manager.
 */
package sns.live.subs.nav

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.FragmentManager

interface SnsStreamerSubscriptionToolsNavigator {
    fun navigateToStreamerSubscriptionTools(
        context: Context,
        fm: FragmentManager,
        params: Params
    )

    /**
     * Both fields are optional, and extras defaults to the shared empty Bundle rather than a fresh
     * one.
     */
    data class Params(val source: String? = null, val extras: Bundle = Bundle.EMPTY)
}
