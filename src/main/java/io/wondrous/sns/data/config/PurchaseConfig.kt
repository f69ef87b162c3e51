/*
 * Groups offers, subscriptions and a catalog cache TTL that can be omitted.
 */
package io.wondrous.sns.data.config

data class PurchaseConfig(
    val offersConfig: OffersConfig,
    val catalogCacheTtl: Long = DEFAULT_CATALOG_CACHE_TTL,
    val subscriptionsConfig: SubscriptionsConfig
) {
    companion object {
        /**
         * 5 * 60 * 1000 gives 300000, kept Long by the suffix.
         */
        const val DEFAULT_CATALOG_CACHE_TTL = 5 * 60 * 1000L
    }
}
