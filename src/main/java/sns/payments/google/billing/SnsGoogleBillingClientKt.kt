package sns.payments.google.billing

import io.reactivex.Maybe

/**
 * The INAPP lookup is built first, and the SUBS lookup is combined with it through switchIfEmpty.
 */
fun SnsGoogleBillingClient.findPurchase(predicate: (SnsPurchase) -> Boolean): Maybe<SnsPurchase> {
    return findPurchase(SnsSkuType.INAPP, predicate)
        .switchIfEmpty(findPurchase(SnsSkuType.SUBS, predicate))
}

private fun SnsGoogleBillingClient.findPurchase(type: SnsSkuType, predicate: (SnsPurchase) -> Boolean): Maybe<SnsPurchase> {
    return queryPurchases(type)
        .flatMapMaybe {
            // Only the first matching purchase of this type is kept. No match gives Maybe.empty().
            it.firstOrNull(predicate)
                ?.let { Maybe.just(it) }
                ?: Maybe.empty()
        }
}
