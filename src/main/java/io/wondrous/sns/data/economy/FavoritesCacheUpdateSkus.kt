/*
 * Sends the updated favorite SKU list for its fixed source through the gifts API and returns that
 * Completable.
 */
package io.wondrous.sns.data.economy

import io.reactivex.Completable

internal class FavoritesCacheUpdateSkus(
    private val repository: TmgGiftsRepository,
    private val source: String
) : (List<String>) -> Completable {
    override fun invoke(it: List<String>) =
        repository.giftsApi.updateFavoriteProductSkus(source, it)
}
