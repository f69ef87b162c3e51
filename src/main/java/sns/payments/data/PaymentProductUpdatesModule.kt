/*
 * Provides a PaymentProductUpdatesUseCase for a recharge menu source by handing the source to the
 * given factory.
 */
package sns.payments.data

import io.wondrous.sns.economy.RechargeMenuSource
import sns.experimental.SnsInternal

@SnsInternal
object PaymentProductUpdatesModule {

    fun providesPaymentProductsUseCase(
        factory: PaymentProductUpdatesUseCase.Factory,
        source: RechargeMenuSource
    ): PaymentProductUpdatesUseCase = factory.create(source)
}
