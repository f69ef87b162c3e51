/*
 * Builds the use case from plugin extensions by asking the factory of each registered
 * PaymentProductUpdatesExtension in turn and keeping the first non-null result.
 */
package sns.payments.data

import io.wondrous.sns.economy.RechargeMenuSource
import sns.plugins.SnsPluginRegistry

internal class PaymentProductUpdatesPluginFactory(private val registry: SnsPluginRegistry) : PaymentProductUpdatesUseCase.Factory {

    override fun create(source: RechargeMenuSource): PaymentProductUpdatesUseCase {
        return registry
                .getExtensions(PaymentProductUpdatesExtension.Descriptor)
                .firstNotNullOfOrNull { (it as PaymentProductUpdatesExtension).updatesUseCaseFactory().create(source) }
                ?: throw IllegalArgumentException("Failed to find PaymentProductUpdatesExtension and create PaymentProductUpdatesUseCase for $source")
    }
}
