/*
 * Default progress navigator that only builds the VIP progress panel fragment from the app
 * definition, leaving the caller to place it.
 */
package sns.vip.nav

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import javax.inject.Inject
import sns.vip.progress.panel.VipProgressPanelFragment

class SnsVipProgressNavigatorImpl @Inject constructor() : SnsVipProgressNavigator {

    override fun createToVipProgressPanel(context: Context, fm: FragmentManager, params: VipProgressParams): Fragment {
        // The context, FragmentManager and extras are not used.
        return VipProgressPanelFragment.newInstance(params.appDefinition)
    }
}
