/*
 * Sets up the Dagger graph for the Google purchase flow. A caller gets a Builder from newBuilder
 * and supplies the context, billing, logger, data component, recharge feature and optional
 * overrides. ProvideModule turns the optional inputs into concrete bindings. It keeps the default
 * auth and handler unless a supplied factory returns a replacement, and looks up the feature set
 * from the service locator when none is given. The public accessor hands out a fragment factory,
 * while the internal accessors serve the fragment's own injection and purchase recovery.
 */
package sns.payments.purchase.flow.google

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.selvetor.sns.features.SnsFeatures
import dagger.BindsInstance
import dagger.Component
import dagger.Module
import dagger.Provides
import io.wondrous.sns.data.di.SnsDataComponent
import io.wondrous.sns.di.FromBuilder
import io.wondrous.sns.logger.SnsLogger
import io.wondrous.sns.services.AndroidServiceLocator
import javax.inject.Named
import sns.economy.RechargeFeature
import sns.economy.currency.CurrencyFormatter
import sns.economy.currency.CurrencyNameProvider
import sns.payments.data.PaymentProductUpdatesUseCase
import sns.payments.google.billing.SnsGoogleBilling
import sns.payments.purchase.PurchaseFlowCallback
import sns.payments.purchase.PurchaseFlowFragmentFactory
import sns.payments.purchase.flow.google.internal.GooglePurchaseFlowDefaultAuth
import sns.payments.purchase.flow.google.internal.GooglePurchaseFlowDefaultHandler
import sns.payments.purchase.flow.google.internal.GooglePurchaseFlowScope
import sns.payments.purchase.flow.google.internal.GooglePurchaseFlowSubComponent
import sns.payments.purchase.flow.google.usecase.PurchaseRecoveryUseCase
import io.wondrous.sns.economy.IRechargeMenuSource
import unnamed.ConfigValues

/**
 * Use [.newBuilder] to create your instance.
 */
@GooglePurchaseFlowScope
@Component(
    modules = [GooglePurchaseFlowComponent.BindsModule::class, GooglePurchaseFlowComponent.ProvideModule::class],
    dependencies = [SnsDataComponent::class]
)
/**
 * Scoped to GooglePurchaseFlowScope, so scoped bindings such as SnsFeatures are created once per
 * component instance.
 */
abstract class GooglePurchaseFlowComponent {
    /**
     * Return a [PurchaseFlowFragmentFactory] to create instances of
     * [GooglePurchaseFlowFragment] that can hosted in the purchase-flow.
     */
    abstract fun purchaseFlowFragmentFactory(): PurchaseFlowFragmentFactory

    /**
     * The fragment calls create(this).inject(this) on this factory during onAttach to get its view
     * model and currency name.
     */
    internal abstract fun purchaseFlowFragmentComponent(): GooglePurchaseFlowSubComponent.Factory
    internal abstract fun createPurchaseRecoveryUseCase(): PurchaseRecoveryUseCase

    @Component.Builder
    interface Builder {
        @BindsInstance
        fun context(context: Context): Builder
        @BindsInstance
        fun billing(billing: SnsGoogleBilling): Builder
        @BindsInstance
        fun authFlow(factory: GooglePurchaseFlowAuth.Factory?): Builder
        @BindsInstance
        fun flowHandler(factory: GooglePurchaseFlowHandler.Factory?): Builder
        @BindsInstance
        fun logger(logger: SnsLogger): Builder
        /**
         * Not a bound instance: it satisfies the SnsDataComponent dependency, whose exposed
         * bindings become available to this graph.
         */
        fun dataComponent(dataComponent: SnsDataComponent): Builder
        @BindsInstance
        fun economyManager(economy: RechargeFeature): Builder
        @BindsInstance
        fun features(@FromBuilder features: SnsFeatures?): Builder
        /**
         * The raw nullable flag is only read by providesInAppRecoveryEnabled, which turns it into
         * the non-null named Boolean.
         */
        @BindsInstance
        fun enableInAppPurchaseRecovery(@Named("in-app-recovery-enabled-builder") enabled: Boolean?): Builder
        fun build(): GooglePurchaseFlowComponent
    }

