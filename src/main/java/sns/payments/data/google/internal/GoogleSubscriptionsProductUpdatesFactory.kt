/*
 * Picks a subscription product use case by payment type. Only GOOGLE gets the real implementation,
 * built with the injected context; other types get the unsupported use case for that type.
 */
package sns.payments.data.google.internal

import android.content.Context
import io.wondrous.sns.data.model.payments.PaymentType
import javax.inject.Inject
import sns.live.subs.data.SubsType
import sns.payments.data.SubscriptionsProductUpdatesUseCase

internal class GoogleSubscriptionsProductUpdatesFactory @Inject constructor(
    private val context: Context,
    private val factory : GoogleSubscriptionsProductUpdates.Factory
) : SubscriptionsProductUpdatesUseCase.Factory {

    override fun create(
        userId: String,
        paymentType: PaymentType,
        subsType: SubsType,
        source: String?
    ): SubscriptionsProductUpdatesUseCase {

        return when (paymentType) {

            // The arguments go in a different order here: context, subsType, then userId.
            PaymentType.GOOGLE -> factory.create(context, subsType, userId)

            else -> UnsupportedProductUpdatesUseCase(paymentType)
        }
    }
}
