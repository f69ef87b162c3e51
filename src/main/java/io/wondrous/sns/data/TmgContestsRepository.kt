/*
 * Serves contests, per-user contest standings and contest leaderboards by combining the contest
 * API, the metadata API and realtime contest events. Contests fetched remotely go into a timed map
 * cache whose TTL comes from the contests config, and a new cache replaces the old one only when
 * that TTL changes. User contest lists come from a small LRU of shared, replayed API requests
 * keyed by user and user type, so callers within a short window reuse one request. getUserContests
 * overlays realtime position changes on whichever contest list is available.
 */
package io.wondrous.sns.data

import io.wondrous.sns.api.tmg.contests.TmgContestApi
import io.wondrous.sns.api.tmg.contests.model.TmgContest
import io.wondrous.sns.api.tmg.contests.model.TmgUserContest
import io.wondrous.sns.api.tmg.metadata.TmgMetadataApi
import io.wondrous.sns.data.common.TmgProfileStorage
import io.wondrous.sns.data.contests.SnsContest
import io.wondrous.sns.data.contests.SnsContestState
import io.wondrous.sns.data.contests.SnsContestUserType
import io.wondrous.sns.data.contests.SnsUserContest
import io.wondrous.sns.data.model.SnsLeaderboardPaginatedCollection
import io.wondrous.sns.data.realtime.ContestRealtime
import io.wondrous.sns.data.tmg.converter.TmgConverter
import io.wondrous.sns.data.messages.TmgUserContestChangedMessage
import io.wondrous.sns.repo.TimedCache

import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Singleton

import io.wondrous.sns.util.SnsClock
import io.reactivex.Observable
import androidx.collection.LruCache

/**
 * Singleton scope keeps one contest cache and one request LRU for every injection site.
 */
