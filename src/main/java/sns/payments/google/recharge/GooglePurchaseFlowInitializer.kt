/*
 * Registers the Google recharge module with the app's service locator and plugin system during
 * androidx.startup initialization. create gets the SNS locator from the context and waits for
 * GoogleRechargeComponent to be added; at that point it also registers that component's
 * GooglePurchaseFlowComponent as a service. It then registers a plugin that is built lazily and
 * has four extensions, each of which adapts one accessor of the same GoogleRechargeComponent to an
 * extension interface. The component is looked up only when the first extension is created, so the
 * locator must hold it by then, not at startup.
 */
package sns.payments.google.recharge

import android.content.Context
import androidx.fragment.app.Fragment
import io.wondrous.sns.economy.IRechargeMenuSource
import io.wondrous.sns.services.AndroidServiceLocator
import sns.payments.data.PaymentProductUpdatesExtension
import sns.payments.data.SubscriptionsProductUpdatesExtension
import sns.payments.data.internal.GoogleProductNameResolverExtension
import sns.payments.purchase.PurchaseFlowCallback
import sns.payments.purchase.PurchaseFlowExtension
import sns.payments.purchase.flow.google.GooglePurchaseFlowComponent
import sns.plugins.internal.SnsPluginBuilder
import sns.plugins.registerPluginLazy
import androidx.startup.Initializer

internal class GooglePurchaseFlowInitializer : Initializer<Unit> {
    /**
     * With no dependencies, the order against other initializers is unconstrained, because create
     * resolves nothing eagerly from the locator except the locator itself.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    /**
     * The component's googlePurchaseFlowComponent() is scoped, so every purchase flow created here
     * comes from one GooglePurchaseFlowComponent for a given GoogleRechargeComponent.
     */
    fun createExtension(component: GoogleRechargeComponent): PurchaseFlowExtension {
        return object : PurchaseFlowExtension {
            override fun <T> createPurchaseFlow(source: IRechargeMenuSource): T where T : Fragment, T : PurchaseFlowCallback {
                return component.googlePurchaseFlowComponent().purchaseFlowFragmentFactory().createPurchaseFlowFragment(source)
            }
        }
    }

    fun createProductUpdatesExtension(component: GoogleRechargeComponent): PaymentProductUpdatesExtension {
        return object : PaymentProductUpdatesExtension {
            override fun updatesUseCaseFactory() = component.paymentProductUpdatesUseCaseFactory()
        }
    }

    fun createSubscriptionGoogleNameResolver(component: GoogleRechargeComponent): GoogleProductNameResolverExtension {
        return object : GoogleProductNameResolverExtension {
            override fun resolver() = component.googleProductNameResolver()
        }
    }

    fun createSubscriptionUpdatesExtension(component: GoogleRechargeComponent): SubscriptionsProductUpdatesExtension {
        return object : SubscriptionsProductUpdatesExtension {
            override fun updatesUseCaseFactory() = component.subscriptionsProductUpdatesUseCaseFactory()
        }
    }

    override fun create(context: Context) {
        val serviceCls = GoogleRechargeComponent::class.java
        val locator = AndroidServiceLocator.requireSnsLocator(context)

        // Once the recharge component is registered, expose its purchase flow component as a service
        locator.whenServiceAdded(serviceCls) {
            locator.registerServiceLazy(GooglePurchaseFlowComponent::class.java) {
                // This uses the same scoped accessor as createExtension, so the registered service
                // and the purchase flow extension share one GooglePurchaseFlowComponent.
                it.get().googlePurchaseFlowComponent()
            }
        }

        // The lookup is delayed until an extension is first built and then reused by all four
        // extensions, so GoogleRechargeComponent may be registered after this initializer runs.
        val lazyComponent by lazy {
            context.requireComponent()
        }

        // The plugin is built lazily, on its first use
        context.registerPluginLazy {
            // Here we can populate all plugins for this module
            SnsPluginBuilder()
                // Plug PurchaseFlowExtension
                .addExtensionLazy(PurchaseFlowExtension.Descriptor) {
                    createExtension(lazyComponent)
                }
                // Plug PaymentProductUpdatesExtension: PaymentProductUpdatesUseCase.Factory
                .addExtensionLazy(PaymentProductUpdatesExtension.Descriptor) {
                    createProductUpdatesExtension(lazyComponent)
                }
                // Plug SubscriptionsProductUpdatesExtension: SubscriptionsProductUpdatesUseCase.Factory
                .addExtensionLazy(SubscriptionsProductUpdatesExtension.Descriptor) {
                    createSubscriptionUpdatesExtension(lazyComponent)
                }
                // Plug GoogleProductNameResolverExtension: GoogleProductNameResolver
                .addExtensionLazy(GoogleProductNameResolverExtension.Descriptor) {
                    createSubscriptionGoogleNameResolver(lazyComponent)
                }
                .build()
        }
    }
}
