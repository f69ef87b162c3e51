/*
 * Defines the Dagger graph for Google recharge. The GoogleRechargeScope root component depends on
 * SnsDataComponent and gets context, billing, economy, image loader, logger and optional features
 * through its Builder. ProvideModule builds two nested graphs, GooglePaymentsDataComponent and
 * GooglePurchaseFlowComponent, from the same shared instances. Each is created once per root
 * component, and their factories and name resolver are re-exposed as the root's internal
 * accessors. An ActivityComponent created through activityFactory adds a theme, a fragment map
 * entry and a FragmentFactory binding, which are used to inject GooglePurchaseCurrencyActivity.
 */
package sns.payments.google.recharge

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.selvetor.sns.features.SnsFeatures
import dagger.Binds
import dagger.BindsInstance
import dagger.Component
import dagger.Module
import dagger.Provides
import dagger.Subcomponent
import dagger.multibindings.IntoMap
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.di.SnsDataComponent
import io.wondrous.sns.di.FromBuilder
import io.wondrous.sns.logger.SnsLogger
import io.wondrous.sns.services.AndroidServiceLocator
import io.wondrous.sns.theme.SnsFeatureTheme
import io.wondrous.sns.theme.SnsTheme
import javax.inject.Named
import sns.economy.RechargeFeature
import sns.economy.currency.CurrencyFormatter
import sns.economy.currency.CurrencyNameProvider
import sns.payments.data.PaymentProductUpdatesUseCase
import sns.payments.data.SubscriptionsProductUpdatesUseCase
import sns.payments.data.google.GooglePaymentsDataComponent
import sns.payments.data.internal.GoogleProductNameResolver
import sns.payments.google.billing.SnsGoogleBilling
import sns.payments.google.recharge.di.FragmentKey
import sns.payments.google.recharge.di.RechargeFragmentFactory
import sns.payments.google.recharge.internal.GoogleRechargeScope
import sns.payments.purchase.PurchaseFlowFragmentFactory
import sns.payments.purchase.flow.google.GooglePurchaseFlowComponent

@GoogleRechargeScope
@Component(
        modules = [
            GoogleRechargeComponent.ProvideModule::class
        ],
        dependencies = [SnsDataComponent::class]
)
abstract class GoogleRechargeComponent {

    internal abstract fun paymentProductUpdatesUseCaseFactory(): PaymentProductUpdatesUseCase.Factory
    internal abstract fun subscriptionsProductUpdatesUseCaseFactory(): SubscriptionsProductUpdatesUseCase.Factory
    internal abstract fun paymentsListFactory(): GooglePaymentsList.Factory
    internal abstract fun rechargeMenuFactory(): GoogleRechargeMenu.Factory
    internal abstract fun googleProductNameResolver(): GoogleProductNameResolver
    internal abstract fun googlePurchaseFlowComponent(): GooglePurchaseFlowComponent

    /**
     * Each create call on this factory gives a separate ActivityComponent for the activity passed
     * in, and that subcomponent inherits the root's bindings.
     */
    internal abstract fun activityFactory(): ActivityComponent.Factory

    @Module
    object ProvideModule {

        /**
         * Because it is scoped, one GooglePaymentsDataComponent is built per
         * GoogleRechargeComponent, and the subscriptions, products and name-resolver providers
         * below all draw from that instance.
         */
        @Provides
        @GoogleRechargeScope
        fun paymentsDataComponent(context: Context, dataComponent: SnsDataComponent, billing: SnsGoogleBilling, logger: SnsLogger): GooglePaymentsDataComponent {
            return GooglePaymentsDataComponent.newBuilder()
                    .context(context)
                    .dataComponent(dataComponent)
                    .billing(billing)
                    .logger(logger)
                    .build()
        }

        /**
         * If the builder was given null features, the locator's SnsFeatures service is used
         * instead; the scope keeps whichever value is chosen for the component's lifetime.
         */
        @Provides
        @GoogleRechargeScope
        fun providesFeatures(context: Context, @FromBuilder features: SnsFeatures?) = features
                ?: AndroidServiceLocator.requireSnsLocator(context).requireService(SnsFeatures::class.java)

        /**
         * This is unscoped, so each injection gets a new wrapper that delegates formatting to
         * RechargeFeature.formatCurrencyAmount.
         */
        @Provides
        fun providesCurrencyFormatter(economy: RechargeFeature): CurrencyFormatter {
            return object : CurrencyFormatter {
                override fun format(amount: Long): CharSequence {
                    return economy.formatCurrencyAmount(amount)
                }
            }
        }

        /**
         * The string is resolved on every call against the Context the caller passes, so the name
         * follows that context's resources rather than the component's context.
         */
        @Provides
        fun providesCurrencyName(@Named("currency-name-resource") @StringRes resource: Int): CurrencyNameProvider {
            return object : CurrencyNameProvider {
                override fun getCurrencyName(context: Context): CharSequence {
                    return context.getString(resource)
                }
            }
        }

