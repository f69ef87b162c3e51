/*
 * Finds the favourites cache stored under a GiftCacheKey built from the user id and the
 * constructor's source.
 */
package io.wondrous.sns.data.economy

import io.wondrous.sns.data.model.gifts.GiftSource

import kotlin.jvm.functions.Function1

internal class FavoritesCacheLookup(
    private val source: GiftSource,
    private val repository: TmgGiftsRepository
) : Function1<String, TmgFavoriteProductsCache> {

    /**
     * A missing entry casts to null and becomes an IllegalStateException naming the source.
     */
    override fun invoke(userId: String): TmgFavoriteProductsCache = repository
        .favoritesCache[TmgGiftsRepository.GiftCacheKey(userId, source)] as TmgFavoriteProductsCache?
        ?: throw IllegalStateException("Unsupported source=$source")
}