    /**
     * Declaring the subcomponent here is what allows its Factory to be returned by
     * purchaseFlowFragmentComponent.
     */
    @Module(subcomponents = [GooglePurchaseFlowSubComponent::class])
    internal abstract class BindsModule

    @Module
    internal object ProvideModule {
        @Provides
        fun providesSharedPreferences(context: Context): SharedPreferences {
            return ConfigValues.getPrefs(context)
        }

        @Provides
        fun providesGooglePurchaseAuth(
            factory: GooglePurchaseFlowAuth.Factory?,
            auth: GooglePurchaseFlowDefaultAuth
        ): GooglePurchaseFlowAuth {
            // A null factory, or a factory whose create returns null, both leave the default auth
            // in place; only a non-null result replaces it.
            return if (factory != null) {
                factory.create(auth) ?: auth
            } else auth
        }

        @Provides
        fun providesProductsFactory(context: Context): PaymentProductUpdatesUseCase.Factory {
            return PaymentProductUpdatesUseCase.Factory.fromPlugins(context)
        }

        @Provides
        fun providesGooglePurchaseHandler(
            factory: GooglePurchaseFlowHandler.Factory?,
            defaultHandler: GooglePurchaseFlowDefaultHandler
        ): GooglePurchaseFlowHandler {
            return if (factory != null) {
                factory.create(defaultHandler) ?: defaultHandler
            } else defaultHandler
        }

        @Provides
        @Named("in-app-recovery-enabled")
        fun providesInAppRecoveryEnabled(@Named("in-app-recovery-enabled-builder") enabled: Boolean?): Boolean {
            // Recovery stays on unless the builder passes false explicitly: null gives true, true
            // gives true, false gives false.
            return enabled ?: true
        }

        @Provides
        @GooglePurchaseFlowScope
        fun providesFeatures(
            context: Context,
            @FromBuilder features: SnsFeatures?
        ): SnsFeatures {
            // Falls back to the service locator found through the given context when the builder
            // supplied no features.
            return features ?: AndroidServiceLocator.requireSnsLocator(context)
                .requireService(SnsFeatures::class.java)
        }

        @Provides
        @Named("currency-name-resource")
        @StringRes
        fun providesCurrencyNameResource(economy: RechargeFeature): Int {
            return economy.currencyName
        }

        @Provides
        fun providesCurrencyFormatter(economy: RechargeFeature): CurrencyFormatter {
            // Formatting is delegated to the recharge feature on each call, so no format is
            // captured when the formatter is created.
            return CurrencyFormatter { amount: Long -> economy.formatCurrencyAmount(amount) }
        }

        @Provides
        fun providesCurrencyName(@Named("currency-name-resource") @StringRes resource: Int): CurrencyNameProvider {
            // The string is resolved with whichever Context the caller passes at lookup time, not
            // the component's own context.
            return CurrencyNameProvider { context: Context -> context.getString(resource) }
        }

        /**
         * Unscoped, so each request builds a new factory object; they all delegate to the same
         * createInstance.
         */
        @Provides
        fun providesPurchaseFlowFragment(): PurchaseFlowFragmentFactory {
            return object : PurchaseFlowFragmentFactory {
                override fun <T> createPurchaseFlowFragment(source: IRechargeMenuSource): T where T : Fragment, T : PurchaseFlowCallback {

                    // The result is cast unchecked inside createInstance, so the caller's T must
                    // be a type that GooglePurchaseFlowFragment satisfies.
                    return GooglePurchaseFlowFragment.createInstance(source)
                }
            }
        }
    }

    companion object {
        /**
         * Create a builder to instance this component.
         */
        @JvmStatic
        fun newBuilder(): Builder {
            return GooglePurchaseFlowComponentFactory.builder()
        }
    }
}
