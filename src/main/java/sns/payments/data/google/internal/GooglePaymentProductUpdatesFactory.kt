/*
 * Hands out the single scoped product updates use case through the factory interface.
 */
package sns.payments.data.google.internal

import io.wondrous.sns.economy.RechargeMenuSource
import javax.inject.Inject
import sns.payments.data.PaymentProductUpdatesUseCase

internal class GooglePaymentProductUpdatesFactory @Inject constructor(
    private val useCase : GooglePaymentProductUpdates
) : PaymentProductUpdatesUseCase.Factory {

    /**
     * The recharge menu source plays no part here; every call returns the same instance.
     */
    override fun create(source: RechargeMenuSource): PaymentProductUpdatesUseCase = useCase
}
