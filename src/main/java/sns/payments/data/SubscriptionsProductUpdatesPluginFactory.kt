/*
 * Creates a subscriptions product use case by passing all four arguments to the factory of each
 * SubscriptionsProductUpdatesExtension, in the order getExtensions returns them, and returning the
 * first non-null result.
 */
package sns.payments.data

import io.wondrous.sns.data.model.payments.PaymentType
import sns.live.subs.data.SubsType
import sns.plugins.SnsPluginRegistry

internal class SubscriptionsProductUpdatesPluginFactory(private val registry: SnsPluginRegistry) : SubscriptionsProductUpdatesUseCase.Factory {

    override fun create(
            userId: String,
            paymentType: PaymentType,
            subsType: SubsType,
            source: String?
    ): SubscriptionsProductUpdatesUseCase {
        return registry
                .getExtensions(SubscriptionsProductUpdatesExtension.Descriptor)
                .firstNotNullOfOrNull {
                    (it as SubscriptionsProductUpdatesExtension).updatesUseCaseFactory().create(userId, paymentType, subsType, source)
                }
                ?: throw IllegalArgumentException("Failed to find SubscriptionsProductUpdatesExtension and create SubscriptionsProductUpdatesUseCase for userId=$userId, paymentType=$paymentType, source=$source")
    }
}
