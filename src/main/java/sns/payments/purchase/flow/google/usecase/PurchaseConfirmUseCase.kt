/*
 * Turns Google billing purchase updates into a stream of purchase-flow states for the app. A
 * successful update is filtered to purchases that are purchased, not yet acknowledged and carry a
 * parsable order id. Each such purchase is first confirmed with the backend through the auth flow,
 * then consumed or acknowledged with Google depending on whether its sku resolves to a
 * subscription. A failed update carrying start params instead deauthorizes the order and reports
 * it as cancelled. Product details looked up along the way are kept in an LRU cache shared by
 * every call on this instance.
 */
package sns.payments.purchase.flow.google.usecase

import io.wondrous.sns.data.model.SnsIapPurchaseConfirmRequest
import io.wondrous.sns.data.model.SnsIapSaleOrderRequest
import io.wondrous.sns.data.model.payments.PaymentType

import javax.inject.Inject

import sns.payments.google.billing.SnsBillingException
import sns.payments.google.billing.SnsGoogleBillingClient
import sns.payments.google.billing.SnsProductDetails
import sns.payments.google.billing.SnsProductDetails.Subscription
import sns.payments.google.billing.SnsPurchase
import sns.payments.google.billing.SnsPurchaseUpdate
import sns.payments.google.billing.SnsSkuType
import sns.payments.google.billing.SnsStartPurchaseParams
import sns.payments.purchase.flow.google.GooglePurchaseFlowAuth
import sns.payments.purchase.flow.google.GooglePurchaseFlowHandler
import sns.payments.purchase.flow.google.internal.GooglePurchaseFlowScope
import sns.payments.purchase.flow.google.internal.GooglePurchaseFlowState
import sns.payments.purchase.flow.google.internal.GooglePurchaseFlowState.Cancelled
import sns.payments.purchase.flow.google.internal.GooglePurchaseFlowState.Failed
import sns.payments.purchase.flow.google.internal.GooglePurchaseFlowState.Success.NewPurchase
import sns.rxjava.log.logOnEach

import io.reactivex.Completable
import androidx.collection.LruCache
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

