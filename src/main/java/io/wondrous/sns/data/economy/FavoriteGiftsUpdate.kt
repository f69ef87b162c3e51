package io.wondrous.sns.data.economy

import unnamed.ResultCallback

private class FavoriteGiftsUpdate(
    private val productSkus: List<String>
) : (TmgFavoriteProductsCache) -> ResultCallback {
    override operator fun invoke(cache: TmgFavoriteProductsCache): ResultCallback {
        // Duplicate SKUs are removed, keeping first-occurrence order, before the update.
        return cache.update(productSkus.distinct())
    }
}
