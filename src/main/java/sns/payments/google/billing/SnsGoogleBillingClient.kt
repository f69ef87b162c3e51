/*
 * Declares the Rx contract for Google billing: start a purchase from an Activity, watch purchase
 * updates, query purchases and product details by SKU type, and acknowledge or consume by token.
 */
package sns.payments.google.billing

import android.app.Activity
import io.reactivex.Single
import io.reactivex.Completable
import io.reactivex.Observable

interface SnsGoogleBillingClient {

    fun startPurchaseFlow(
        activity: Activity,
        params: SnsStartPurchaseParams
    ): Completable

    fun purchaseUpdates(): Observable<SnsPurchaseUpdate>

    fun queryPurchases(skuType: SnsSkuType): Single<List<SnsPurchase>>

    @Deprecated(
        message = "Use queryProductDetails instead",
        replaceWith = ReplaceWith("queryProductDetails(skuType, skus)")
    )
    /**
     * The default body always throws at call time instead of returning a failed Single, so any
     * implementation that does not override it fails on every call.
     */
    fun querySkuDetails(skuType: SnsSkuType, skus: List<String>): Single<List<SnsSkuDetails>> {
        throw IllegalStateException(
            "querySkuDetails(skuType, skus) is no longer supported. " +
                "Please use queryProductDetails(skuType, skus) instead"
        )
    }
    /**
     * Also throws by default, so an implementation must override it for products to load.
     */
    fun queryProductDetails(skuType: SnsSkuType, skus: List<String>): Single<List<SnsProductDetails>> {
        throw IllegalStateException(
            "queryProductDetails(skuType, skus) must be implemented in order to load products")
    }

    fun acknowledgePurchase(token: String): Completable

    fun consumePurchase(token: String): Completable
}
