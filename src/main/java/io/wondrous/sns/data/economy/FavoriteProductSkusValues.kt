/*
 * Returns the stream given by the cache's values() call, with no mapping or filtering.
 */
package io.wondrous.sns.data.economy

import io.reactivex.ObservableSource

import kotlin.jvm.functions.Function1

internal object FavoriteProductSkusValues : Function1<TmgFavoriteProductsCache, ObservableSource<List<String>>> {

    override fun invoke(cache: TmgFavoriteProductsCache) = cache.values()
}
