/*
 * Serves broadcast, user and streamer-profile metadata by combining REST calls with realtime event
 * topics. Realtime topics are parsed from JSON, enriched with a resolved tag for battle-created
 * messages, mined for channel tokens, converted, shared, and cached by topic so repeated callers
 * reuse one stream. Guest display size is held per broadcast in a second cache. That cache joins
 * an API fetch with guest-settings-changed messages from the broadcast metadata topic, and
 * updateGuestDisplay writes into it after the server accepts a change. Broadcast metadata and
 * streamer profiles are fetched once, have their features or level converted, and are joined with
 * the level catalog and socials config.
 */
package io.wondrous.sns.data

import android.text.TextUtils
import android.util.Pair
import com.google.gson.Gson
import com.meetme.broadcast.data.tokens.ChannelTokenManager
import com.meetme.utils.rxjava.now
import io.wondrous.sns.api.tmg.di.ServerDelayManager
import io.wondrous.sns.api.tmg.guest.TmgGuestSettings
import io.wondrous.sns.api.tmg.metadata.TmgMetadataApi
import io.wondrous.sns.api.tmg.metadata.model.TmgSnsBattleFeature
import io.wondrous.sns.api.tmg.metadata.model.TmgSnsBroadcastFeature
import io.wondrous.sns.api.tmg.metadata.model.TmgSnsSubscriptionsFeature
import io.wondrous.sns.api.tmg.metadata.response.StreamerProfileResponse
import io.wondrous.sns.api.tmg.metadata.response.StreamerProfileResponse.LeaderboardResult.Leaderboard.LeaderboardItem
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeApi
import io.wondrous.sns.api.tmg.user.TmgUserApi
import io.wondrous.sns.api.tmg.videofeatures.TmgVideoFeaturesApi
import io.wondrous.sns.data.battles.TagResolver
import io.wondrous.sns.data.common.ComposeSource
import io.wondrous.sns.data.common.TmgProfileStorage
import io.wondrous.sns.data.config.SocialsConfig
import io.wondrous.sns.data.exception.UnauthorizedException
import io.wondrous.sns.data.messages.TmgBattleCreatedMessage
import io.wondrous.sns.data.messages.TmgBattleCreatedMessageWithTag
import io.wondrous.sns.data.messages.TmgRealtimeMessage
import io.wondrous.sns.data.messages.TmgUserWarningMessage
import io.wondrous.sns.data.model.SnsLeaderboardItem
import io.wondrous.sns.data.model.SnsUserWarning
import io.wondrous.sns.data.model.StreamerProfileParams
import io.wondrous.sns.data.model.broadcast.guest.GuestDisplay
import io.wondrous.sns.data.model.broadcast.guest.GuestSettingsChangedMessage
import io.wondrous.sns.data.model.broadcast.meta.BroadcastMetricsStorage
import io.wondrous.sns.data.model.levels.LevelCatalog
import io.wondrous.sns.data.model.metadata.BroadcastMetadataResponse
import io.wondrous.sns.data.model.metadata.SnsBroadcastFeature
import io.wondrous.sns.data.model.metadata.StreamerProfile
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.data.model.videofeatures.VideoFeature
import io.wondrous.sns.data.realtime.RealtimeMessage
import io.wondrous.sns.data.subscriptions.toEntity
import io.wondrous.sns.data.tmg.converter.TmgConverter
import io.wondrous.sns.tokens.WithChannelToken
import retrofit2.HttpException
import sns.data.db.subs.SubsSubscribableEntity
import sns.data.db.subs.SubscriptionsDao
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.Completable
import io.reactivex.Observable
import androidx.collection.LruCache
import java.net.HttpURLConnection
import javax.inject.Inject
import javax.inject.Singleton

/**
 * As a singleton, the two LRU caches below are shared by every caller that receives this instance,
 * so topic streams and guest display sources outlive individual screens until evicted.
 */
