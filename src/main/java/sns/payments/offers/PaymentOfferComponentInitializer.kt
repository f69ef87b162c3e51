/*
 * Registers a lazily built PaymentOfferComponent with the app's service locator during startup. It
 * wires the component from the shared Google recharge dependencies plus plugin-supplied purchase
 * factories.
 */
package sns.payments.offers

import android.content.Context
import io.wondrous.sns.di.GoogleRechargeDeps
import io.wondrous.sns.di.Injector
import io.wondrous.sns.services.AndroidServiceLocator
import sns.payments.data.PaymentProductUpdatesUseCase
import sns.payments.purchase.PurchaseFlowFragmentFactory
import androidx.startup.Initializer

class PaymentOfferComponentInitializer : Initializer<Unit> {

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    override fun create(context: Context) {
        val locator = AndroidServiceLocator.requireSnsLocator(context)
        // The lambda is handed to the locator rather than run here, so the Injector lookup and
        // plugin lookups happen only when the locator invokes it.
        locator.registerServiceLazy(PaymentOfferComponent::class.java) {
            val dependencies: GoogleRechargeDeps = Injector.get(context).googleRechargeDeps()
            // The purchase flow and product update factories come from registered plugins via the
            // context, not from the recharge dependencies.
            PaymentOfferComponent.newBuilder()
                .context(dependencies.context())
                .dataComponent(dependencies.dataComponent())
                .imageLoader(dependencies.imageLoader())
                .economyManager(dependencies.economyManager())
                .purchaseFlowFactory(PurchaseFlowFragmentFactory.fromPlugins(context))
                .productUpdatesFactory(PaymentProductUpdatesUseCase.Factory.fromPlugins(context))
                .logger(dependencies.logger())
                .build()
        }
    }
}
