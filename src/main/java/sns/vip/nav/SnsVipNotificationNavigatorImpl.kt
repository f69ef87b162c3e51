/*
 * Default notification navigator that shows the VIP notification dialog on the given
 * FragmentManager, passing the tier and app definition from the params.
 */
package sns.vip.nav

import android.content.Context
import androidx.fragment.app.FragmentManager
import javax.inject.Inject
import sns.vip.notification.VipNotificationDialogFragment

class SnsVipNotificationNavigatorImpl @Inject constructor() : SnsVipNotificationNavigator {

    override fun navigateToVipNotificationDialog(context: Context, fm: FragmentManager, params: VipNotificationParams) {
        // The context and extras are not read here.
        VipNotificationDialogFragment.showSingle(fm, params.tier, params.appDefinition)
    }
}
