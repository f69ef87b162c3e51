package sns.vip.nav

import android.content.Context
import androidx.fragment.app.FragmentManager

/**
 * Shows the dialog that invites the user to reach the next VIP tier.
 */
interface SnsVipUpsellNavigator {
    fun navigateToVipUpsell(context: Context, fm: FragmentManager, params: VipUpsellParams)
}
