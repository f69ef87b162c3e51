package sns.vip.nav

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Creates the panel that shows the user's progress to the next VIP tier.
 */
interface SnsVipProgressNavigator {
    fun createToVipProgressPanel(context: Context, fm: FragmentManager, params: VipProgressParams): Fragment
}
