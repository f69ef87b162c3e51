/*
 * Dagger component that assembles the Google billing client. Callers start from newBuilder, supply
 * a Context and an optional pending-purchases flag, then call build. The binds module exposes
 * SnsRxGoogleBillingClient5 as the SnsGoogleBillingClient returned by client(). The provides
 * module turns the nullable flag into a named Boolean.
 */
package sns.payments.google.billing5

import android.content.Context

import dagger.Binds
import dagger.BindsInstance
import dagger.Component
import dagger.Module
import dagger.Provides

import io.wondrous.sns.di.FromBuilder

import javax.inject.Named

import sns.payments.google.billing.SnsGoogleBilling
import sns.payments.google.billing.SnsGoogleBillingClient
import sns.payments.google.billing5.internal.GoogleBillingScope
import sns.payments.google.billing5.internal.SnsRxGoogleBillingClient5

@GoogleBillingScope
@Component(
    modules = [
        SnsGoogleBilling5.BindsModule::class,
        SnsGoogleBilling5.ProvidesModule::class,
        RxModules.BindsRxModule::class,
        RxModules.ProvidesRxModule::class
    ]
)
abstract class SnsGoogleBilling5 : SnsGoogleBilling {

    abstract override fun client(): SnsGoogleBillingClient

    @Component.Builder
    interface Builder {
        fun build(): SnsGoogleBilling5

        @BindsInstance
        fun context(context: Context): Builder

        /**
         * The flag may be null; ProvidesModule then substitutes the default.
         */
        @BindsInstance
        fun enabledPendingPurchases(@FromBuilder("pendingPurchases") enabled: Boolean?): Builder
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = DaggerSnsGoogleBilling5.builder()
    }

    @Module
    abstract class BindsModule {

        /**
         * Scoped to the component, so every call to client() on one component returns the same
         * instance.
         */
        @GoogleBillingScope
        @Binds
        abstract fun bindsBillingClient(client: SnsRxGoogleBillingClient5): SnsGoogleBillingClient

    }

    @Module
    object ProvidesModule {
        /**
         * Elvis default: null yields true, while an explicit false stays false.
         */
        @Provides
        @Named("pendingPurchases")
        fun providesEnablePendingPurchase(@FromBuilder("pendingPurchases") enabled: Boolean?): Boolean = enabled ?: true
    }
}
