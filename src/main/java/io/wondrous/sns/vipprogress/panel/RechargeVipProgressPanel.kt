package io.wondrous.sns.vipprogress.panel

import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener
import io.wondrous.sns.data.model.AppDefinition
import io.wondrous.sns.payments.recharge.RechargeCustomPanelView
import sns.vip.nav.SnsVipProgressNavigatorExtension
import sns.vip.nav.VipProgressParams

/**
 * Puts the VIP progress panel into the custom panel of recharge screens.
 */
object RechargeVipProgressPanel {

    /**
     * A listener for a fragment manager that hosts recharge screens: each attaching screen with a
     * custom panel gets the VIP progress panel, when the VIP plugin is registered.
     */
    @JvmStatic
    @JvmOverloads
    fun createFragmentAttachListener(appDefinition: AppDefinition? = null): FragmentOnAttachListener =
        FragmentOnAttachListener { _, fragment ->
            if (fragment is RechargeCustomPanelView) {
                fragment.setCustomPanelViewProvider(Provider(appDefinition))
            }
        }

    private class Provider(private val appDefinition: AppDefinition?) : RechargeCustomPanelView.Provider {

        override fun inflateCustomPanelView(fm: FragmentManager, container: ViewGroup) {
            val navigator = SnsVipProgressNavigatorExtension.from(container.context) ?: return
            val panel = navigator.createToVipProgressPanel(container.context, fm, VipProgressParams(appDefinition))
            fm.beginTransaction()
                .replace(container.id, panel)
                .commitAllowingStateLoss()
        }
    }
}
