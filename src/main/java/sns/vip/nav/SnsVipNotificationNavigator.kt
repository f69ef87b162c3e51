package sns.vip.nav

import android.content.Context
import androidx.fragment.app.FragmentManager

/**
 * Shows the dialog that tells the user they reached a VIP tier.
 */
interface SnsVipNotificationNavigator {
    fun navigateToVipNotificationDialog(context: Context, fm: FragmentManager, params: VipNotificationParams)
}
