/*
 * Runs a Google Play purchase for products pushed through purchaseProduct. Each product goes
 * through a duplicate throttle and is authorized with a client-generated order id, and the shared
 * result splits two ways. Successes become billing-client start parameters on purchaseStartFlow.
 * Failures become GooglePurchaseFlowState values that purchaseState merges with billing purchase
 * updates, logs, and lets through only when they match the order id most recently authorized.
 * setSessionId must be called before purchaseProduct, because the session id is read as each
 * request is built.
 */
package sns.payments.purchase.flow.google.internal

import android.os.Bundle
import com.meetme.utils.rxjava.error
import com.meetme.utils.rxjava.now
import com.meetme.utils.rxjava.success
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.data.economy.AuthorizeGoogleOrderRequest
import io.wondrous.sns.data.model.PaymentProduct
import io.wondrous.sns.data.model.payments.AuthorizeOrderItemAlreadyOwned
import io.wondrous.sns.data.model.payments.AuthorizeOrderProviderConflict
import io.wondrous.sns.data.model.payments.AuthorizeOrderStoreSkuConflict
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.logger.SnsLoggedEvent
import io.wondrous.sns.logger.SnsLogger
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import sns.economy.usecase.GetBalanceUseCase
import sns.payments.google.billing.SnsGoogleBilling
import sns.payments.google.billing.SnsGoogleBillingClient
import sns.payments.google.billing.SnsStartPurchaseParams
import sns.payments.purchase.flow.google.GooglePurchaseFlowAuth
import sns.payments.purchase.flow.google.GooglePurchaseFlowHandler
import sns.payments.purchase.flow.google.usecase.PurchaseUpdatesUseCase
import sns.rxjava.log.logOnEach

