/*
 * Supplies level catalogs, user level profiles and live level events by joining the levels API
 * with app config and the realtime feed. The catalog is built from the API response plus the asset
 * base URL from config, cached, and served from the cache while it is valid. User profiles and
 * level-change events are resolved against that catalog. Realtime topic messages are parsed from
 * JSON, kept only for the levels application, split by message type and converted, and
 * level-change messages are paired with the latest catalog.
 */
package io.wondrous.sns.data.levels

import androidx.annotation.RestrictTo

import com.google.gson.Gson

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.wondrous.sns.api.tmg.levels.TmgLevelsApi
import io.wondrous.sns.api.tmg.levels.model.TmgLevelCatalogResponse
import io.wondrous.sns.api.tmg.levels.model.TmgUserLevelProfileResponse
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeApi
import io.wondrous.sns.api.tmg.realtime.TopicEvent
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.LevelRepository
import io.wondrous.sns.data.messages.TmgLevelsStreamerLevelChangedMessage
import io.wondrous.sns.data.messages.TmgLevelsViewerLevelChangedMessage
import io.wondrous.sns.data.messages.TmgRealtimeMessage
import io.wondrous.sns.data.model.ErrorMessage
import io.wondrous.sns.data.model.levels.LevelCatalog
import io.wondrous.sns.data.model.levels.UserLevelProfile
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.data.realtime.MessageType
import io.wondrous.sns.data.realtime.RealtimeMessage
import io.wondrous.sns.data.tmg.converter.TmgConverter
import io.wondrous.sns.repo.TimedCache

import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Singleton

import sns.rxjava.log.logOnError

/**
 * There is a single instance, so the cache and the shared streams below are shared by all callers.
 */
