/*
 * Wraps the Retrofit favorites endpoints so callers deal only in SKU strings: reads unwrap the
 * response's items list into SKUs, and writes wrap SKUs into the request body. The source string,
 * such as the live or battles constants, selects which favorites list is used.
 */
package io.wondrous.sns.api.tmg.gifts

import io.reactivex.Completable
import io.wondrous.sns.api.tmg.gifts.internal.TmgGiftsInternalApi
import io.wondrous.sns.api.tmg.gifts.response.TmgFavoriteProductItem
import io.wondrous.sns.api.tmg.gifts.response.TmgFavoriteProductsBody

class TmgGiftsApi(private val giftsApi: TmgGiftsInternalApi) {
    fun getFavoriteProductSkus(source: String) = giftsApi.getFavoriteProductSkus(source)
        .map { tmgFavoriteProductItems -> tmgFavoriteProductItems.items.map { item -> item.productSku } }

    fun updateFavoriteProductSkus(source: String, productSkus: List<String>) =
        Completable.defer {
            val favoriteProducts = TmgFavoriteProductsBody(
                productSkus.map { TmgFavoriteProductItem(productSku = it) })

            giftsApi.updateFavoriteProductSkus(source, favoriteProducts)
        }

    companion object {
        const val FAVORITE_SOURCE_LIVE = "live"
        const val FAVORITE_SOURCE_BATTLES = "battles"
    }
}
