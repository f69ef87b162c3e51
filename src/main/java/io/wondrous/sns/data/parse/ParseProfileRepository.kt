/*
 * Serves profile data by calling the Parse profile API and converting each result through
 * ParseConverter. Live admin config lookups are memoized per id. An LruCache holds up to 10 shared
 * Singles, each backed by a timed cache that lasts 10 minutes. Ids passed to hiSent accumulate in
 * an in-memory set, and every mini-profile conversion receives that set. Other calls pass straight
 * through to the API with a conversion applied.
 */
package io.wondrous.sns.data.parse

import android.util.LruCache
import io.wondrous.sns.api.parse.ParseProfileApi
import io.wondrous.sns.data.ProfileRepository
import io.wondrous.sns.data.model.SnsLiveAdminConfigs
import io.wondrous.sns.data.model.SnsMiniProfile
import io.wondrous.sns.data.model.SnsSocialNetwork
import io.wondrous.sns.data.model.SnsUser
import io.wondrous.sns.data.model.SnsUserWarning
import io.wondrous.sns.data.parse.converters.ParseConverter
import io.wondrous.sns.repo.TimedCache
import java.util.concurrent.TimeUnit
import sns.vip.data.SnsVipBadgeSettings
import io.reactivex.Single
import io.reactivex.Completable

class ParseProfileRepository(
        private val converter: ParseConverter,
        private val profileApi: ParseProfileApi,
        private val cacheFactory: TimedCache.Factory
) : ProfileRepository {

    companion object {
        private val CACHE_DURATION = TimeUnit.MINUTES.toMillis(10)
        private const val CACHE_SIZE = 10
    }

    /**
     * Keys are the raw ids, so parse user ids and network user ids share this one cache. The least
     * recently used entry is evicted past 10 ids.
     */
    private val liveAdminConfigs = LruCache<String, Single<SnsLiveAdminConfigs>>(CACHE_SIZE)

    private fun getCachedLiveAdminConfigs(id: String, apiCall: Single<SnsLiveAdminConfigs>): Single<SnsLiveAdminConfigs> {
        return liveAdminConfigs[id] ?: run {
            val cache = cacheFactory.create<SnsLiveAdminConfigs>(CACHE_DURATION)
            // The stored Single emits the timed cache value when present, otherwise runs apiCall
            // and stores its success. replay(1).refCount() lets concurrent subscribers share one
            // request, and firstOrError turns the result back into a Single.
            liveAdminConfigs.put(
                id,
                cache.asMaybe()
                    .switchIfEmpty(apiCall.doOnSuccess { cache.put(it) })
                    .toObservable()
                    .replay(1).refCount()
                    .firstOrError()
            )
            // The entry is read back after being stored; if that yields null, the uncached apiCall
            // is returned instead.
            liveAdminConfigs[id]
        } ?: apiCall
    }

    @Deprecated("Deprecated in Java")
    override fun getCurrentUserSync(): SnsUser? {
        // Blocks the calling thread, and any exception from the fetch or the conversion becomes a
        // null user.
        return try {
            converter.convert(profileApi.currentUser.blockingGet())
        } catch (ex: Exception) {
            null
        }
    }

    override fun getCurrentUser(): Single<SnsUser?> =
            profileApi.currentUser.map(converter::convert)

    override fun getLifetimeDiamonds(): Single<Long> =
            profileApi.lifetimeDiamonds

    override fun getLiveAdminConfigs(parseUserId: String): Single<SnsLiveAdminConfigs?> =
            getCachedLiveAdminConfigs(parseUserId, profileApi.getLiveAdminConfig(parseUserId).map(converter::convert)).map<SnsLiveAdminConfigs?> { it }

    override fun getLiveAdminConfigsFromNetworkUserId(networkUserId: String): Single<SnsLiveAdminConfigs> =
            getCachedLiveAdminConfigs(networkUserId, profileApi.getLiveAdminConfigFromNetworkUserId(networkUserId).map(converter::convert))

    override fun getMiniProfile(parseUserId: String, broadcasterId: String?): Single<SnsMiniProfile> =
            profileApi.getMiniProfile(parseUserId, broadcasterId).map { converter.convert(it, hiSentUserIds) }

    override fun getMiniProfileFromNetworkUserId(networkUserId: String, broadcasterId: String?): Single<SnsMiniProfile> =
            profileApi.getMiniProfileFromNetworkUserId(networkUserId, broadcasterId).map { converter.convert(it, hiSentUserIds) }

    override fun getSocialNetworks(): Single<List<SnsSocialNetwork>> =
            profileApi.getSocialNetworks().map { data -> data.map { converter.convert(it) } }

    override fun getVipBadgeSettings(): Single<SnsVipBadgeSettings?> =
            profileApi.vipBadgeSettings.map(converter::convert)

    override fun getWarnings(): Single<List<SnsUserWarning>?> =
            profileApi.warnings.map { data -> data.map { converter.convert(it) } }

    /**
     * The three string arguments are force-unwrapped, so a null type, source or reference throws
     * NullPointerException. warningId is passed through as nullable.
     */
    override fun acknowledgeMessage(warningId: Int?, type: String?, source: String?, reference: String?): Single<Boolean> =
            profileApi.acknowledgeMessage(warningId, type!!, source!!, reference!!)

    override fun deleteUser(parseUserId: String): Single<Boolean> =
            profileApi.deleteUser(parseUserId)
                    .onErrorResumeNext(converter.convertErrorsSingle())

    /**
     * Initialized when the repository is constructed, before any mini-profile lambda can read it.
     * It only grows and is not synchronized.
     */
    private val hiSentUserIds = mutableSetOf<String>()

    override fun hiSent(userId: String): Completable {
        // The id is recorded at call time, not on subscription. The returned Completable completes
        // immediately without any network call.
        hiSentUserIds.add(userId)
        return Completable.complete()
    }

    override fun updateVipBadgeSettings(broadcastId: String?, entranceNotificationEnabled: Boolean, badgeEnabled: Boolean): Single<SnsVipBadgeSettings?> =
            profileApi.setVipBadgeSettings(broadcastId, entranceNotificationEnabled, badgeEnabled).map(converter::convert)
}
