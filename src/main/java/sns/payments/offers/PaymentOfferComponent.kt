/*
 * Declares the dependency graph for payment offers. A builder takes platform services and purchase
 * factories. The built component hands out tooltip, viewer button and push extensions, and
 * factories for modal, Sirm and in-stream icon content. It also injects the push activity and the
 * offer initializer, and newBuilder returns the builder from PaymentOfferComponents.
 */
package sns.payments.offers

import android.content.Context
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.di.SnsDataComponent
import io.wondrous.sns.di.FromBuilder
import io.wondrous.sns.logger.SnsLogger
import sns.economy.RechargeFeature
import sns.payments.data.PaymentProductUpdatesUseCase
import sns.payments.offers.icon.InStreamIconComponent
import sns.payments.offers.icon.InstreamButtonExtension
import sns.payments.offers.modal.ModalContentComponent
import sns.payments.offers.push.PaymentOfferPushActivity
import sns.payments.offers.push.PaymentOfferPushExtension
import sns.payments.offers.sirm.SirmContentComponent
import sns.payments.offers.tooltips.GiftButtonTooltipExtension
import sns.payments.offers.tooltips.RechargeButtonTooltipExtension
import sns.payments.purchase.PurchaseFlowFragmentFactory

abstract class PaymentOfferComponent {
    /**
     * These two are member injection targets; the other abstract methods expose objects straight
     * from the graph.
     */
    internal abstract fun inject(activity: PaymentOfferPushActivity)

    internal abstract fun inject(initializer: PaymentOfferInitializer)

    internal abstract fun giftButtonTooltip(): GiftButtonTooltipExtension

    internal abstract fun rechargeButtonTooltip(): RechargeButtonTooltipExtension

    internal abstract fun viewerButtonExtension(): InstreamButtonExtension

    internal abstract fun offerModalFactory(): ModalContentComponent.Factory

    internal abstract fun offerSirmFactory(): SirmContentComponent.Factory

    internal abstract fun offerIconFactory(): InStreamIconComponent.Factory

    internal abstract fun pushExtension(): PaymentOfferPushExtension

    /**
     * Each setter returns the builder for chaining, and build creates the component from the
     * values supplied.
     */
    interface Builder {
        fun context(context: Context): Builder

        fun dataComponent(dataComponent: SnsDataComponent): Builder

        fun economyManager(economy: RechargeFeature): Builder

        fun imageLoader(imageLoader: SnsImageLoader): Builder

        fun productUpdatesFactory(factory: PaymentProductUpdatesUseCase.Factory): Builder

        fun purchaseFlowFactory(factory: PurchaseFlowFragmentFactory): Builder

        /**
         * The logger parameter carries the FromBuilder qualifier, which the other setters lack.
         */
        fun logger(@FromBuilder logger: SnsLogger): Builder

        fun build(): PaymentOfferComponent
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = PaymentOfferComponents.builder()
    }
}
