/*
 * Picks a purchase-flow fragment for a recharge source by asking each registered
 * PurchaseFlowExtension in turn. The first extension that returns a fragment wins.
 */
package sns.payments.purchase.internal

import android.content.Context
import androidx.fragment.app.Fragment
import io.wondrous.sns.economy.IRechargeMenuSource
import sns.payments.purchase.PurchaseFlowCallback
import sns.payments.purchase.PurchaseFlowExtension
import sns.payments.purchase.PurchaseFlowFragmentFactory
import sns.plugins.SnsPluginRegistry
import sns.plugins.requirePluginRegistry

internal class PurchaseFlowPluginFragmentFactory(private val registry: SnsPluginRegistry) :
    PurchaseFlowFragmentFactory {
    override fun <T> createPurchaseFlowFragment(source: IRechargeMenuSource): T where T : Fragment, T : PurchaseFlowCallback {
        val fragment =
            registry.getExtensions(PurchaseFlowExtension.Descriptor)
                .firstNotNullOfOrNull {
                    // A null result means the extension does not handle this source, so the search
                    // moves on to the next one; registry order decides ties.
                    it.createPurchaseFlow(source)
                }
        // Throws IllegalArgumentException when no extension handles the source; the cast to T is
        // unchecked.
        return requireNotNull(fragment) {
            "Failed to find purchase flow for $source"
        } as T
    }

    companion object {
        @JvmStatic
        fun from(context: Context): PurchaseFlowFragmentFactory {
            return PurchaseFlowPluginFragmentFactory(context.requirePluginRegistry())
        }
    }
}
