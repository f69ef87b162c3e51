/*
 * Declares search: filters are read, replaced and watched through onSearchFiltersUpdated, and live
 * broadcasts come back as paged collections for a request.
 */
package io.wondrous.sns.data

import io.wondrous.sns.data.common.SnsPagedCollection
import io.wondrous.sns.data.model.feed.SnsSearchFilters
import io.wondrous.sns.data.model.search.SnsLiveBroadcastSearchRequest
import io.wondrous.sns.data.model.search.SnsLiveSearchBroadcastItem
import io.reactivex.Single
import io.reactivex.Observable

interface SearchRepository {
    fun getSearchFilters(): Observable<SnsSearchFilters>
    fun updateSearchFilters(searchFilters: SnsSearchFilters)
    fun onSearchFiltersUpdated(): Observable<Unit>
    /**
     * Both cursor and limit accept null.
     */
    fun getLiveBroadcasts(cursor: String?, limit: Int?, request: SnsLiveBroadcastSearchRequest): Single<SnsPagedCollection<SnsLiveSearchBroadcastItem>>
}
