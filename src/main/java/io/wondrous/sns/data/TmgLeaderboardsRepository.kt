/*
 * Fetches leaderboard pages and score records from the leaderboards API, converts them to app
 * models, and keeps the latest previous-week result of each kind in a one-entry memory cache. Each
 * request first looks up a key built from user, currency, period and fields, and calls the network
 * only when that lookup is empty. Network leaderboards are paired with the subscriber badge URL
 * from live config before conversion, and their raw items go to profile storage.
 */
package io.wondrous.sns.data

import io.wondrous.sns.api.tmg.leaderboards.TmgLeaderboardsApi
import io.wondrous.sns.api.tmg.leaderboards.response.LeaderboardResponse
import io.wondrous.sns.data.common.TmgProfileStorage
import io.wondrous.sns.data.model.DiamondsRecord
import io.wondrous.sns.data.model.SnsLeaderboardPaginatedCollection
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.data.tmg.converter.TmgConverter
import sns.live.subs.data.SubscriberBadgeUrl
import sns.option.Option
import sns.option.toOption
import io.wondrous.sns.data.model.SnsTopFansLeaderboardViewer
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import androidx.collection.LruCache
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TmgLeaderboardsRepository @Inject constructor(
    private val leaderboardsApi: TmgLeaderboardsApi,
    private val converter: TmgConverter,
    private val profileStorage: TmgProfileStorage,
    private val configRepository: ConfigRepository
) : SnsLeaderboardsRepository {

    /**
     * Capacity 1 means a new put evicts the earlier entry, so only the latest cached page can be
     * served.
     */
    private val leaderboardCache = LruCache<String, SnsLeaderboardPaginatedCollection>(1)
    private val recordCache = LruCache<String, DiamondsRecord>(1)

    /**
     * A null fields value becomes the text "null", giving keys such as
     * "u1:DMD:PREVIOUS_WEEK:null".
     */
    private fun createCacheKey(
        @TmgUserId tmgUserId: String,
        currency: String,
        period: String,
        fields: String?
    ) = "$tmgUserId:$currency:$period:$fields"
    /**
     * Only the first live config emission is used; the URL is present only when subscriptions and
     * in-stream badges are both enabled.
     */
    private fun getSubsBadgeUrl() = configRepository
        .liveConfig
        .map {
            val config = it.streamerSubscriptionConfig
            if (config.enabled && config.subscriberConfig.badgeInStreamEnabled) {
                config.badgeUrl.toOption()
            } else Option.empty()
        }
        .firstOrError()

    // Emits the cached value for the key, or completes empty when there is none
    private inline fun <reified T> maybe(
        cache: LruCache<String, *>,
        key: String
    ): Maybe<T> = Maybe.fromCallable { cache[key] as T? }

    private fun parseLeaderboardResponse(
        result: LeaderboardResponse,
        subsBadgeUrl: SubscriberBadgeUrl?
    ) = SnsLeaderboardPaginatedCollection(result.items.map {
        converter.convertLeaderboardItem(it, subsBadgeUrl)
    }, result.nextCursor)

    override fun getAllTimeLeaderboard(
        @TmgUserId userId: String,
        currency: String,
        period: String,
        cursor: String?,
        size: Int,
        fields: String?
    ): Single<SnsLeaderboardPaginatedCollection> {
        // Cursor and size are appended so each page and page size gets its own key, e.g.
        // "u1:DMD:PREVIOUS_WEEK:f:null:3".
        val cacheKey = createCacheKey(userId, currency, period, fields) + ":$cursor:$size"
        val cache = maybe<SnsLeaderboardPaginatedCollection>(leaderboardCache, cacheKey)
        // Relations are saved before conversion and caching; other periods are never cached, so
        // they always reach the network.
        val fromNetwork = leaderboardsApi.getAllTimeLeaderboard(userId, currency, period, cursor, size, fields)
            .doOnSuccess { profileStorage.saveRelationsFromLeaderboard(it.items) }
            .zipWith(getSubsBadgeUrl()) { r, badgesConfig ->
                parseLeaderboardResponse(r, badgesConfig.orNull())
            }
            .doOnSuccess { if (period == "PREVIOUS_WEEK") leaderboardCache.put(cacheKey, it) }
        // A cache hit completes the Single at once and skips the network call and the profile
        // save.
        return cache.switchIfEmpty(fromNetwork)
    }

    override fun getLeaderboardRecord(
        @TmgUserId userId: String,
        currency: String,
        period: String
    ): Single<DiamondsRecord> {
        val cacheKey = createCacheKey(userId, currency, period, null)
        val cache = maybe<DiamondsRecord>(recordCache, cacheKey)
        val fromNetwork = leaderboardsApi.getLeaderboardRecord(userId, currency, period)
            .map { DiamondsRecord(it.networkUserId, it.currency, it.period, it.score) }
            .doOnSuccess { if (period == "PREVIOUS_WEEK") recordCache.put(cacheKey, it) }
        return cache.switchIfEmpty(fromNetwork)
    }

    /**
     * Requests the top three previous-week DMD entries with id, names and images, and emits that
     * one list before completing.
     */
    override fun getLastWeeksFansFor(@TmgUserId userId: String): Observable<List<SnsTopFansLeaderboardViewer>> =
        getAllTimeLeaderboard(
            userId, "DMD", "PREVIOUS_WEEK", null, 3,
            SnsLeaderboardsRepository.FieldsBuilder(SnsLeaderboardsRepository.id)
                .with(SnsLeaderboardsRepository.firstName)
                .with(SnsLeaderboardsRepository.lastName)
                .with(SnsLeaderboardsRepository.images)
                .build()
        ).map { it.items }.toObservable()
}
