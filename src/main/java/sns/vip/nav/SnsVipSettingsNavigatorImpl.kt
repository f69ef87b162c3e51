/*
 * Default settings navigator offering two routes to VIP settings from the same four params: an
 * embeddable fragment, or a dialog.
 */
package sns.vip.nav

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import javax.inject.Inject
import sns.vip.settings.VipSettingsDialogFragment
import sns.vip.settings.VipSettingsFragment

class SnsVipSettingsNavigatorImpl @Inject constructor() : SnsVipSettingsNavigator {

    override fun createVipSettingsFragment(context: Context, fm: FragmentManager, params: VipSettingsParams): Fragment {
        // Returns the fragment without showing it, so the caller decides where it goes.
        return VipSettingsFragment.newInstance(params.broadcastId, params.vipBadgeSettings, params.appVersion, params.appName)
    }

    override fun navigateToVipSettingsDialog(context: Context, fm: FragmentManager, params: VipSettingsParams) {
        // Shows the settings as a dialog through the given FragmentManager, using the same
        // arguments as the fragment route.
        VipSettingsDialogFragment.showSingle(fm, params.broadcastId, params.vipBadgeSettings, params.appVersion, params.appName)
    }
}