        /**
         * The Named qualifier keeps this Int apart from any other Int bindings, and
         * providesCurrencyName consumes it.
         */
        @Provides
        @Named("currency-name-resource")
        @StringRes
        fun providesCurrencyNameResource(economy: RechargeFeature): Int {
            return economy.currencyName
        }

        /**
         * It is scoped, so the purchase flow component is built once and shared by the
         * PurchaseFlowFragmentFactory provider and the googlePurchaseFlowComponent accessor.
         */
        @Provides
        @GoogleRechargeScope
        fun providesGooglePurchaseComponent(context: Context, dataComponent: SnsDataComponent, billing: SnsGoogleBilling,
                                            economyManager: RechargeFeature, logger: SnsLogger,
                                            features: SnsFeatures): GooglePurchaseFlowComponent {
            return GooglePurchaseFlowComponent.newBuilder()
                    .context(context)
                    .dataComponent(dataComponent)
                    .billing(billing)
                    .economyManager(economyManager)
                    .logger(logger)
                    .features(features)
                    .build()
        }

        /**
         * Although unscoped, it delegates to the scoped GooglePurchaseFlowComponent, so the
         * factory comes from that single instance.
         */
        @Provides
        fun provides(component: GooglePurchaseFlowComponent): PurchaseFlowFragmentFactory {
            return component.purchaseFlowFragmentFactory()
        }

        @Provides
        fun providesSubscriptionsFactory(component: GooglePaymentsDataComponent) = component.subscriptionsProductUpdatesUseCaseFactory()

        @Provides
        fun providesProductsFactory(component: GooglePaymentsDataComponent) = component.paymentProductUpdatesUseCaseFactory()

        @Provides
        fun providesGoogleNameResolver(component: GooglePaymentsDataComponent) = component.googleProductNameResolver()
    }

    @Module
    object ActivityProvides {

        @Provides
        fun providesSnsTheme(): SnsTheme {
            // Pairs a theme attribute with an overlay style for the screens in this activity
            // graph.
            return SnsFeatureTheme(R.attr.snsGooglePurchaseCurrencyStyle, R.style.Sns_PurchaseCurrency_Overlay_Vpaas)
        }

        /**
         * Contributes an entry keyed by GooglePaymentsFragment to a map of Fragment bindings, and
         * each provision constructs a new fragment because the entry is unscoped.
         */
        @JvmStatic
        @Provides
        @IntoMap
        @FragmentKey(GooglePaymentsFragment::class)
        fun providesGooglePaymentsFragment(): Fragment {
            return GooglePaymentsFragment()
        }
    }

    @Module
    interface ActivityBinds {
        /**
         * Requests for FragmentFactory inside the activity graph resolve to
         * RechargeFragmentFactory.
         */
        @Binds
        fun bindsFragmentFactory(factory: RechargeFragmentFactory): FragmentFactory
    }

    @Subcomponent(modules = [ActivityProvides::class, ActivityBinds::class])
    interface ActivityComponent {
        @Subcomponent.Factory
        interface Factory {
            /**
             * Binding the activity as an instance makes the AppCompatActivity injectable into any
             * binding in this subcomponent.
             */
            fun create(@BindsInstance activity: AppCompatActivity): ActivityComponent
        }

        fun inject(activity: GooglePurchaseCurrencyActivity)
    }

    @Component.Builder
    interface Builder {
        @BindsInstance
        fun context(context: Context): Builder

        /**
         * This is a component dependency rather than a bound instance, so only the provision
         * methods SnsDataComponent exposes become available to this graph.
         */
        fun dataComponent(dataComponent: SnsDataComponent): Builder

        @BindsInstance
        fun billing(billing: SnsGoogleBilling): Builder

        @BindsInstance
        fun economyManager(economyManager: RechargeFeature): Builder

        @BindsInstance
        fun imageLoader(imageLoader: SnsImageLoader): Builder

        @BindsInstance
        fun logger(logger: SnsLogger): Builder

        /**
         * The FromBuilder qualifier separates this nullable value from the non-null SnsFeatures
         * produced by providesFeatures.
         */
        @BindsInstance
        fun features(@FromBuilder features: SnsFeatures?): Builder

        fun build(): GoogleRechargeComponent
    }


    companion object {

        /**
         * With JvmStatic, Java callers can write GoogleRechargeComponent.newBuilder() without
         * going through Companion.
         */
        @JvmStatic
        fun newBuilder(): Builder {
            // Every @BindsInstance value except features, and the data component, must be set before build().
            return GoogleRechargeComponentFactory.builder()
        }

    }


}
