/*
 * Serves live-broadcast search and the search filter state behind it. Filter reads, writes and
 * update notices go straight to the shared filter source, so anything observing that source sees
 * the change. A broadcast search converts the caller's request into the API request, fetches one
 * page, converts the items back and drops those whose game mode is unknown. The caller supplies
 * the paging cursor, and the response supplies the next one.
 */
package io.wondrous.sns.data

import io.wondrous.sns.api.tmg.search.TmgSearchApi
import io.wondrous.sns.api.tmg.search.model.TmgGetLiveBroadcastsRequest
import io.wondrous.sns.data.common.SnsPagedCollection
import io.wondrous.sns.data.model.SnsGameMode
import io.wondrous.sns.data.model.feed.SnsSearchFilters
import io.wondrous.sns.data.model.search.SnsLiveBroadcastSearchRequest
import io.wondrous.sns.data.model.search.SnsLiveSearchBroadcastItem
import io.wondrous.sns.data.search.LiveFiltersSource
import io.wondrous.sns.data.tmg.converter.TmgLiveSearchConverter
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TmgSearchRepository @Inject constructor(
    private val api: TmgSearchApi,
    private val converter: TmgLiveSearchConverter,
    private val liveFiltersSource: LiveFiltersSource
) : SearchRepository {

    override fun updateSearchFilters(searchFilters: SnsSearchFilters) {
        liveFiltersSource.updateFilters(searchFilters)
    }

    override fun getSearchFilters(): Observable<SnsSearchFilters> {
        return liveFiltersSource.getFilters()
    }

    override fun onSearchFiltersUpdated(): Observable<Unit> {
        return liveFiltersSource.onLiveFiltersUpdated()
    }

    override fun getLiveBroadcasts(
        cursor: String?,
        limit: Int?,
        request: SnsLiveBroadcastSearchRequest
    ): Single<SnsPagedCollection<SnsLiveSearchBroadcastItem>> {
        // Filters are converted first because the API request takes them only in its own form.
        val filters = converter.convertToTmgSearchFilters(request.filters)
        // fields requested when the search request names none
        val fields = request.fields ?: listOf(
            "broadcast.distanceInKm",
            "broadcast.badges",
            "broadcast.mode",
            "broadcast.totalViewers",
            "broadcast.tags",
            "broadcast.description"
        )
        // Cursor and limit are passed on unchanged, even when null. The session id travels as the
        // debug tag, and the default user type travels as the user type.
        val tmgRequest = TmgGetLiveBroadcastsRequest(
            cursor = cursor,
            limit = limit,
            strategy = request.strategy,
            source = request.source,
            network = request.network,
            userType = request.defaultUserType,
            debugTag = request.sessionId,
            searchFilters = filters,
            fields = fields
        )
        // Conversion and filtering run inside map, so an API error reaches the subscriber
        // untouched and no page is built.
        return api.getPublicBroadcasts(tmgRequest)
            .map { response ->
                val items = converter.convertToSnsBroadcastItems(response.items)
                    .filter { it.broadcast.gameMode !is SnsGameMode.UNKNOWN }
                // The response's next cursor is kept even when filtering removes items. For
                // example, a page of 20 holding 3 unknown game modes yields 17 items while paging
                // still continues, and a page where every item is unknown comes back empty with a
                // cursor.
                SnsPagedCollection(items, response.nextCursor)
            }
    }
}
