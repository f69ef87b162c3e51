/*
 * Turns billing-client purchase updates, together with queried existing purchases, into a shared
 * stream of purchase-flow states. Live updates are wrapped as Results and shared, and they serve
 * two roles. They are a source of purchases to confirm, and their ItemAlreadyOwned signals trigger
 * a fresh query of in-app and subscription purchases. Both sources are merged; successes go to
 * PurchaseConfirmUseCase, and only billing-unavailable failures become a state.
 */
package sns.payments.purchase.flow.google.usecase

import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.toResult

import io.wondrous.sns.data.rx.Result

import javax.inject.Inject

import sns.payments.google.billing.SnsBillingException
import sns.payments.google.billing.SnsGoogleBillingClient
import sns.payments.google.billing.SnsPurchase
import sns.payments.google.billing.SnsPurchaseUpdate
import sns.payments.google.billing.SnsSkuType
import sns.payments.purchase.flow.google.internal.GooglePurchaseFlowScope
import sns.payments.purchase.flow.google.internal.GooglePurchaseFlowState
import sns.rxjava.log.logOnEach
import sns.rxjava.log.logOnNext

import io.reactivex.Single
import io.reactivex.Observable

@GooglePurchaseFlowScope
class PurchaseUpdatesUseCase @Inject constructor(
    private val client: SnsGoogleBillingClient,
    private val confirmUseCase: PurchaseConfirmUseCase
) {
    // Replays the latest update, shared while subscribed
    private val purchaseUpdatesResult: Observable<Result<SnsPurchaseUpdate>> =
        client.purchaseUpdates()
            .toResult()
            .replay(1)
            .refCount()

    /**
     * Only successful Results are inspected; an update carrying ItemAlreadyOwned in its exception
     * field counts as a retry signal.
     */
    private val itemAlreadyOwned = purchaseUpdatesResult
        .success()
        .filter { it.exception is SnsBillingException.ItemAlreadyOwned }
        .logOnNext("sns-purchase-flow-google") { "ItemAlready owned, triggering consume retry..." }

    private val repeatConsumeAttempt: Observable<SnsPurchaseUpdate> = itemAlreadyOwned

    /**
     * An empty purchase list emits nothing. Query errors become failure Results instead of
     * terminating. Each ItemAlreadyOwned signal resubscribes, which runs the query again.
     */
    private val currentPurchasesResult: Observable<Result<SnsPurchaseUpdate>> =
        queryGooglePurchases()
            .logOnEach("sns-purchase-flow-google", "Querying in-app purchases...")
            .filter { it.isNotEmpty() }
            .map { SnsPurchaseUpdate(it, null) }
            .toResult()
            .toObservable()
            .repeatWhen { repeatConsumeAttempt }

    /**
     * The share call lets several subscribers use one chain, so purchases are not confirmed once
     * per subscriber.
     */
    val purchaseUpdates: Observable<GooglePurchaseFlowState> =
        Observable.merge(currentPurchasesResult, purchaseUpdatesResult)
            .flatMap { result ->
                if (result.isSuccess) {
                    confirmUseCase.confirmPurchase(result.data)
                        .logOnEach("sns-purchase-flow-google", "Handle update", mapOf("update" to result))
                } else {
                    // Any error other than BillingUnavailable is dropped without emitting a state.
                    when (result.error) {
                        is SnsBillingException.BillingUnavailable -> Observable.just(GooglePurchaseFlowState.BillingNotAvailable)
                        else -> Observable.empty()
                    }
                }
            }
            .share()

    /**
     * Zip waits for both queries and fails if either fails. For example, one in-app and two
     * subscription purchases give a list of three, with the in-app one first.
     */
    private fun queryGooglePurchases(): Single<List<SnsPurchase>> =
        Single.zip(
            client.queryPurchases(SnsSkuType.INAPP),
            client.queryPurchases(SnsSkuType.SUBS),
            { inapp, subs -> inapp + subs }
        )
}
