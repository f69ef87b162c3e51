/*
 * Adapts the Rx billing client to SnsGoogleBillingClient. Each call forwards to
 * RxGoogleBillingClient5, converts Google results to Sns types, and rewrites any
 * BillingResultException through toTmgException. The params of the last startPurchaseFlow are kept
 * as mutable state, so later errors from any call or from the update stream carry that purchase
 * context. The update stream clears that state when it reports an update without purchases.
 */
package sns.payments.google.billing5.internal

import android.app.Activity

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function

import java.lang.ref.WeakReference

import javax.inject.Inject

import sns.payments.google.billing.SnsGoogleBillingClient
import sns.payments.google.billing.SnsProductDetails
import sns.payments.google.billing.SnsPurchase
import sns.payments.google.billing.SnsPurchaseUpdate
import sns.payments.google.billing.SnsSkuType
import sns.payments.google.billing.SnsStartPurchaseParams
import sns.payments.google.billing5.internal.converter.toGoogleProductType
import sns.payments.google.billing5.internal.converter.toTmgException
import sns.payments.google.billing5.internal.converter.toTmgProductDetails
import sns.payments.google.billing5.internal.converter.toTmgPurchase
import sns.payments.google.billing5.internal.rx.BillingResultException
import sns.payments.google.billing5.internal.rx.RxGoogleBillingClient5

class SnsRxGoogleBillingClient5 @Inject constructor(private val client: RxGoogleBillingClient5) :
    SnsGoogleBillingClient {

    /**
     * Set by startPurchaseFlow and cleared only in purchaseUpdates. Every error mapping reads it,
     * so errors from unrelated calls made in between also get these params.
     */
    private var lastStartPurchaseParams: SnsStartPurchaseParams? = null

    /**
     * Only BillingResultException is converted; any other throwable passes through unchanged.
     */
    private fun handleError(throwable: Throwable): Throwable {
        return if (throwable is BillingResultException) throwable.toTmgException(lastStartPurchaseParams) else throwable
    }

    override fun acknowledgePurchase(token: String): Completable =
        client.acknowledgePurchase(token)
            .onErrorResumeNext { Completable.error(handleError(it)) }

    override fun consumePurchase(token: String): Completable =
        client.consumePurchase(token)
            .onErrorResumeNext { Completable.error(handleError(it)) }

    override fun purchaseUpdates(): Observable<SnsPurchaseUpdate> {
        return client.purchaseUpdates
            .map { purchaseUpdate ->
                val purchases = purchaseUpdate.purchasesList

                // A null or empty purchase list counts as a failure. Its billing result becomes
                // the error of the emitted update instead of ending the stream.
                if (!purchases.isNullOrEmpty()) {
                    SnsPurchaseUpdate(purchases.map { it.toTmgPurchase() })
                } else {
                    // The error is built before the params are cleared, so it still carries the
                    // pending flow's params.
                    val error =
                        BillingResultException(purchaseUpdate.billingResult).toTmgException(lastStartPurchaseParams)
                    lastStartPurchaseParams = null
                    SnsPurchaseUpdate(null, error)
                }

            }
            .onErrorResumeNext(Function<Throwable, Observable<SnsPurchaseUpdate>> { throwable -> Observable.error(handleError(throwable)) })
    }

    override fun queryProductDetails(skuType: SnsSkuType, skus: List<String>): Single<List<SnsProductDetails>> {
        return client.queryProductDetails(skuType.toGoogleProductType(), skus)
            .map { products -> products.map { it.toTmgProductDetails() } }
            .onErrorResumeNext { Single.error(handleError(it)) }
    }

    override fun queryPurchases(skuType: SnsSkuType): Single<List<SnsPurchase>> {
        return client.queryPurchases(skuType.toGoogleProductType())
            .map { purchases -> purchases.map { it.toTmgPurchase() } }
            .onErrorResumeNext { Single.error(handleError(it)) }
    }

    override fun startPurchaseFlow(activity: Activity, params: SnsStartPurchaseParams): Completable {
        // Stored before launching, so errors from the launch and from the later purchase update
        // map with these params.
        lastStartPurchaseParams = params
        // The Activity is passed as a WeakReference, so this wrapper adds no strong reference to
        // it.
        return client.launchBillingFlow(
            WeakReference(activity),
            params.sku,
            params.skuType.toGoogleProductType(),
            params.obfuscatedAccountId,
            params.selectedOfferIndex
        )
            .onErrorResumeNext { Completable.error(handleError(it)) }
    }
}
