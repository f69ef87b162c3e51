/*
 * Serves the tag catalog from a single-item cache while it is valid, otherwise fetches it from the
 * API on the io scheduler, converts it and stores it. Both chains are built once at construction.
 */
package io.wondrous.sns.data.parse

import io.wondrous.sns.api.parse.ParseVideoApi
import io.wondrous.sns.data.parse.converters.ParseConverter
import io.wondrous.sns.repo.SingleItemCache
import sns.tags.data.SnsTagsDataSource
import sns.tags.data.model.Tag
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class ParseTagsDataSource(
    api: ParseVideoApi,
    cacheFactory: SingleItemCache.Factory,
    private val converter: ParseConverter
) : SnsTagsDataSource {

    private val cacheStore = cacheFactory.create<List<Tag>>()

    /**
     * Single.just holds the cache object, not its contents, so validity is checked at each
     * subscription; an invalid cache gives an empty Maybe.
     */
    private val localTags: Maybe<List<Tag>> = Single.just(cacheStore)
            .filter(SingleItemCache<List<Tag>>::isCacheValid)
            .map(SingleItemCache<List<Tag>>::get)

    /**
     * The cache is written only after a successful conversion; errors leave it unchanged and reach
     * the subscriber.
     */
    private val refreshTags: Single<List<Tag>> = api.streamTagsCatalog()
            .subscribeOn(Schedulers.io())
            .map(converter::convertTags)
            .doOnSuccess { cacheStore.put(it) }

    // Serves the cached tags while the cache is valid, otherwise loads and caches them.
    override fun getTags(): Observable<List<Tag>> = localTags
            .switchIfEmpty(refreshTags)
            .toObservable()
}