@Singleton
@RestrictTo(RestrictTo.Scope.LIBRARY)
class TmgLevelRepository @Inject constructor(
        internal val tmgConverter: TmgConverter,
        private val levelsApi: TmgLevelsApi,
        private val realtimeApi: TmgRealtimeApi,
        private val configRepo: ConfigRepository,
        private val gson: Gson,
        cacheFactory: TimedCache.Factory) : LevelRepository {

    /**
     * The cache is created with a 300000 ms (five minute) lifetime, and remoteLevelCatalog refills
     * it with every catalog it emits.
     */
    private val levelsCache: TimedCache<LevelCatalog> = cacheFactory.create(TimeUnit.MINUTES.toMillis(5))
    /**
     * A missing assetBaseUrl makes the !! throw inside runCatching. That gives a failed Result
     * instead of an error that would end the stream, and the converter then gets null as the base
     * URL. distinctUntilChanged drops repeats, so an unchanged config does not rebuild the
     * catalog.
     */
    private val configBaseUrl = configRepo.levelsConfig
            .map { config ->
                Result.runCatching { config.assetBaseUrl!! }
            }
            .distinctUntilChanged()

    /**
     * Errors are logged under the leveltag tag and are still passed downstream.
     */
    private val apiLevelCatalog = levelsApi.getLevelCatalog().toObservable().logOnError("leveltag") { "levelsApi.getLevelCatalog()" }

    /**
     * combineLatest emits only once both the API response and a config value have arrived, then
     * again whenever the base URL changes. share lets concurrent subscribers reuse one upstream
     * subscription.
     */
    private val remoteLevelCatalog: Observable<LevelCatalog> =
            Observable
                    .combineLatest(apiLevelCatalog, configBaseUrl, BiFunction { levelCatalogResponse: TmgLevelCatalogResponse, baseUrlResult: Result<String> -> tmgConverter.convertLevelCatalog(levelCatalogResponse, baseUrlResult.getOrNull()) })
                    .doOnNext { levelCatalog -> levelsCache.put(levelCatalog) }
                    .share()

    override val catalog: Observable<LevelCatalog> = Observable
            .defer {
                // defer makes this choice on each subscription. If the cache is still valid, the
                // stored catalog is emitted once; otherwise the subscriber joins the shared remote
                // fetch.
                if (levelsCache.isCacheValid) Observable.just(levelsCache.get())
                else remoteLevelCatalog
            }

    /**
     * Both event methods use this. share makes concurrent subscribers to one returned Flowable
     * share a single topic subscription and a single parse.
     */
    private fun Flowable<TopicEvent>.flatMapLevelsRealtime(): Flowable<RealtimeMessage> =
            map { gson.fromJson(it.message, TmgRealtimeMessage::class.java) }
                    .doOnNext { }
                    .filter { it.application == "levels" }
                    .groupBy { it.type }
                    .flatMap { groupIt ->
                        val type = groupIt.key
                        // Each message type's group becomes its own stream. For level changes,
                        // onErrorReturn turns a failed cast or conversion into one ErrorMessage,
                        // and that group's stream then completes.
                        when (type) {
                            // level changes are resolved against the latest level catalog
                            MessageType.LEVELS_STREAMER_LEVEL_CHANGED ->
                                Flowable.combineLatest(groupIt, catalog.toFlowable(BackpressureStrategy.LATEST), BiFunction<TmgRealtimeMessage, LevelCatalog, RealtimeMessage> { incoming, catalog ->
                                    tmgConverter.convertLevelsRealtimeMessage(incoming as TmgLevelsStreamerLevelChangedMessage, catalog.streamer)
                                })
                                        .onErrorReturn { error -> ErrorMessage(RuntimeException("Failed to convert $type", error)) }
                            MessageType.LEVELS_VIEWER_LEVEL_CHANGED ->
                                Flowable.combineLatest(groupIt, catalog.toFlowable(BackpressureStrategy.LATEST), BiFunction<TmgRealtimeMessage, LevelCatalog, RealtimeMessage> { incoming, catalog ->
                                    tmgConverter.convertLevelsRealtimeMessage(incoming as TmgLevelsViewerLevelChangedMessage, catalog.viewer)
                                })
                                        .onErrorReturn { error -> ErrorMessage(RuntimeException("Failed to convert $type", error)) }
                            // These types need no catalog, so they are converted with an empty
                            // list. Any other type is consumed and dropped without emitting.
                            MessageType.LEVELS_STREAMER_SP_CHANGED,
                            MessageType.LEVELS_VIEWER_XP_CHANGED,
                            MessageType.LEVELS_VIEWER_BOOST_ACTIVATED,
                            MessageType.LEVELS_STREAMER_BOOST_ACTIVATED -> groupIt.map { tmgConverter.convertLevelsRealtimeMessage(it, listOf()) }
                            else -> groupIt.ignoreElements().toFlowable<RealtimeMessage>()
                        }
                    }
                    .share()

    /**
     * Events come from the levels topic on the authenticated feed.
     */
    override fun getPrivateUserEvents() = realtimeApi.authenticatedEvents("/levels").flatMapLevelsRealtime()

    /**
     * Events come from the per-user general topic; only messages whose application is levels get
     * through.
     */
    override fun getUserEvents(@TmgUserId userId: String) = realtimeApi.events("/general/user/${userId}").flatMapLevelsRealtime()

    /**
     * The profile is resolved against the catalog, so nothing emits until both have arrived. Any
     * error is rethrown as the exception that convertApiExceptions maps it to.
     */
    override fun getUserLevel(@TmgUserId userId: String): Observable<UserLevelProfile> =
            Observable
                    .combineLatest(levelsApi.getUserLevel(userId).toObservable(), catalog, BiFunction { levelResponse: TmgUserLevelProfileResponse, levelCatalog: LevelCatalog -> tmgConverter.convertUserLevelProfile(levelResponse, levelCatalog) })
                    .onErrorResumeNext { error: Throwable -> Observable.error<UserLevelProfile>(tmgConverter.convertApiExceptions(error)) }
}
