/*
 * Single-method contract for showing the subscription intro destination from a context and
 * fragment manager.
 */
package sns.live.subs.nav

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.FragmentManager

interface SnsStreamerSubscriptionIntroNavigator {
    fun navigateToStreamerSubscriptionIntro(
        context: Context,
        fm: FragmentManager,
        params: Params
    )

    /**
     * Both fields are optional, and extras falls back to the shared empty Bundle.
     */
    data class Params(val source: String? = null, val extras: Bundle = Bundle.EMPTY)
}
