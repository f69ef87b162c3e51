/*
 * Serves broadcast metadata and features drawn from it, sharing each in-flight request per
 * broadcast id and caching the latest response in small LRU maps of replay subjects keyed by user
 * id and by broadcast id. Each successful API response is pushed into both caches, so callers
 * already subscribed to a subject receive later updates. The contest lookups only read the user
 * cache and never call the API, so they see data only after a broadcast metadata fetch for that
 * user has filled it.
 */
package io.wondrous.sns.api.tmg.metadata

import io.reactivex.subjects.ReplaySubject
import io.wondrous.sns.api.tmg.contests.model.TmgUserContest
import io.wondrous.sns.api.tmg.metadata.model.TmgSnsContestsBroadcastFeature
import io.wondrous.sns.api.tmg.metadata.model.TmgSnsGuestFeature
import io.wondrous.sns.api.tmg.metadata.model.TmgSnsNextGuestFeature
import io.wondrous.sns.api.tmg.metadata.model.TmgSnsViewerContestsBroadcastFeature
import io.wondrous.sns.api.tmg.metadata.response.StreamerProfileResponse
import io.wondrous.sns.api.tmg.metadata.response.TmgBroadcastMetadataResponse
import io.wondrous.sns.api.tmg.user.TmgUserApi
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import sns.option.Option
import sns.option.orElse
import sns.option.toOption
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import androidx.collection.LruCache
import io.reactivex.Observable

