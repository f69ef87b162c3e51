package sns.payments.google.billing

import android.app.Activity
import unnamed.k8b
import unnamed.l62
import unnamed.ou8

interface SnsGoogleBillingClient {

    fun startPurchaseFlow(
        activity: Activity,
        params: SnsStartPurchaseParams
    ): l62

    fun purchaseUpdates(): ou8<SnsPurchaseUpdate>

    fun queryPurchases(skuType: SnsSkuType): k8b<List<SnsPurchase>>

    @Deprecated(
        message = "Use queryProductDetails instead",
        replaceWith = ReplaceWith("queryProductDetails(skuType, skus)")
    )
    /**
     * The default throws when called, so old callers compile but fail at runtime.
     */
    fun querySkuDetails(skuType: SnsSkuType, skus: List<String>): k8b<List<SnsSkuDetails>> {
        throw IllegalStateException(
            "querySkuDetails(skuType, skus) is no longer supported. " +
                "Please use queryProductDetails(skuType, skus) instead"
        )
    }
    /**
     * Implementations must override this. The default throws IllegalStateException and products
     * cannot load without it.
     */
    fun queryProductDetails(skuType: SnsSkuType, skus: List<String>): k8b<List<SnsProductDetails>> {
        throw IllegalStateException(
            "queryProductDetails(skuType, skus) must be implemented in order to load products")
    }

    fun acknowledgePurchase(token: String): l62

    fun consumePurchase(token: String): l62
}