@GooglePurchaseFlowScope
class PurchaseConfirmUseCase @Inject constructor(
    private val authorizationFlow: GooglePurchaseFlowAuth,
    private val client: SnsGoogleBillingClient,
    private val purchaseHandler: GooglePurchaseFlowHandler
) {
    /**
     * Holds at most SETTING_CACHE_SIZE (100) sku-to-details entries, so repeated completions of
     * the same sku skip the billing query.
     */
    private val cache = LruCache<String, SnsProductDetails>(SETTING_CACHE_SIZE)

    /**
     * Purchases take priority over the exception: an update with both is treated as a success and
     * the exception is ignored.
     */
    fun confirmPurchase(update: SnsPurchaseUpdate): Observable<GooglePurchaseFlowState> {
        val purchases = update.purchases
        val exception: SnsBillingException? = update.exception
        return when {
            purchases != null -> confirmPurchases(purchases)
            exception != null -> {
                val params: SnsStartPurchaseParams? = exception.params
                // Without a parsable order id there is nothing to deauthorize, so the update emits
                // nothing.
                when (val orderId = params?.let(purchaseHandler::parseTmgOrderId)) {
                    null -> Observable.empty()
                    else -> {
                        // The Cancelled state is emitted only after deauthorization completes; if
                        // deauthorization errors, the stream ends with that error and no Cancelled
                        // is sent.
                        deauthorizeOrder(orderId).toObservable<GooglePurchaseFlowState>()
                            .concatWith(
                                Observable.just(
                                    Cancelled(
                                        orderId,
                                        exception.params?.sku
                                    )
                                )
                            )
                    }
                }
            }
            else -> Observable.empty()
        }
    }

    /**
     * Purchases that yield no order id, are not in the PURCHASED state or are already acknowledged
     * are dropped; if none remain, the result completes without emitting.
     */
    fun confirmPurchases(purchases: List<SnsPurchase>): Observable<GooglePurchaseFlowState> {
        return purchases
            .mapNotNull {
                val orderId = purchaseHandler.parseTmgOrderId(it)
                val isActive = it.purchaseState == SnsPurchase.State.PURCHASED
                val isPending = !it.isAcknowledged
                if (orderId != null && isActive && isPending) InternalPurchase(orderId, it)
                else null
            }
            .takeIf { it.isNotEmpty() }
            ?.let(this@PurchaseConfirmUseCase::confirmNonEmptyPurchases)
            ?: Observable.empty()
    }

    /**
     * flatMapMaybe runs the purchases concurrently, so states may arrive in a different order than
     * the input list.
     */
    private fun confirmNonEmptyPurchases(purchases: List<InternalPurchase>): Observable<GooglePurchaseFlowState> {
        return Observable.fromIterable(purchases)
            .flatMapMaybe { purchase ->
                submitPurchase(purchase)
                    .andThen(completeGooglePurchase(purchase.purchase))
                    .andThen(
                        Maybe.just<GooglePurchaseFlowState>(
                            NewPurchase(
                                purchase.tmgOrderId,
                                purchase.purchase.sku
                            )
                        )
                    )
                    .onErrorReturn {
                        // Converting any error into Failed keeps one bad purchase from terminating
                        // the stream for the rest; the backend confirmation may have succeeded
                        // even though the Google step failed.
                        Failed(purchase.tmgOrderId, purchase.purchase.sku, it)
                    }
            }
    }

    /**
     * If no details are found the list is empty, first() throws inside the lambda, and the error
     * reaches the caller as a Failed state.
     */
    private fun completeGooglePurchase(purchase: SnsPurchase): Completable {
        return queryProductDetails(purchase.sku)
            .flatMapCompletable { items ->
                when (items.first()) {
                    is Subscription -> acknowledgeGooglePurchase(purchase)
                    else -> consumeGooglePurchase(purchase)
                }
            }
    }

    private fun consumeGooglePurchase(purchase: SnsPurchase): Completable {
        return client.consumePurchase(purchase.purchaseToken)
            .logOnEach("sns-purchase-flow-google", "Consuming purchase", mapOf("purchase" to purchase))
    }

    private fun acknowledgeGooglePurchase(purchase: SnsPurchase): Completable {
        return client.acknowledgePurchase(purchase.purchaseToken)
            .logOnEach("sns-purchase-flow-google", "Acknowledging purchase", mapOf("purchase" to purchase))
    }

    /**
     * Runs on the io scheduler so the auth-flow request is subscribed off the caller's thread.
     */
    private fun deauthorizeOrder(orderId: String): Completable {
        return authorizationFlow.deauthorizeOrder(orderId)
            .logOnEach("sns-purchase-flow-google", "Deauthorize Order", mapOf("orderId" to orderId))
            .subscribeOn(Schedulers.io())
    }

    /**
     * The backend confirmation is built and subscribed on io before any Google acknowledgement or
     * consumption happens.
     */
    private fun submitPurchase(purchase: InternalPurchase): Completable {
        val request = createSaleConfirmRequest(purchase)
        return authorizationFlow.confirmPurchase(request)
            .logOnEach("sns-purchase-flow-google", "Confirm Sale", mapOf("request" to request))
            .subscribeOn(Schedulers.io())
    }

    /**
     * Wraps the order identifiers with the sku and the store signature the backend needs for the
     * confirmation.
     */
    private fun createSaleConfirmRequest(purchase: InternalPurchase): SnsIapPurchaseConfirmRequest {
        return SnsIapPurchaseConfirmRequest(
            createSaleOrderRequest(purchase),
            purchase.purchase.sku,
            purchase.purchase.signature
        )
    }

    private fun createSaleOrderRequest(purchase: InternalPurchase): SnsIapSaleOrderRequest {
        return SnsIapSaleOrderRequest(
            paymentType = PaymentType.GOOGLE,
            tmgOrderId = purchase.tmgOrderId,
            storeOrderId = purchase.purchase.orderId,
            purchaseToken = purchase.purchase.purchaseToken,
            storeSku = purchase.purchase.sku
        )
    }

    private fun queryProductDetails(sku: String): Single<List<SnsProductDetails>> {
        // defer makes the cache lookup happen at subscription time, so a result stored by an
        // earlier subscription is seen.
        return Single.defer {
            when (val details: SnsProductDetails? = cache[sku]) {
                // On a miss only the first details item is cached; an empty result is not stored,
                // so the sku is queried again next time.
                null -> {
                    findProductDetails(sku)
                        .doOnSuccess { items ->
                            items.firstOrNull()?.let {
                                cache.put(sku, it)
                            }
                        }
                }
                else -> Single.just(listOf(details))
            }
        }.logOnEach("sns-purchase-flow-google", "Querying details for sku=$sku")
    }

    private fun findProductDetails(sku: String): Single<List<SnsProductDetails>> {
        // In-app products are tried first; only an empty in-app result triggers a subscription
        // lookup, so a sku found as in-app never reaches the subs query.
        return getInAppProduct(sku).flatMap { items ->
            if (items.isEmpty()) {
                getSubsProduct(sku)
            } else {
                Single.just(items)
            }
        }.logOnEach("sns-purchase-flow-google", "Searching details for sku=$sku")
    }

    private fun getInAppProduct(sku: String): Single<List<SnsProductDetails>> {
        // Errors are turned into an empty list, so a failed in-app query falls through to the
        // subscription query instead of failing.
        return client.queryProductDetails(SnsSkuType.INAPP, listOf(sku))
            .logOnEach("sns-purchase-flow-google", "Searching -> InApp details for sku=$sku")
            .onErrorReturnItem(emptyList())
    }

    private fun getSubsProduct(sku: String): Single<List<SnsProductDetails>> {
        // An error here also yields an empty list, leaving completeGooglePurchase to fail on the
        // empty result.
        return client.queryProductDetails(SnsSkuType.SUBS, listOf(sku))
            .logOnEach("sns-purchase-flow-google", "Searching -> Subs details for sku=$sku")
            .onErrorReturnItem(emptyList())
    }

    companion object {
        private const val SETTING_CACHE_SIZE: Int = 100
    }
}
