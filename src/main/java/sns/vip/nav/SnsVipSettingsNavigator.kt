package sns.vip.nav

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Opens the user's VIP settings, as a fragment to embed or as a dialog.
 */
interface SnsVipSettingsNavigator {

    fun createVipSettingsFragment(context: Context, fm: FragmentManager, params: VipSettingsParams): Fragment

    fun navigateToVipSettingsDialog(context: Context, fm: FragmentManager, params: VipSettingsParams)
}
