/*
 * Once PaymentOfferComponent appears in the service locator, registers a plugin whose tooltip,
 * viewer button and push extensions come from that component. Then, once the overlay coordinator
 * is available, it adds the modal and Sirm overlay services. Both steps sit inside the component
 * callback, so neither happens until the component has been registered, which
 * PaymentOfferComponentInitializer does.
 */
package sns.payments.offers

import android.content.Context
import io.wondrous.sns.overlays.OverlayServiceCoordinator
import io.wondrous.sns.push.extension.SnsPushDestinationExtension
import io.wondrous.sns.push.extension.SnsPushHandlerExtension
import io.wondrous.sns.services.AndroidServiceLocator
import sns.live.LiveViewerButtonsExtension
import sns.live.chat.ChatInputTooltipExtension
import sns.live.economy.GiftMenuTooltipExtension
import sns.payments.offers.modal.overlay.ModalOverlayService
import sns.payments.offers.sirm.overlay.SirmOverlayService
import sns.plugins.internal.SnsPluginBuilder
import sns.plugins.registerPluginLazy
import androidx.startup.Initializer

class PaymentOfferInitializer : Initializer<Unit> {

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    override fun create(context: Context) {
        val serviceClazz = PaymentOfferComponent::class.java
        val locator = AndroidServiceLocator.requireSnsLocator(context)
        // The callback receives a handle rather than the component, and each extension lambda
        // calls get() on it, so the component is resolved only when an extension is requested.
        locator.whenServiceAdded(serviceClazz) { component ->
            context.registerPluginLazy {
                SnsPluginBuilder()
                    .addExtensionLazy(ChatInputTooltipExtension.Descriptor) {
                        component.get().giftButtonTooltip()
                    }
                    .addExtensionLazy(GiftMenuTooltipExtension.Descriptor) {
                        component.get().rechargeButtonTooltip()
                    }
                    .addExtensionLazy(LiveViewerButtonsExtension.Descriptor) {
                        component.get().viewerButtonExtension()
                    }
                    .addExtensionLazy(SnsPushDestinationExtension.Descriptor) {
                        component.get().pushExtension()
                    }
                    .addExtensionLazy(SnsPushHandlerExtension.Descriptor) {
                        component.get().pushExtension()
                    }
                    .build()
            }
            // Registered inside the component callback, so the overlay services are only added
            // after the component exists.
            locator.whenServiceAdded(OverlayServiceCoordinator::class.java) {
                it.get().apply {
                    registerOverlayService(ModalOverlayService())
                    registerOverlayService(SirmOverlayService())
                }
            }
        }
    }
}
