package io.wondrous.sns.data.economy

import unnamed.yv8

import kotlin.jvm.functions.Function1

/**
 * Gives the cached favorite SKU lists exactly as the cache emits them.
 */
internal object FavoriteProductSkusValues : Function1<TmgFavoriteProductsCache, yv8<List<String>>> {

    override fun invoke(cache: TmgFavoriteProductsCache) = cache.values()
}
