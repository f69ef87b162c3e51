/*
 * Default upsell navigator that shows the VIP upsell dialog on the given FragmentManager.
 */
package sns.vip.nav

import android.content.Context
import androidx.fragment.app.FragmentManager
import javax.inject.Inject
import sns.vip.upsell.VipUpsellDialogFragment

class SnsVipUpsellNavigatorImpl @Inject constructor() : SnsVipUpsellNavigator {

    override fun navigateToVipUpsell(context: Context, fm: FragmentManager, params: VipUpsellParams) {
        // The context and params are not read.
        VipUpsellDialogFragment.showSingle(fm)
    }
}
