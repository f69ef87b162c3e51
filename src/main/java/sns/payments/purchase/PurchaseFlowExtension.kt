package sns.payments.purchase

import androidx.fragment.app.Fragment
import io.wondrous.sns.economy.IRechargeMenuSource
import sns.plugins.SnsPluginExtension
import sns.plugins.SnsPluginExtensionDescriptor

/**
 * A purchase flow that a plugin brings (e.g. Google Play billing): the fragment that runs it for a
 * recharge menu opened from the given place, or null when the plugin does not handle it.
 */
interface PurchaseFlowExtension : SnsPluginExtension {

    fun <T> createPurchaseFlow(source: IRechargeMenuSource): T? where T : Fragment, T : PurchaseFlowCallback

    companion object {
        @JvmField
        val Descriptor = SnsPluginExtensionDescriptor(PurchaseFlowExtension::class.java)
    }
}
