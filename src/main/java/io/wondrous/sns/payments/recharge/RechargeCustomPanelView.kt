/*
 * Lets a recharge screen accept a provider that inflates custom panel content into a given
 * container.
 */
package io.wondrous.sns.payments.recharge

import android.view.ViewGroup
import androidx.fragment.app.FragmentManager

interface RechargeCustomPanelView {
    fun setCustomPanelViewProvider(provider:Provider)
    interface Provider {
        fun inflateCustomPanelView(fm: FragmentManager, container: ViewGroup)
    }
}
