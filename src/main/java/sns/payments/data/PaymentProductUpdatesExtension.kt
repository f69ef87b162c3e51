package sns.payments.data

import sns.plugins.SnsPluginExtension
import sns.plugins.SnsPluginExtensionDescriptor

/**
 * The in-app product updates that a payments plugin brings (e.g. Google Play's).
 */
interface PaymentProductUpdatesExtension : SnsPluginExtension {

    fun updatesUseCaseFactory(): PaymentProductUpdatesUseCase.Factory

    object Descriptor :
        SnsPluginExtensionDescriptor<PaymentProductUpdatesExtension>(PaymentProductUpdatesExtension::class.java)
}
