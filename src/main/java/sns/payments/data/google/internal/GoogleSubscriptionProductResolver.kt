/*
 * Resolves a store SKU to its display name by querying Google billing for subscription product
 * details.
 */
package sns.payments.data.google.internal

import javax.inject.Inject
import sns.payments.data.internal.GoogleProductNameResolver
import sns.payments.google.billing.SnsGoogleBillingClient
import sns.payments.google.billing.SnsSkuType
import io.reactivex.Single

@GooglePaymentsDataScope
internal class GoogleSubscriptionProductResolver @Inject constructor(
    private val billing : SnsGoogleBillingClient
) : GoogleProductNameResolver {

    override fun queryProductName(storeSku: String): Single<String> {
        // Queries one SKU as SUBS only and maps to the first result's name. An empty result fails
        // the Single with NoSuchElementException.
        return billing.queryProductDetails(SnsSkuType.SUBS, listOf(storeSku))
            .map { productDetails -> productDetails.first().name }
    }
}
