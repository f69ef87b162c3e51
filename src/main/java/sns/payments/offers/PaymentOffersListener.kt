package sns.payments.offers

import io.wondrous.sns.economy.RechargeMenuSource
import sns.plugins.SnsPluginExtension
import sns.plugins.SnsPluginExtensionDescriptor

/**
 * Told when a payment offer was bought, with where its menu was opened from.
 */
interface PaymentOffersListener : SnsPluginExtension {

    fun onPurchaseSuccess(source: RechargeMenuSource)

    companion object Descriptor :
        SnsPluginExtensionDescriptor<PaymentOffersListener>(PaymentOffersListener::class.java)
}