@Singleton
class TmgContestsRepository @Inject constructor(
    private val api: TmgContestApi,
    private val realtime: ContestRealtime,
    private val converter: TmgConverter,
    private val metadataApi: TmgMetadataApi,
    private val snsClock: SnsClock,
    configRepository: ConfigRepository,
    private val profileStorage: TmgProfileStorage
) : ContestsRepository {

    // A new cache is created for each config that passes the TTL comparison
    private val contestsCacheSource: Observable<TimedCache<MutableMap<String, SnsContest>>> =
        configRepository.contestsConfig
            .distinctUntilChanged { prior, next -> prior.contestsCacheTtl == next.contestsCacheTtl }
            .map { TimedCache<MutableMap<String, SnsContest>>(snsClock, it.contestsCacheTtl) }
            .cacheWithInitialCapacity(1)

    /**
     * switchMap drops the old cache's stream whenever a new TimedCache arrives, and
     * replay(1).refCount() shares one upstream among concurrent subscribers while replaying the
     * last map to late ones.
     */
    private val contestsCache: Observable<MutableMap<String, SnsContest>> = contestsCacheSource
        .switchMap { it.asMaybe().toObservable() }
        .replay(1)
        .refCount()

    private fun cacheContest(contestId: String): Observable<SnsContest> = contestsCache
        .flatMap {
            // A missing id becomes an empty inner stream, not a null emission.
            val found = it[contestId]
            if (found == null) Observable.empty<SnsContest>() else Observable.just(found)
        }

    /**
     * At most 3 user and user-type pairs keep a shared request; create runs on a miss and builds a
     * new stream for that key.
     */
    private val userContestsApiCache: LruCache<UserContestCacheKey, Observable<List<TmgUserContest>>> =
        object : LruCache<UserContestCacheKey, Observable<List<TmgUserContest>>>(3) {
            override fun create(key: UserContestCacheKey): Observable<List<TmgUserContest>> {
                // Never completes, so the shared result stays replayable until 10 seconds after the last subscriber leaves
                return api.getUserContests(key.userId, converter.convertContestUserTypeToApiUserType(key.userType), "visible")
                    .toObservable()
                    .mergeWith(Observable.never())
                    .map { wrapper -> wrapper.items }
                    .replay(1)
                    .refCount(1, 10, TimeUnit.SECONDS)
            }
        }

    /**
     * The doOnNext binds only to remoteContests, so only a fresh fetch writes to the cache. For
     * example, a cache holding contests a and b emits [a, b] with no API call.
     */
    override fun getContests(): Observable<List<SnsContest>> = contestsCacheSource
        .switchMap { cache ->
            cache.get()?.values?.toList()?.let {
                Observable.just(it)
            } ?: remoteContests()
                .doOnNext { updateContestCache(cache, it) }
        }

    override fun getUserContests(userId: String, userType: SnsContestUserType): Observable<List<SnsUserContest>> {
        // Because scan emits its seed first, the list is produced before any realtime event
        // arrives. A later event for the same contestId replaces the earlier one in the map.
        val updates: Observable<Map<String, TmgUserContestChangedMessage>> = realtime.userContestEvents(userId).toObservable()
            .scan(emptyMap()) { map, update -> map + (update.contestId to update) }

        val userContests = userContestsApi(userId, userType)
        // A non-empty metadata list takes priority. An absent or empty list falls back to the user
        // contests API.
        val contests = metadataApi.getContests(userId, userType == SnsContestUserType.STREAMER).switchMap {
            val list = it.orNull()
            if (list != null && list.isNotEmpty()) Observable.just(list) else userContests
        }

        // Each new update map resubscribes to contests. userContestsApi reads the shared replayed
        // request, so this normally does not trigger a new API call.
        return updates
            .switchMap { up ->
                contests.map { cs ->
                    cs
                        .map { SnsUserContest(userId, it.position, it.diamondsToNextPosition, converter.convertContest(it.contest)) }
                        .filter { it.contest.userType == userType }
                        .map {
                            // Contests without a realtime change pass through unchanged. Otherwise
                            // only position and diamondsToNextPosition are replaced.
                            val change = up[it.contest.id] ?: return@map it
                            it.copy(position = change.position, diamondsToNextPosition = change.diamondsToNextPosition)
                        }
                }
            }
            .distinctUntilChanged()
    }

    /**
     * Reuses the same shared request as getUserContests for this user and type.
     */
    override fun getUserContestResults(userId: String, userType: SnsContestUserType): Observable<List<SnsUserContest>> {
        return userContestsApi(userId, userType)
            .map {
                // Keeps finalized contests in which the user placed within the award count. With 3
                // awards, position 3 is kept, while position 4 and a null position are dropped.
                it
                    .filter { userContest -> converter.convertContestState(userContest.contest.state) == SnsContestState.FINALIZED }
                    .filter { userContest -> userContest.position != null && userContest.position!!.toInt() <= userContest.contest.details.awards.size }
                    .map { userContest -> SnsUserContest(userId, userContest.position, userContest.diamondsToNextPosition, converter.convertContest(userContest.contest)) }
                    .toList()
            }
    }

    override fun getContest(contestId: String): Observable<SnsContest> = cacheContest(contestId)
        .switchIfEmpty(remoteContest(contestId))

    override fun getContestLeaderboard(
        contestId: String,
        limit: Int,
        cursor: String?
    ): Observable<SnsLeaderboardPaginatedCollection> {
        // Relations are saved from the raw items before they are converted.
        return api.getContestLeaderboard(contestId, limit, cursor)
            .doOnSuccess { profileStorage.saveRelationsFromLeaderboard(it.items) }
            .map {
                // Both the items and selfUser use the response's pillType. selfUser stays null
                // when the response has none.
                SnsLeaderboardPaginatedCollection(
                    it.items.map { item -> converter.convertLeaderboardItem(item, null, it.pillType) },
                    it.nextCursor,
                    it.selfUser?.let { self -> converter.convertLeaderboardItem(self, null, it.pillType) }
                )
            }
            .toObservable()
    }

    /**
     * defer makes each subscription issue its own API call.
     */
    private fun remoteContest(contestId: String): Observable<SnsContest> = Observable.defer {
        api.getContest(contestId)
            .toObservable()
            .map { converter.convertContest(it) }
            .withLatestFrom(contestsCacheSource) { contest, contestsCache ->
                val it = listOf(contest)
                // The fetched contest is written into the most recent cache emitted by
                // contestsCacheSource and is then passed on unchanged.
                updateContestCache(contestsCache, it)
                contest
            }
    }

    private fun remoteContests(): Observable<List<SnsContest>> = Observable.defer {
        api.getContests()
            .toObservable()
            .map { it.items.toSnsContests() }
    }

    private fun List<TmgContest>.toSnsContests(): List<SnsContest> = map { converter.convertContest(it) }

    private fun updateContestCache(cache: TimedCache<MutableMap<String, SnsContest>>, update: List<SnsContest>): MutableMap<String, SnsContest> {
        // Entries are merged by id, so a contest with the same id overwrites the older one and
        // other entries are kept.
        getOrCreateCacheReference(cache).run { update.forEach { this[it.id] = it }; return this }
    }

    /**
     * When get returns null, a new empty map is stored first, so later writes mutate the map the
     * cache holds.
     */
    private fun getOrCreateCacheReference(cache: TimedCache<MutableMap<String, SnsContest>>): MutableMap<String, SnsContest> = cache.get()
        ?: mutableMapOf<String, SnsContest>()
            .also { cache.put(it) }

    /**
     * take(1) lets each caller complete after the first list even though the shared stream never
     * completes. defer postpones the LRU lookup until subscription, and create always returns a
     * stream, so the !! assertion holds.
     */
    private fun userContestsApi(userId: String, userType: SnsContestUserType): Observable<List<TmgUserContest>> = Observable
        .defer { userContestsApiCache.get(UserContestCacheKey(userId, userType))!!.take(1) }

    /**
     * Data-class equality makes keys compare by value, so the same user and type hit the same LRU
     * entry.
     */
    private data class UserContestCacheKey(val userId: String, val userType: SnsContestUserType)
}
