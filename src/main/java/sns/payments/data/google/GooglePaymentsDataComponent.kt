/*
 * Dagger component that builds the Google payments data graph and exposes a product name resolver
 * and the factories for payment and subscription product use cases. A caller gets the builder from
 * newBuilder(), supplies the context, logger, data component and billing, and may pass its own
 * authorization updates and subscription source factory before build().
 */
package sns.payments.data.google

import android.content.Context
import dagger.BindsInstance
import dagger.Component
import io.wondrous.sns.data.di.SnsDataComponent
import io.wondrous.sns.di.FromBuilder
import io.wondrous.sns.logger.SnsLogger
import sns.payments.data.PaymentProductUpdatesUseCase
import sns.payments.data.SubscriptionsProductUpdatesUseCase
import sns.payments.data.google.internal.GooglePaymentsDataScope
import sns.payments.data.internal.GoogleProductNameResolver
import sns.payments.google.billing.SnsGoogleBilling

@GooglePaymentsDataScope
@Component(
    modules = [GooglePaymentsDataModule::class],
    dependencies = [SnsDataComponent::class, SnsGoogleBilling::class]
)
abstract class GooglePaymentsDataComponent {

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = GooglePaymentsDataComponents.builder()
    }

    abstract fun googleProductNameResolver() : GoogleProductNameResolver

    abstract fun paymentProductUpdatesUseCaseFactory() : PaymentProductUpdatesUseCase.Factory

    abstract fun subscriptionsProductUpdatesUseCaseFactory() : SubscriptionsProductUpdatesUseCase.Factory

    @Component.Builder
    interface Builder {

        fun build() : GooglePaymentsDataComponent

        fun context(@BindsInstance context: Context) : Builder

        /**
         * Registered as a component dependency, so its provision methods feed the graph; the
         * component object itself is not bound.
         */
        fun dataComponent(component: SnsDataComponent) : Builder

        fun logger(@BindsInstance logger: SnsLogger) : Builder

        fun billing(billing: SnsGoogleBilling) : Builder

        @BindsInstance
        fun authorizeOrderUpdates(@FromBuilder authorizeOrderUpdates: GoogleAuthorizeOrderUpdates) : Builder

        @BindsInstance
        fun subscriptionProducts(subscriptionsSourceFactory: GoogleSubscriptionsSource.Factory) : Builder
    }
}
