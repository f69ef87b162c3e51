/*
 * Implements the cancel navigation interface by opening the cancel dialog with the user id taken
 * from the params. The context argument is not used.
 */
package sns.live.subs.cancel

import android.content.Context

import androidx.fragment.app.FragmentManager

import javax.inject.Inject

import sns.live.subs.nav.SnsStreamerSubscriptionCancelNavigator
import sns.live.subs.nav.SubscriptionCancelParams

class StreamerSubCancelNavigator @Inject constructor(): SnsStreamerSubscriptionCancelNavigator {
    override fun navigateToStreamerSubscriptionCancel(
        context: Context,
        fm: FragmentManager,
        params: SubscriptionCancelParams
    ) {
        StreamerSubCancelDialogFragment.showSingle(fm, params.userId)
    }
}
