package io.wondrous.sns.data.model.payments

/**
 * The store SKUs a product may be bought under, in order of preference.
 */
interface StoreSku {
    fun skus(): Sequence<String>
}
