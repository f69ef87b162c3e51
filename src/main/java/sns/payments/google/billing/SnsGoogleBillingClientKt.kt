package sns.payments.google.billing

import unnamed.no7

/**
 * The INAPP lookup is built first, and the SUBS lookup is combined with it through b0.
 */
fun SnsGoogleBillingClient.findPurchase(predicate: (SnsPurchase) -> Boolean): no7<SnsPurchase> {
    return findPurchase(SnsSkuType.INAPP, predicate)
        .b0(findPurchase(SnsSkuType.SUBS, predicate))
}

private fun SnsGoogleBillingClient.findPurchase(type: SnsSkuType, predicate: (SnsPurchase) -> Boolean): no7<SnsPurchase> {
    return queryPurchases(type)
        .D {
            // Only the first matching purchase of this type is kept. No match gives no7.s().
            it.firstOrNull(predicate)
                ?.let { no7.E(it) }
                ?: no7.s()
        }
}
