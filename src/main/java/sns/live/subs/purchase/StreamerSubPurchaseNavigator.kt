/*
 * Implements the shared purchase navigation interface. It copies userId and source from
 * SubscriptionParams into StreamerSubPurchaseArgs and shows the purchase bottom sheet.
 */
package sns.live.subs.purchase

import android.content.Context
import androidx.fragment.app.FragmentManager
import javax.inject.Inject
import sns.live.subs.nav.SnsStreamerSubscriptionPurchaseNavigator
import sns.live.subs.nav.SubscriptionParams

internal class StreamerSubPurchaseNavigator @Inject constructor() : SnsStreamerSubscriptionPurchaseNavigator {

    override fun navigateToStreamerSubscriptionPurchase(context: Context, fm: FragmentManager, params: SubscriptionParams) {
        // If the sheet is already shown under its tag, this call does nothing.
        StreamerSubPurchaseBottomSheetFragment.showSingle(
            fm,
            StreamerSubPurchaseArgs(
                userId = params.userId,
                source = params.source
            )
        )
    }
}
