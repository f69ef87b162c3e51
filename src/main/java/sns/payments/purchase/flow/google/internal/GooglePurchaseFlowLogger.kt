package sns.payments.purchase.flow.google.internal

import com.meetme.utils.rxjava.asMaybe
import io.reactivex.Completable
import io.wondrous.sns.data.model.PaymentProduct
import io.wondrous.sns.data.rx.deResource
import io.wondrous.sns.economy.IRechargeMenuSource
import io.wondrous.sns.economy.RechargePurchaseCanceledEvent
import io.wondrous.sns.economy.RechargePurchaseCompleteEvent
import io.wondrous.sns.economy.RechargePurchaseFailedEvent
import io.wondrous.sns.economy.RechargePurchaseInfo
import io.wondrous.sns.logger.SnsLogger
import javax.inject.Inject
import sns.payments.data.PaymentProductUpdatesUseCase

/**
 * Class for logging different state related events of [GooglePurchaseFlowState].
 *
 * @property logger logger to use for reporting event
 * @property productsUseCase use case for retrieving payment product information from storeSku of a
 * purchase
 * @property source logging source
 */
class GooglePurchaseFlowLogger @Inject constructor(
    private val logger: SnsLogger,
    private val productsUseCase: PaymentProductUpdatesUseCase,
    private val source: IRechargeMenuSource?
) {
    /**
     * Finds a [PaymentProduct] from the list returned by [PaymentProductUpdatesUseCase]
     *
     * @param sku the perspective storeSku of the payment product
     * @return [PaymentProduct] if there is a product in the use case with the same storeSku as [sku]
     */
    private fun findProduct(sku: String) = productsUseCase.paymentProductUpdates()
        .deResource()
        .firstOrError()
        .flatMapMaybe { products ->
            products.firstOrNull { it.storeSku == sku }.asMaybe()
        }

    /**
     * Retrieves [PaymentProduct] from [storeSku] and calls [block] with the result. Recoverable against
     * failure when the product cannot be found
     *
     * @param storeSku perspective storeSku of the payment product
     * @param block a lambda that execute using the [PaymentProduct]
     * @return [Completable]
     */
    private fun withProduct(storeSku: String, block: (PaymentProduct) -> Unit) =
        findProduct(storeSku)
            .flatMapCompletable { product ->
                Completable.fromAction {
                    // Runs only when the sku matches a product in the first product list emitted.
                    // Otherwise the Completable finishes without logging anything.
                    block(product)
                }
            }

    /**
     * Converts [PaymentProduct] and tmg order id to [RechargePurchaseInfo]
     *
     * @param product [PaymentProduct] to retrieve information from
     * @param orderId tmg order id
     */
    private fun toRechargeInfo(product: PaymentProduct, orderId: String) = RechargePurchaseInfo(
        tmgOrderId = orderId,
        productId = product.id,
        sku = product.storeSku.orEmpty(),
        cost = product.purchaseValue.amount,
        currency = product.purchaseValue.currencyCode,
        source = source
    )

    /**
     * If the product cannot be found, this completes without an event. Errors from the lookup or
     * from tracking are turned into completion by logPurchaseState, so logging never fails the
     * purchase flow.
     */
    private fun logPurchaseComplete(sku: String, orderId: String) =
        withProduct(sku) { product ->
            val info = toRechargeInfo(product, orderId)
            logger.track(RechargePurchaseCompleteEvent(info), info.mapBundle())
        }

    private fun logPurchaseFailed(sku: String, orderId: String) =
        withProduct(sku) { product ->
            val info = toRechargeInfo(product, orderId)
            logger.track(RechargePurchaseFailedEvent(info), info.mapBundle())
        }

    private fun logPurchaseCancelled(sku: String, orderId: String) =
        withProduct(sku) { product ->
            val info = toRechargeInfo(product, orderId)
            logger.track(RechargePurchaseCanceledEvent(info), info.mapBundle())
        }

    /**
     * Only a new purchase is reported as complete. Other Success states log nothing.
     */
    private fun logPurchaseSuccessState(state: GooglePurchaseFlowState.Success) =
        if (state is GooglePurchaseFlowState.Success.NewPurchase) {
            val orderId = state.tmgOrderId
            val sku = state.sku
            // Both ids are needed to build the event. A state missing either one completes
            // silently.
            if (orderId != null && sku != null) {
                logPurchaseComplete(sku, orderId)
            } else {
                Completable.complete()
            }
        } else {
            Completable.complete()
        }

    private fun logPurchaseFailedState(state: GooglePurchaseFlowState.Failed): Completable {
        val orderId = state.tmgOrderId
        val sku = state.sku
        // Same rule as for success: there is no event without both the tmg order id and the sku.
        return if (orderId != null && sku != null) {
            logPurchaseFailed(sku, orderId)
        } else {
            Completable.complete()
        }
    }

    private fun logPurchaseCancelledState(state: GooglePurchaseFlowState.Cancelled): Completable {
        val orderId = state.tmgOrderId
        val sku = state.sku
        // A cancellation is logged only when both values are known. A cancel before an order id
        // was assigned produces no event.
        return if (sku != null && orderId != null) {
            logPurchaseCancelled(sku, orderId)
        } else {
            Completable.complete()
        }
    }

    /**
     * Logs purchase state when reached
     *
     * @param state the purchase state reached
     */
    fun logPurchaseState(state: GooglePurchaseFlowState) =
        when (state) {
            is GooglePurchaseFlowState.Success -> logPurchaseSuccessState(state)
            is GooglePurchaseFlowState.Cancelled -> logPurchaseCancelledState(state)
            is GooglePurchaseFlowState.Failed -> logPurchaseFailedState(state)
            else -> Completable.complete()
        }.onErrorComplete()
}