@Singleton
class TmgMetadataRepository @Inject constructor(
    private val metadataApi: TmgMetadataApi,
    private val realtimeApi: TmgRealtimeApi,
    private val videoFeaturesApi: TmgVideoFeaturesApi,
    internal val delayManager: ServerDelayManager,
    internal val converter: TmgConverter,
    @Deprecated("")
    internal val battlesRepository: BattlesRepository,
    @Deprecated("")
    internal val levelRepository: LevelRepository,
    private val gson: Gson,
    private val broadcastMetricsStorage: BroadcastMetricsStorage,
    private val configRepository: ConfigRepository,
    private val profileRepository: SnsProfileRepository,
    private val profileStorage: TmgProfileStorage,
    private val channelTokenManager: ChannelTokenManager,
    private val subscriptionsDao: SubscriptionsDao,
    private val userApi: TmgUserApi
) : MetadataRepository {

    /**
     * Holds up to 12 shared topic streams keyed by topic string. An evicted stream stays alive for
     * its current subscribers, but the next call for that topic builds and caches a new one.
     */
    private val metadataCache = LruCache<String, Any>(12)
    /**
     * Holds display sources for up to 5 broadcasts. LruCache calls create on a miss and this
     * override never returns null, which is what lets getGuestDisplay and updateGuestDisplay use
     * !! on lookups.
     */
    private val displaySizeCache = object : LruCache<String, ComposeSource<GuestDisplay>>(5) {
        override fun create(broadcastId: String): ComposeSource<GuestDisplay> {
            val display = getGuestDisplayFromApi(broadcastId)

            // Changes arrive on the shared broadcast metadata topic, so building a display source
            // also creates or reuses that topic's entry in metadataCache.
            val guestSettingsChanged = broadcastMetadata(broadcastId)
                .ofType(GuestSettingsChangedMessage::class.java)
                .map { (settings) -> settings.display }

            // The source is given both the one-off API value and the live change stream; readers
            // use its value and updateGuestDisplay calls its update.
            return ComposeSource(display, guestSettingsChanged)
        }
    }

    private fun generalMetadataFlowable(topic: String): Flowable<RealtimeMessage> {
        // Only Flowable<RealtimeMessage> values are ever put into metadataCache, which is what
        // makes this unchecked cast hold. Repeated callers for one topic share a single stream.
        val cachedFlowable = metadataCache[topic] as Flowable<RealtimeMessage>?
        if (cachedFlowable != null) {
            return cachedFlowable
        }

        // Order matters: tokens are read from the raw Tmg message, since WithChannelToken is
        // checked on that type, before conversion to RealtimeMessage. share() keeps one upstream
        // subscription per topic while anyone listens and resubscribes after all listeners leave.
        val convertedFlowable = realtimeApi.events(topic)
            .map { gson.fromJson(it.message, TmgRealtimeMessage::class.java) }
            .flatMap { fetchAdditionalRealTimeData(it) }
            .doOnNext { extractTokensFromMessage(it) }
            .map { converter.convertRealtimeMessage(it) }
            .share()

        metadataCache.put(topic, convertedFlowable)
        return convertedFlowable
    }

    private fun privateMetadataFlowable(topic: String): Flowable<RealtimeMessage> {
        // The prefix keeps a private topic from colliding in metadataCache with a general topic of
        // the same path.
        val uniqueTopic = "private:$topic"
        val cachedFlowable = metadataCache[uniqueTopic] as Flowable<RealtimeMessage>?
        if (cachedFlowable != null) {
            return cachedFlowable
        }

        // Same pipeline as generalMetadataFlowable, but it reads from authenticatedEvents.
        val convertedFlowable = realtimeApi.authenticatedEvents(topic)
            .map { gson.fromJson(it.message, TmgRealtimeMessage::class.java) }
            .flatMap { fetchAdditionalRealTimeData(it) }
            .doOnNext { extractTokensFromMessage(it) }
            .map { converter.convertRealtimeMessage(it) }
            .share()

        metadataCache.put(uniqueTopic, convertedFlowable)
        return convertedFlowable
    }

    /**
     * Only messages implementing WithChannelToken with a non-null token are stored. The key is the
     * token's own channel, and the type comes from the message.
     */
    private fun extractTokensFromMessage(message: TmgRealtimeMessage) {
        if (message is WithChannelToken) {
            message.token?.let { token ->
                channelTokenManager.putToken(
                    token.channel,
                    token,
                    message.tokenType
                )
            }
        }
    }

    /**
     * Used for every feature that needs no battle tag: the tag is passed as null and the current
     * average server delay is given in seconds.
     */
    internal fun convertFeature(feature: TmgSnsBroadcastFeature): SnsBroadcastFeature {
        return converter.convertFeature(feature, null, delayManager.calculateAverageDeltaInSeconds())
    }

    /**
     * A missing leaderboard gives null rather than an empty list, so callers can tell "no fans
     * data" from "no fans".
     */
    private fun convertToSns(items: List<LeaderboardItem>?): List<SnsLeaderboardItem>? {
        items ?: return null
        return items.map {
            converter.run {
                val photos = convertPhotos(it.user.profileImages)
                val user = it.user.run { SnsLeaderboardItem.User(userId, firstName, lastName, photos) }
                SnsLeaderboardItem(user, it.score)
            }
        }
    }

    /**
     * Only battle-created messages are enriched. If the suggested-tags lookup fails, the original
     * message is emitted so one failure does not end the shared topic stream. Every other message
     * passes through as a single-item Flowable, so flatMap still yields one output per input.
     */
    private fun fetchAdditionalRealTimeData(message: TmgRealtimeMessage): Flowable<TmgRealtimeMessage> {
        return when (message) {
            is TmgBattleCreatedMessage -> {
                battlesRepository.getSuggestedTags()
                    .map<TmgRealtimeMessage> { tags ->
                        val tag = TagResolver(tags).from(message.tag)
                        TmgBattleCreatedMessageWithTag(message, tag)
                    }
                    .onErrorResumeNext(Single.just(message))
                    .toFlowable()
            }
            else -> Flowable.just(message)
        }
    }

    /**
     * Only HTTP 401 becomes UnauthorizedException; every other HTTP code and any other throwable
     * is returned unchanged.
     */
    private fun mapException(t: Throwable): Throwable {
        if (t is HttpException) {
            if (t.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                return UnauthorizedException(t.code())
            }
        }
        return t
    }

    /**
     * Missing battle data counts as 0 wins, and a missing leaderboard leaves fans null.
     * levelCatalog may be null when no catalog was fetched.
     */
    internal fun mapProfileResponseToStreamerProfile(
        res: StreamerProfileResponse,
        levelCatalog: LevelCatalog?, socialsConfig: SocialsConfig
    ): StreamerProfile {
        val profile = res.broadcasterResult.profile
        val items = res.leaderboardResult?.leaderboard?.items
        val fans = convertToSns(items)
        val wins = res.battleResult?.battle?.wins ?: 0
        val socialMedia = converter.convertToSocialMediaInfoOrNull(profile.socialMediaResponse, socialsConfig, false)
        return StreamerProfile(
            converter.convertProfileResponse(profile),
            converter.convertSnsCounters(profile.counters, wins),
            converter.convertCurrencyOrNull(profile.balance),
            converter.convertUserLevelProfileOrNull(profile.level, levelCatalog),
            fans,
            socialMedia
        )
    }

    /**
     * Picks the desired display if config enables it, else the first enabled of SMALL, MEDIUM,
     * LARGE in that order; an empty list gives SMALL. Example: desired LARGE with [MEDIUM] enabled
     * gives MEDIUM, and with [LARGE, SMALL] it gives LARGE.
     */
    internal fun filterEnabledDisplays(desiredDisplay: GuestDisplay, list: List<GuestDisplay>): GuestDisplay {
        return when {
            list.contains(desiredDisplay) -> desiredDisplay
            list.contains(GuestDisplay.SMALL) -> GuestDisplay.SMALL
            list.contains(GuestDisplay.MEDIUM) -> GuestDisplay.MEDIUM
            list.contains(GuestDisplay.LARGE) -> GuestDisplay.LARGE
            else -> GuestDisplay.SMALL
        }
    }

    /**
     * Caching is best effort: onErrorComplete swallows a failed user-id lookup or DAO write, so
     * the feature is still converted. fromCallable delays the conversion until the caching step
     * has finished.
     */
    internal fun handleSubscriptionsFeature(
        streamerId: String,
        feature: TmgSnsSubscriptionsFeature
    ): Single<SnsBroadcastFeature> =
        userApi.currentUserId()
            .firstOrError()
            .flatMapCompletable { currentUserId ->
                cacheSubscriptionsFeature(currentUserId, streamerId, feature)
            }
            .onErrorComplete()
            .andThen(Single.fromCallable { convertFeature(feature) })

    /**
     * Writes two rows when subscribed: the streamer's subscription settings, then the current
     * user's subscribable flag for that streamer, stamped with now().
     */
    private fun cacheSubscriptionsFeature(
        currentUserId: String,
        streamerId: String,
        feature: TmgSnsSubscriptionsFeature
    ) = Completable.fromAction {
        val about = feature.payload.about
        subscriptionsDao.insertOrUpdateSettings(
            entity = about.settings.toEntity(streamerId = streamerId)
        )
        subscriptionsDao.updateSubscribable(
            entity = SubsSubscribableEntity(
                userId = currentUserId,
                streamerId = streamerId,
                subscribable = about.subscribable,
                updatedAt = now()
            )
        )
    }

    override fun activateFeature(
        broadcastId: String,
        @VideoFeature feature: String
    ) = videoFeaturesApi.activateFeature(broadcastId, feature)

    /**
     * Shares the general metadata cache, keyed by this topic path.
     */
    override fun broadcastMetadata(broadcastId: String) =
        generalMetadataFlowable("/general/broadcasts/$broadcastId/metadata")

    /**
     * Only the server-side cache is cleared; streams held in metadataCache are left as they are.
     */
    override fun clearBroadcastMetadataCache(broadcastId: String) {
        metadataApi.clearBroadcastMetadataCache(broadcastId)
    }

    override fun deactivateFeature(
        broadcastId: String,
        @VideoFeature feature: String
    ) = videoFeaturesApi.deactivateFeature(broadcastId, feature)

    /**
     * API errors are first passed through mapException, so a 401 reaches callers as
     * UnauthorizedException.
     */
    override fun getBroadcastMetadata(broadcastId: String) =
        metadataApi.getBroadcastMetadata(broadcastId)
            .onErrorResumeNext { t -> Single.error(mapException(t)) }
            .flatMapObservable { streamerProfile ->
                Observable.fromIterable(streamerProfile.features)
                    .flatMapSingle { feature ->
                        if (feature is TmgSnsSubscriptionsFeature) {
                            // A subscriptions feature without a streamer id skips local caching
                            // and falls through to plain conversion at the end.
                            val userId = streamerProfile.userId
                            if (userId != null) {
                                return@flatMapSingle handleSubscriptionsFeature(
                                    userId,
                                    feature
                                )
                            }
                        }
                        if (feature is TmgSnsBattleFeature) {
                            val tag = feature.battle.tag
                            // Unlike the realtime path, an error from getSuggestedTags here is not
                            // recovered, so it fails the whole request.
                            return@flatMapSingle battlesRepository.getSuggestedTags()
                                .map { tags ->
                                    converter.convertFeature(
                                        feature,
                                        TagResolver(tags).from(tag),
                                        delayManager.calculateAverageDeltaInSeconds()
                                    )
                                }
                        }
                        // Each feature becomes one Single and toList gathers them all; an empty
                        // feature list gives an empty list.
                        return@flatMapSingle Single.just(convertFeature(feature))
                    }
                    .toList()
                    .toObservable()
                    .switchMap { streamerFeatures ->
                        levelRepository.catalog
                            .map { levelCatalog ->
                                val level =
                                    streamerProfile.level?.result
                                        .let { converter.convertUserLevelProfileOrNull(it, levelCatalog) }
                                // let runs even when level or result is null, in which case null
                                // is passed into convertUserLevelProfileOrNull together with the
                                // catalog.
                                BroadcastMetadataResponse(level, streamerFeatures)
                            }
                    }
            }
            .firstOrError()

    /**
     * Delegates to the storage, which returns an existing entry for the broadcast or creates one.
     */
    override fun getBroadcastMetrics(broadcastId: String) =
        broadcastMetricsStorage.getOrCreate(broadcastId)

    /**
     * Each desired display is checked again against the live config. switchMap drops the previous
     * config subscription whenever the desired display changes.
     */
    override fun getGuestDisplay(broadcastId: String): Observable<GuestDisplay> {
        val availableDisplaysOptions = configRepository.liveConfig
            .map { it.guestStreamingConfig.availableDisplays }
        val activeDisplay = displaySizeCache[broadcastId]!!.value

        return activeDisplay.switchMap { desiredDisplay ->
            availableDisplaysOptions.map { options ->
                filterEnabledDisplays(desiredDisplay, options)
            }
        }
    }

    /**
     * A failed or empty API response falls back to SMALL, so the display source always starts with
     * a value.
     */
    private fun getGuestDisplayFromApi(broadcastId: String): Observable<GuestDisplay> {
        return metadataApi.getGuestDisplay(broadcastId)
            .map { TmgConverter.convertGuestDisplay(it) }
            .defaultIfEmpty(GuestDisplay.SMALL)
            .onErrorReturnItem(GuestDisplay.SMALL)
    }

    override fun getStreamerProfile(
        userId: String,
        includes: List<String>
    ): Single<StreamerProfile> {
        // Includes are joined with commas, for example ["a", "b"] becomes "a,b".
        val includesParam = TextUtils.join(",", includes)
        // Relations are saved as soon as the profile arrives, before the socials config is joined.
        // Only the first socials config value is used.
        return metadataApi.getStreamerProfile(userId, includesParam)
            .doOnSuccess { profileStorage.saveRelations(it) }
            .zipWith(configRepository.socialsConfig.firstOrError()) { first, second -> Pair(first, second) }
            .flatMap { pair ->
                // only fetch the level catalog when the profile has a level
                if (pair.first.broadcasterResult.profile.level != null) {
                    // single(default) emits the catalog-based profile when the catalog emits
                    // exactly one value. It falls back to a null catalog when the catalog
                    // completes empty, and signals an error if it emits more than one.
                    levelRepository.catalog
                        .map { levelCatalog ->
                            mapProfileResponseToStreamerProfile(pair.first, levelCatalog, pair.second)
                        }
                        .single(mapProfileResponseToStreamerProfile(pair.first, null, pair.second))
                } else {
                    Single.just(mapProfileResponseToStreamerProfile(pair.first, null, pair.second))
                }
            }
    }

    /**
     * Default includes: top fans, counters and broadcast.
     */
    override fun getStreamerProfile(userId: String): Single<StreamerProfile> =
        getStreamerProfile(
            userId = userId,
            includes = listOf(
                StreamerProfileParams.TOP_FANS.value,
                StreamerProfileParams.COUNTERS.value,
                StreamerProfileParams.BROADCAST.value
            )
        )

    /**
     * Unlike the metadata topics, this stream is neither cached nor shared, so each call opens its
     * own event subscription.
     */
    override fun moderationMessages(userId: String): Flowable<SnsUserWarning> {
        val topic = "${"/$userId/moderation/messages"}"
        return realtimeApi.events(topic)
            .map { event ->
                val message = gson.fromJson(event.message, TmgUserWarningMessage::class.java)
                converter.convertUserWarnMessage(message)
            }
    }

    /**
     * Goes through the authenticated, "private:"-keyed stream cache.
     */
    override fun privateBroadcastMetadata(broadcastId: String): Flowable<RealtimeMessage> {
        return privateMetadataFlowable("/broadcasts/$broadcastId/metadata")
    }

    /**
     * The full streamer profile is fetched once. After that, each value from profileRepository
     * produces a copy of it built with that value.
     */
    override fun streamerProfileUpdates(
        userId: String,
        includes: List<String>
    ): Observable<StreamerProfile> =
        getStreamerProfile(userId, includes)
            .flatMapObservable { streamerProfile ->
                profileRepository.getProfile(userId)
                    .map { streamerProfile.copy(it) }
                    .toObservable()
            }

    /**
     * Anything other than MEDIUM or LARGE is sent as small. The local cache changes only after the
     * server call completes, and a cache miss first builds the broadcast's display source through
     * create.
     */
    override fun updateGuestDisplay(broadcastId: String, display: GuestDisplay): Completable {
        return videoFeaturesApi.updateGuestSettings(
            broadcastId,
            when (display) {
                GuestDisplay.MEDIUM -> TmgGuestSettings("medium")
                GuestDisplay.LARGE -> TmgGuestSettings("large")
                else -> TmgGuestSettings("small")
            }
        ).doOnComplete {
            displaySizeCache[broadcastId]!!.update(display)
        }
    }

    /**
     * User topics share the same general stream cache as broadcast metadata.
     */
    override fun userMetadata(@TmgUserId userId: String) =
        generalMetadataFlowable("/general/user/$userId")

    override fun viewBroadcast() = realtimeApi.presence("broadcast.view")
}
