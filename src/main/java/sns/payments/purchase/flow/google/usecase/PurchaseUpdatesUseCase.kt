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

import unnamed.k8b
import unnamed.ou8

/**
 * Emits flow states from two sources: purchases the client already holds and live purchase
 * updates.
 */
@GooglePurchaseFlowScope
class PurchaseUpdatesUseCase @Inject constructor(
    private val client: SnsGoogleBillingClient,
    private val confirmUseCase: PurchaseConfirmUseCase
) {
    // Replays the latest update, shared while subscribed
    private val purchaseUpdatesResult: ou8<Result<SnsPurchaseUpdate>> =
        client.purchaseUpdates()
            .toResult()
            .replay(1)
            .k()

    private val itemAlreadyOwned = purchaseUpdatesResult
        .success()
        .filter { it.exception is SnsBillingException.ItemAlreadyOwned }
        .logOnNext("sns-purchase-flow-google") { "ItemAlready owned, triggering consume retry..." }

    /**
     * Each ItemAlreadyOwned update makes repeatWhen resubscribe to the purchase query, so owned
     * items are queried and confirmed again.
     */
    private val repeatConsumeAttempt: ou8<SnsPurchaseUpdate> = itemAlreadyOwned

    private val currentPurchasesResult: ou8<Result<SnsPurchaseUpdate>> =
        queryGooglePurchases()
            .logOnEach("sns-purchase-flow-google", "Querying in-app purchases...")
            .A { it.isNotEmpty() }
            .F { SnsPurchaseUpdate(it, null) }
            .toResult()
            .k0()
            .repeatWhen { repeatConsumeAttempt }

    /**
     * Merges the query results with live updates, and share() lets every subscriber use one
     * upstream subscription.
     */
    val purchaseUpdates: ou8<GooglePurchaseFlowState> =
        ou8.merge(currentPurchasesResult, purchaseUpdatesResult)
            .flatMap { result ->
                if (result.isSuccess) {
                    confirmUseCase.confirmPurchase(result.data)
                        .logOnEach("sns-purchase-flow-google", "Handle update", mapOf("update" to result))
                } else {
                    // Only BillingUnavailable becomes a state. Any other error maps to empty, so
                    // it is dropped without ending the merged stream.
                    when (result.error) {
                        is SnsBillingException.BillingUnavailable -> ou8.just(GooglePurchaseFlowState.BillingNotAvailable)
                        else -> ou8.empty()
                    }
                }
            }
            .share()

    /**
     * The lambda puts in-app purchases before subscriptions in the combined list.
     */
    private fun queryGooglePurchases(): k8b<List<SnsPurchase>> =
        k8b.q0(
            client.queryPurchases(SnsSkuType.INAPP),
            client.queryPurchases(SnsSkuType.SUBS),
            { inapp, subs -> inapp + subs }
        )
}