@Singleton
class TmgMetadataApi @Inject constructor (
    private val userApi: TmgUserApi,
    private val internalApi: TmgInternalMetadataApi
) {

    // Pending metadata requests by broadcast id, so concurrent callers share one request.
    private val metadataGetRequestCache = ConcurrentHashMap<String, Observable<TmgBroadcastMetadataResponse>>()

    // Map of user id and associated features.
    private val cacheByUser = object : LruCache<String, ReplaySubject<TmgBroadcastMetadataResponse>>(3) {
        // LruCache calls create on a missing key, so lookups never return null and the !! at call
        // sites holds; at most three users are kept, and evicting one drops its subject. Each
        // subject replays only its newest response, and only while it is under ten seconds old.
        override fun create(key: String) =
            ReplaySubject.createWithTimeAndSize<TmgBroadcastMetadataResponse>(10, TimeUnit.SECONDS, Schedulers.computation(), 1)
    }

    // Map of broadcast id and associated features.
    private val cacheByBroadcast = object : LruCache<String, ReplaySubject<TmgBroadcastMetadataResponse>>(3) {
        override fun create(key: String) =
            ReplaySubject.createWithTimeAndSize<TmgBroadcastMetadataResponse>(10, TimeUnit.SECONDS, Schedulers.computation(), 1)
    }

    /**
     * Picks the first feature of the requested class from each response, or an empty option when
     * the response has none.
     */
    private fun <T> Observable<TmgBroadcastMetadataResponse>.filterFeature(klass: Class<T>): Observable<Option<T>> {
        return map { response ->
            response.features
                .filterIsInstance(klass)
                .firstOrNull()
                .toOption()
        }
    }

    internal fun <T> getContestsFromFeature(userId: String, klass: Class<T>): Observable<Option<T>> {
        // Defer makes the cache lookup happen at subscription time rather than when the observable
        // is built.
        return Observable.defer {
            cacheByUser[userId]!!.let { userCache ->
                if (userCache.value == null) {
                    // With no cached response this emits one empty option and completes; otherwise
                    // it follows the subject, which never completes and keeps emitting later
                    // responses.
                    Observable.just(Option.empty())
                } else {
                    userCache.filterFeature(klass)
                }
            }
        }
    }

    private fun getBroadcastMetadataFromCacheOrApi(broadcastId: String): Observable<TmgBroadcastMetadataResponse> {
        return Observable.defer {
            val cacheSubject = cacheByBroadcast[broadcastId]!!
            // A cached value is emitted directly; otherwise the shared API request is used.
            val metadataResponse: Observable<TmgBroadcastMetadataResponse> = cacheSubject.value?.let { Observable.just(it) }
                ?: getOrCreateMetadataApiRequest(broadcastId)
            // The same response can arrive from both sources, because the subject replays it or
            // the request's success handler pushes it, and distinctUntilChanged passes it on only
            // once.
            Observable.merge(metadataResponse, cacheSubject).distinctUntilChanged()
        }
    }

    private fun getMetadataFromApi(broadcastId: String): Observable<TmgBroadcastMetadataResponse> {
        return internalApi.getBroadcastMetadata(broadcastId)
            .doOnSuccess { resp ->
                resp.userId?.let {
                    // The user cache is keyed by the response's own user id, and the broadcast
                    // cache by the returned object id, which need not equal the requested
                    // broadcast id.
                    cacheByUser[it]!!.onNext(resp)
                }

                resp.broadcast.result?.objectId?.let {
                    cacheByBroadcast[it]!!.onNext(resp)
                }
            }
            .toObservable()
            // Drop the pending request once it terminates so the next call starts a new one.
            .doOnTerminate { metadataGetRequestCache.remove(broadcastId) }
            .replay(1)
            .refCount()
    }

    private fun getOrCreateMetadataApiRequest(broadcastId: String): Observable<TmgBroadcastMetadataResponse> {
        var request = metadataGetRequestCache[broadcastId]
        if (request == null) {
            request = getMetadataFromApi(broadcastId)
            // If another thread stored a request first, its request is used, and the one built
            // here is never subscribed, so it makes no call.
            val previous = metadataGetRequestCache.putIfAbsent(broadcastId, request)
            if (previous != null) {
                request = previous
            }
        }
        return request
    }

    fun clearBroadcastMetadataCache(broadcastId: String) {
        // Only the broadcast entry is dropped; the next lookup creates an empty subject and
        // triggers a fresh request, while the user cache keeps its value.
        cacheByBroadcast.remove(broadcastId)
    }

    fun getBroadcastMetadata(broadcastId: String): Single<TmgBroadcastMetadataResponse> {
        // firstOrError is needed because the merged stream never completes on its own.
        return getBroadcastMetadataFromCacheOrApi(broadcastId).firstOrError()
    }

    /**
     * Get current user's viewer or Streamer contests for provided user.
     * Returns an empty option when the provided user is the current user.
     *
     * @param userId User id required
     * @param areStreamerContests If `true` fetch streamer contests `false` otherwise.
     * @return Observable of an option of the list of user contest.
     */
    fun getContests(userId: String, areStreamerContests: Boolean): Observable<Option<List<TmgUserContest>>> {
        return userApi.currentUserId().flatMap {
            if (userId == it) {
                // An empty option appears only in this case; missing cached data or a missing
                // feature yields an option holding an empty list.
                Observable.just(Option.empty())
            } else {
                if (areStreamerContests) {
                    getContestsFromFeature(userId, TmgSnsContestsBroadcastFeature::class.java)
                        .map {
                            it.map { contestsWrapper ->
                                contestsWrapper.payload.items
                            }.orElse { emptyList<TmgUserContest>().toOption() }
                        }
                } else {
                    getContestsFromFeature(userId, TmgSnsViewerContestsBroadcastFeature::class.java)
                        .map {
                            it.map { contestsWrapper ->
                                contestsWrapper.payload.items
                            }.orElse { emptyList<TmgUserContest>().toOption() }
                        }
                }
            }
        }
    }

    fun getGuestDisplay(broadcastId: String): Observable<String> {
        return getBroadcastMetadataFromCacheOrApi(broadcastId)
            .filterFeature(TmgSnsGuestFeature::class.java)
            .map {
                // Defaults to "small" when the guest feature, its settings or its display value is
                // absent.
                it.orNull()?.settings?.display ?: "small"
            }
    }

    fun getNextGuestFeature(broadcastId: String): Observable<Option<TmgSnsNextGuestFeature>> {
        return getBroadcastMetadataFromCacheOrApi(broadcastId).filterFeature(TmgSnsNextGuestFeature::class.java)
    }

    fun getStreamerProfile(userId: String, includes: String): Single<StreamerProfileResponse> {
        // Passes straight through to the API with no caching.
        return internalApi.getStreamerProfile(userId, includes)
    }

}
