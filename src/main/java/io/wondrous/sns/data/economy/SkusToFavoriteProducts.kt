/*
 * Resolves SKU strings to products from the constructor's list, keeping SKU order.
 */
package io.wondrous.sns.data.economy

import io.wondrous.sns.data.model.VideoGiftProduct

import kotlin.jvm.functions.Function1

internal class SkusToFavoriteProducts(
    private val products: List<VideoGiftProduct>
) : Function1<List<String>, List<VideoGiftProduct>> {

    /**
     * Unknown SKUs are dropped and repeated SKUs repeat their product, so [a, x, a] gives [A, A].
     */
    override fun invoke(skus: List<String>) = skus.mapNotNull { sku ->
        products.firstOrNull { it.productSku == sku }
    }
}