internal class GooglePurchaseFlowViewModel @Inject constructor(
    private val authorizationFlow: GooglePurchaseFlowAuth,
    private val logger: SnsLogger,
    private val googleBilling: SnsGoogleBilling,
    private val purchaseUpdatesUseCase: PurchaseUpdatesUseCase,
    private val formattedBalanceUseCase: GetBalanceUseCase,
    private val purchaseLogger: GooglePurchaseFlowLogger,
    private val purchaseHandler: GooglePurchaseFlowHandler
) : RxViewModel() {

    /**
     * Entry point of the pipeline: being a PublishSubject, it drops products pushed while nothing
     * is subscribed downstream through purchaseStartFlow or purchaseState.
     */
    private val authorizePurchaseRequest = PublishSubject.create<PaymentProduct>()


    // Flow purchaseProduct calls -> Authorize purchase request -> purchase flow -> purchase flow updates -> logged purchase state updates

    val formattedBalance: Observable<CharSequence> = formattedBalanceUseCase.formattedBalance

    /**
     * The throttle drops a repeat of the same product within two seconds, and switchMap abandons
     * an in-flight authorization when a newer product arrives. share lets the success branch and
     * the error branch reuse one authorization instead of each triggering its own.
     */
    private val authorizePurchaseRequestResult: Observable<Result<AuthorizedProduct>> = authorizePurchaseRequest
        .flatMap(throttleWithDistinct(2, TimeUnit.SECONDS))
        .observeOn(Schedulers.io())
        .switchMap {
            // The id is generated here, not by the backend, so a failed authorization can still
            // report which order it belonged to.
            val tmgOrderId = UUID.randomUUID().toString()
            // storeSku must be non-null here, and the last argument is true only for products
            // without subscriptionInfo.
            val request = AuthorizeGoogleOrderRequest(
                tmgOrderId, it.id, it.storeSku!!, sessionId,
                it.subscriptionInfo == null
            )
            // Recording the id on subscribe, before authorization runs, lets lastSeenPurchase
            // match later states for this order; a newer product switched in overwrites it.
            authorizePurchaseRequest(it, request)
                .doOnSubscribe { lastPurchaseTmgOrderId = tmgOrderId }
        }
        .share()

    private fun authorizePurchaseRequest(
        product: PaymentProduct,
        request: AuthorizeGoogleOrderRequest
    ): Observable<Result<AuthorizedProduct>> {
        // Errors are turned into Result.fail rather than propagated, so one failed authorization
        // does not terminate the shared stream for later purchases.
        return authorizationFlow.authorizeOrder(request)
            .logOnEach(
                TAG,
                "Authorize Purchase",
                mapOf("request" to request)
            )
            .subscribeOn(Schedulers.io())
            .map { Result.success(AuthorizedProduct(it.orderId, product, it.paymentProduct.storeSku)) }
            .onErrorReturn { Result.fail(AuthorizationException(it, request.orderId, request.storeSku)) }
    }

    /**
     * Maps only AuthorizationException failures to states. Already-owned counts as success, a
     * store SKU conflict emits nothing, a provider conflict reports the provider with no SKU, and
     * any other error reports the SKU with no provider.
     */
    private val authorizePurchaseState: Observable<GooglePurchaseFlowState> = authorizePurchaseRequestResult
        .error()
        .ofType(AuthorizationException::class.java)
        .doOnNext {
            logger.trackException(it)
        }
        .flatMap {
            when (it.error) {
                is AuthorizeOrderItemAlreadyOwned ->
                    Observable.just<GooglePurchaseFlowState>(
                        GooglePurchaseFlowState.Success.AlreadyOwned(
                            it.tmgOrderId,
                            it.storeSku
                        )
                    )
                is AuthorizeOrderStoreSkuConflict -> Observable.empty()
                is AuthorizeOrderProviderConflict -> Observable.just<GooglePurchaseFlowState>(
                    GooglePurchaseFlowState.AuthorizationFailed(it.tmgOrderId,
                        null,
                        it.error.provider)
                )
                else -> Observable.just(GooglePurchaseFlowState.AuthorizationFailed(it.tmgOrderId, it.storeSku, null))
            }
        }
        .share()

    val purchaseStartFlow: Observable<PurchaseFlowParams> = authorizePurchaseRequestResult
        .success()
        .map {
            val purchaseParams = purchaseHandler.createStartPurchaseParams(it.orderId, it.storeSku, it.product)
            PurchaseFlowParams(
                googleBilling.client(),
                purchaseParams
            )
        }

    /**
     * replay(1).refCount() hands the latest state to a new subscriber while any other is active,
     * and each state is emitted only after its logging Completable finishes.
     */
    val purchaseState: Observable<GooglePurchaseFlowState> =
        Observable.merge(purchaseUpdatesUseCase.purchaseUpdates, authorizePurchaseState)
            .replay(1).refCount()
            .flatMap { purchaseFlowState ->
                purchaseLogger.logPurchaseState(purchaseFlowState)
                    .andThen(Observable.just(purchaseFlowState))
            }
            .filter(lastSeenPurchase())
            .logOnEach(
                TAG,
                "Purchase state"
            )

    private var lastPurchaseTmgOrderId: String? = null

    /**
     * Example: with lastPurchaseTmgOrderId "A", a state for "A" passes and resets the id to null.
     * Any second state for "A", or any state arriving before the next authorization subscribes, is
     * then filtered out.
     */
    private fun lastSeenPurchase(): Predicate<GooglePurchaseFlowState> {
        return Predicate {
            if (it.tmgOrderId == lastPurchaseTmgOrderId) {
                lastPurchaseTmgOrderId = null
                true
            } else {
                false
            }
        }
    }

    /**
     * Each call builds its own stateful Function, so the remembered item and time belong only to
     * the stream it is used in.
     */
    private fun <T : Any> throttleWithDistinct(
        duration: Long,
        timeUnit: TimeUnit
    ): Function<T, ObservableSource<T>> {

        val expires = timeUnit.toMillis(duration)

        return object : Function<T, ObservableSource<T>> {
            private var lastSeenItem: Any? = null
            private var lastSeen: Long = 0L

            override fun apply(item: T): ObservableSource<T> {
                val currentTime = now()
                // Example with the two-second window: product P at 1000 ms passes, P again at 2500
                // ms is dropped (2500 is not past 3000), and P at 3001 ms passes. A different
                // product passes at once and restarts the window.
                return if (lastSeenItem != item || (lastSeenItem == item && currentTime > lastSeen + expires)) {
                    lastSeenItem = item
                    lastSeen = currentTime
                    Observable.just(item)
                } else {
                    Observable.empty()
                }
            }
        }
    }

    internal fun logEvent(event: SnsLoggedEvent, params: Bundle) {
        logger.track(event, params)
    }

    fun purchaseProduct(product: PaymentProduct) {
        authorizePurchaseRequest.onNext(product)
    }

    /**
     * Passed as is, even when null, into each AuthorizeGoogleOrderRequest built after it is set.
     */
    private var sessionId: String? = null

    fun setSessionId(sessionId: String?) {
        this.sessionId = sessionId
    }

    /**
     * orderId and storeSku come from the backend's authorization response, not from the request.
     */
    private data class AuthorizedProduct(
        val orderId: String,
        val product: PaymentProduct,
        val storeSku: String
    )

    companion object {
        private const val TAG = "sns-purchase-flow-google"
    }

    data class PurchaseFlowParams(val client: SnsGoogleBillingClient, val params: SnsStartPurchaseParams)
}
