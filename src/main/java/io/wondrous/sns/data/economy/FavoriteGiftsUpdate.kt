/*
 * A function object that asks a favourites cache to store the held SKUs with duplicates removed,
 * keeping first occurrences in order.
 */
package io.wondrous.sns.data.economy

import io.reactivex.CompletableSource

private class FavoriteGiftsUpdate(
    private val productSkus: List<String>
) : (TmgFavoriteProductsCache) -> CompletableSource {
    override operator fun invoke(cache: TmgFavoriteProductsCache): CompletableSource {
        return cache.update(productSkus.distinct())
    }
}
