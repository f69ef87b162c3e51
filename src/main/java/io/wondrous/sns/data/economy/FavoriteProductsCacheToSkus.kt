/*
 * Turns a favourite-products cache into a stream of product lists. Each SKU list the cache emits
 * is matched against the constructor's products by SkusToFavoriteProducts.
 */
package io.wondrous.sns.data.economy

import io.wondrous.sns.data.model.VideoGiftProduct

import io.reactivex.ObservableSource

import kotlin.jvm.functions.Function1

internal class FavoriteProductsCacheToSkus(
    private val products: List<VideoGiftProduct>
) : Function1<TmgFavoriteProductsCache, ObservableSource<List<VideoGiftProduct>>> {

    override fun invoke(cache: TmgFavoriteProductsCache): ObservableSource<List<VideoGiftProduct>> =
        cache.values().map(SkusToFavoriteProducts(products)::invoke)
}
