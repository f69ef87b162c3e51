/*
 * Keeps at most 10 favorite products caches keyed by gift cache key, building each one on a miss
 * from the key's gift source.
 */
package io.wondrous.sns.data.economy

import io.wondrous.sns.data.model.gifts.GiftSource
import androidx.collection.LruCache

/**
 * Creates a favorite products cache per gift source; sources without favorites get none.
 */
internal class TmgGiftsFavoritesCache(private val repository: TmgGiftsRepository) : LruCache<TmgGiftsRepository.GiftCacheKey, TmgFavoriteProductsCache>(10) {

    /**
     * Battles maps to "battles" and video to "live"; any other source yields null, which LruCache
     * returns without storing anything. Each new cache reads favorites for that source and writes
     * changes back through FavoritesCacheUpdateSkus.
     */
    override fun create(key: TmgGiftsRepository.GiftCacheKey) =
        when(key.source) {
            GiftSource.BATTLES -> "battles"
            GiftSource.VIDEO -> "live"
            else -> null
        }?.let { source ->
            TmgFavoriteProductsCache(
                repository.giftsApi.getFavoriteProductSkus(source),
                FavoritesCacheUpdateSkus(repository, source)
            )
        }
}
