/*
 * Recovers purchases that the billing client still reports, by confirming them and then pruning
 * stored order ids. recoverPurchases is the entry point: it runs the in-app step, then the
 * subscription step, then the order-id cleanup, one after another. Each recovery step queries
 * purchases of one type and passes them to confirmPurchasesOrComplete. That method confirms the
 * purchases and then removes the matching order ids through OrderIdsManager. A failure during
 * confirmation or removal is absorbed, so it does not stop later steps; a failure of a purchase
 * query is not absorbed.
 */
package sns.payments.purchase.flow.google.usecase

import com.selvetor.sns.features.SnsFeature
import com.selvetor.sns.features.SnsFeatures

import javax.inject.Inject
import javax.inject.Named

import sns.payments.google.billing.SnsGoogleBillingClient
import sns.payments.google.billing.SnsPurchase
import sns.payments.google.billing.SnsSkuType
import sns.payments.purchase.flow.google.GooglePurchaseFlowHandler
import sns.payments.purchase.flow.google.internal.GooglePurchaseFlowScope
import sns.payments.purchase.flow.google.storage.OrderIdsManager
import sns.rxjava.log.logOnEach

import io.reactivex.Completable

/**
 * Recovers purchases returned by the billing client by confirming them
 *
 * - In-app purchases, when in-app recovery is enabled
 * - Subscriptions, when streamer subscriptions are active
 *
 * Order ids of confirmed purchases are removed, followed by a cleanup of the cached order ids.
 */
@GooglePurchaseFlowScope
class PurchaseRecoveryUseCase @Inject constructor(
    private val client: SnsGoogleBillingClient,
    private val confirmUseCase: PurchaseConfirmUseCase,
    private val features: SnsFeatures,
    private val orderIdsManager: OrderIdsManager,
    private val purchaseHandler: GooglePurchaseFlowHandler,
    @Named("in-app-recovery-enabled") private val inAppRecoveryEnabled: Boolean
) {
    /**
     * This is the last step of recoverPurchases and runs only after both recovery steps have
     * completed without error.
     */
    private fun cleanupOrderIds(): Completable {
        return orderIdsManager.cleanupOrderIds()
            .logOnEach("sns-purchase-flow-google", "PurchaseRecoveryUseCase cleanupOrderIds")
    }

    // Errors while confirming are swallowed so the recovery completes anyway
    fun confirmPurchasesOrComplete(purchases: List<SnsPurchase>): Completable =
        confirmUseCase.confirmPurchases(purchases)
            .ignoreElements()
            .andThen(removeOrderIds(purchases))
            .onErrorComplete()

    /**
     * The injected flag is fixed for the lifetime of this scoped instance, so the branch is chosen
     * when the Completable is built.
     */
    private fun recoverInAppPurchases(): Completable {
        return if (inAppRecoveryEnabled) {
            // An error from this query is not covered by onErrorComplete. It fails the whole
            // recoverPurchases chain, so subscriptions and cleanup are skipped.
            client
                .queryPurchases(SnsSkuType.INAPP)
                .logOnEach("sns-purchase-flow-google", "PurchaseRecoveryUseCase recoverInAppPurchases purchases")
                .flatMapCompletable { purchases ->
                    confirmPurchasesOrComplete(purchases)
                }
                .logOnEach("sns-purchase-flow-google", "PurchaseRecoveryUseCase recoverInAppPurchases")
        } else {
            // This is a completed Completable, so the subscription step still runs after it.
            Completable
                .complete()
                .logOnEach(
                    "sns-purchase-flow-google",
                    "PurchaseRecoveryUseCase recoverInAppPurchases disabled, skipping..."
                )
        }
    }

    private fun recoverSubscriptions(): Completable {
        return Completable
            .defer {
                // The flag is read inside the lambda passed to defer, unlike inAppRecoveryEnabled,
                // which is fixed when the class is constructed.
                if (features.isActive(SnsFeature.STREAMER_SUBSCRIPTIONS)) {
                    // The same confirm-and-remove path as for in-app purchases, but for
                    // subscription purchases.
                    client.queryPurchases(SnsSkuType.SUBS)
                        .logOnEach("sns-purchase-flow-google", "PurchaseRecoveryUseCase recoverSubscriptions purchases")
                        .flatMapCompletable { purchases ->
                            confirmPurchasesOrComplete(purchases)
                        }
                } else {
                    // When the feature is inactive, this step completes at once and the cleanup
                    // still runs.
                    Completable.complete()
                }
            }
            .logOnEach("sns-purchase-flow-google", "PurchaseRecoveryUseCase recoverSubscriptions")
    }

    /**
     * The defer call keeps order-id parsing until subscription time, which is after confirmation
     * finishes through andThen. Purchases whose parsed id is null are dropped. An empty list is
     * still passed to removeOrderIds.
     */
    private fun removeOrderIds(purchases: List<SnsPurchase>): Completable {
        return Completable.defer {
            purchases.mapNotNull { purchase ->
                purchaseHandler.parseTmgOrderId(purchase)
            }.let(orderIdsManager::removeOrderIds)
        }
    }

    /**
     * Each andThen subscribes to the next step only after the previous one completes. An error
     * therefore ends the chain before the later steps run.
     */
    fun recoverPurchases(): Completable {
        return recoverInAppPurchases()
            .andThen(recoverSubscriptions())
            .andThen(cleanupOrderIds())
            .logOnEach("sns-purchase-flow-google", "PurchaseRecoveryUseCase recoverPurchases")
    }
}
