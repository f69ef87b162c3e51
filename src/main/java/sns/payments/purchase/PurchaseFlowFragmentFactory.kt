/*
 * Creates purchase flow fragments for a recharge menu source, and fromPlugins backs the factory
 * with the context's plugin registry.
 */
package sns.payments.purchase

import android.content.Context
import androidx.fragment.app.Fragment
import io.wondrous.sns.economy.IRechargeMenuSource
import sns.payments.purchase.internal.PurchaseFlowPluginFragmentFactory
import sns.plugins.requirePluginRegistry

interface PurchaseFlowFragmentFactory {

    /**
     * The caller picks T, which must be both a Fragment and a PurchaseFlowCallback.
     */
    fun <T> createPurchaseFlowFragment(source: IRechargeMenuSource): T
            where T : Fragment, T : PurchaseFlowCallback

    companion object {
        @JvmStatic
        fun fromPlugins(context: Context): PurchaseFlowFragmentFactory =
            PurchaseFlowPluginFragmentFactory(context.requirePluginRegistry())
    }
}
