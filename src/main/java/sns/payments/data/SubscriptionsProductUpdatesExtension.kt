package sns.payments.data

import sns.plugins.SnsPluginExtension
import sns.plugins.SnsPluginExtensionDescriptor

/**
 * The subscription product updates that a payments plugin brings (e.g. Google Play's).
 */
interface SubscriptionsProductUpdatesExtension : SnsPluginExtension {

    fun updatesUseCaseFactory(): SubscriptionsProductUpdatesUseCase.Factory

    object Descriptor :
        SnsPluginExtensionDescriptor<SubscriptionsProductUpdatesExtension>(SubscriptionsProductUpdatesExtension::class.java)
}
