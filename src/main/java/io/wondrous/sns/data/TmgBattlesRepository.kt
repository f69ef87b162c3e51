/*
 * Implements the battles repository over the TMG battles API: responses become domain models
 * through the converter, and HTTP failures become battle-specific exceptions. Tag lists and streak
 * definitions sit in ten-minute timed caches. One tag fetch fills both the trending and the
 * suggested caches, and a single shared Single serves suggested tags to concurrent callers. Battle
 * lookups, active-battle searches and top-fans lists zip the API call with suggested tags or the
 * subscriber badge setting, so results carry resolved tags or badge URLs. End-of-battle scenes are
 * built as a chain: the winner scene is set synchronously, then optional milestone and
 * streak-buster scenes may need streak definitions or a profile fetch.
 */
package io.wondrous.sns.data

import androidx.annotation.VisibleForTesting
import com.google.gson.JsonParser
import com.meetme.broadcast.data.tokens.ActiveChannelToken
import com.meetme.broadcast.data.tokens.ChannelTokenManager
import com.meetme.broadcast.data.tokens.TokenType
import io.wondrous.sns.api.tmg.battles.TmgBattlesApi
import io.wondrous.sns.api.tmg.battles.response.TmgBattleTopFansResponse
import io.wondrous.sns.api.tmg.di.ServerDelayManager
import io.wondrous.sns.data.battles.TagResolver
import io.wondrous.sns.data.config.BattlesConfig
import io.wondrous.sns.data.economy.CurrencyAmount
import io.wondrous.sns.data.economy.TmgGiftsManager
import io.wondrous.sns.data.events.EventsRepository
import io.wondrous.sns.data.events.trackSendGift
import io.wondrous.sns.data.exception.InsufficientBalanceException
import io.wondrous.sns.data.exception.TemporarilyUnavailableException
import io.wondrous.sns.data.exception.battles.BattleSkipException
import io.wondrous.sns.data.exception.battles.DuplicateBattleChallengeException
import io.wondrous.sns.data.exception.battles.InvalidBattleChallengeException
import io.wondrous.sns.data.exception.battles.InvalidBattleDuration
import io.wondrous.sns.data.exception.battles.InvalidTagException
import io.wondrous.sns.data.exception.giftorders.GiftInvalidException
import io.wondrous.sns.data.model.BattleAction
import io.wondrous.sns.data.model.ProductTrackingInfo
import io.wondrous.sns.data.model.SnsBattleTopFansLeaderboardCollection
import io.wondrous.sns.data.model.SnsLeaderboardPaginatedCollection
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.battles.BattleSkipResponse
import io.wondrous.sns.data.model.battles.BattleStatusMessage
import io.wondrous.sns.data.model.battles.BattleStreakDefinition
import io.wondrous.sns.data.model.battles.BattlesSettings
import io.wondrous.sns.data.model.battles.SnsBattle
import io.wondrous.sns.data.model.battles.SnsTag
import io.wondrous.sns.data.model.gifts.GiftSource
import io.wondrous.sns.data.tmg.converter.TmgConverter
import io.wondrous.sns.economy.SnsEconomy
import io.wondrous.sns.economy.onTransaction
import io.wondrous.sns.repo.TimedCache
import io.wondrous.sns.ui.views.lottie.BattleEndAnimationMediaProperties
import io.wondrous.sns.ui.views.lottie.LottieAnimationMedia
import sns.animation.scene.data.SnsAnimationScene
import sns.animation.scene.data.SnsAnimationSceneGroup
import sns.live.subs.data.SubscriberBadgeUrl
import sns.option.Option
import sns.option.toOption
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import unnamed.StringUtils3

import retrofit2.HttpException

import java.util.Calendar
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Scoped as a singleton, so the three caches and the memoized suggested-tags Single are shared by
 * every caller that receives this instance.
 */
@Singleton
internal class TmgBattlesRepository @Inject constructor(
    private val battlesApi: TmgBattlesApi,
    cacheFactory: TimedCache.Factory,
    private val converter: TmgConverter,
    private val delayManager: ServerDelayManager,
    private val economy: SnsEconomy,
    private val giftsManager: TmgGiftsManager,
    private val tokenManager: ChannelTokenManager,
    private val eventsRepository: EventsRepository,
    private val configRepository: ConfigRepository,
    private val profileRepository: SnsProfileRepository
) : BattlesRepository {

    /**
     * These keys name entries both in the configured end-animation scenes and in the map returned
     * by getBattleEndAnimationScenes.
     */
    companion object {
        @VisibleForTesting
        internal const val KEY_END_ANIMATION_KEY_WINNER = "winner"
        @VisibleForTesting
        internal const val KEY_END_ANIMATION_KEY_STREAK_BUSTER = "streakBuster"
        @VisibleForTesting
        internal const val KEY_END_ANIMATION_KEY_MILESTONE = "milestone"

        /**
         * Tag given to the streak-buster badge media, unlike the overlay media, which has no tag.
         */
        @VisibleForTesting
        internal const val TAG_END_ANIMATION_VALUE_LOSER = "play_on_loser_side"

        /**
         * Ten minutes, i.e. 600000 ms, is the lifetime of all three timed caches.
         */
        private val CACHE_DURATION = TimeUnit.MINUTES.toMillis(10)
        /**
         * Used only when the configured end-animation scene map is completely empty; see
         * setWinnerAnimationScene.
         */
        @VisibleForTesting
        internal val DEFAULT_WINNER_SCENE = SnsAnimationScene(
            SnsAnimationSceneGroup(
                KEY_END_ANIMATION_KEY_WINNER,
                1
            ),
            1
        )
    }

    /**
     * Built lazily by getSuggestedTags and never reset to null afterwards, so the same Single is
     * returned on every later call.
     */
    private var suggestedCachedTags: Single<List<SnsTag>>? = null
    /**
     * Holds only the tags whose suggested flag is true; filled by cacheTags together with
     * tagsCache.
     */
    private val suggestedTagsCache: TimedCache<List<SnsTag>> = cacheFactory.create(CACHE_DURATION)
    /**
     * Holds the full converted tag list from the last successful tag fetch.
     */
    private val tagsCache: TimedCache<List<SnsTag>> = cacheFactory.create(CACHE_DURATION)
    private val streakDefinitionsCache: TimedCache<List<BattleStreakDefinition>> =
        cacheFactory.create(CACHE_DURATION)
    /**
     * A cold Single: each subscriber takes the first live config emitted after it subscribes. If
     * the config stream completes without emitting, firstOrError fails with
     * NoSuchElementException.
     */
    private val subsBadge: Single<Option<SubscriberBadgeUrl>>

    init {
        subsBadge = configRepository.liveConfig
            .map { liveConfig ->
                with(liveConfig.streamerSubscriptionConfig) {
                    // A badge URL is offered only when subscriptions and the in-stream badge are
                    // both enabled; otherwise the empty Option later becomes a null badge for top
                    // fans.
                    if (enabled && subscriberConfig.badgeInStreamEnabled) {
                        badgeUrl.toOption()
                    } else {
                        Option.empty()
                    }
                }
            }
            .firstOrError()
    }

    override fun acceptRematch(battleId: String): Completable = battlesApi.acceptRematch(battleId)

    /**
     * HTTP errors are translated by mapException; for example a 409 becomes
     * DuplicateBattleChallengeException.
     */
    override fun cancelBattleChallenge(challengeId: String): Completable {
        return battlesApi.cancelBattleChallenge(challengeId)
            .onErrorResumeNext { Completable.error(mapException(it)) }
    }

    /**
     * Unlike most calls here, errors from this and the matchmaking cancel are passed through
     * untranslated.
     */
    override fun cancelAllBattleChallenges(): Completable {
        return battlesApi.cancelAllChallenges()
    }

    override fun cancelMatchMakingRequest(): Completable {
        return battlesApi.cancelMatchMakingRequest()
    }

    override fun createBattle(
        broadcastId: String,
        streamClientId: Int,
        opponentId: String,
        tag: String,
        duration: Int?
    ): Single<String> {
        // The battle id is created on the client and sent with the request; andThen emits it only
        // after the create call completes, so callers get the id they supplied.
        val clientBattleId = UUID.randomUUID().toString()
        return battlesApi.createBattle(clientBattleId, broadcastId, streamClientId, opponentId, tag, duration)
            .andThen(Single.just(clientBattleId))
            .onErrorResumeNext { error -> Single.error(mapException(error)) }
    }

    override fun createMatchMakingRequest(tag: String, streamClientId: Int): Completable {
        return battlesApi.createMatchMakingRequest(tag, streamClientId)
            .onErrorResumeNext { error -> Completable.error(mapException(error)) }
    }

    override fun declineRematch(battleId: String): Completable = battlesApi.declineRematch(battleId)

    /**
     * Suggested tags and the active-battles page are requested in parallel on the io scheduler.
     * The vararg tags are passed through StringUtils3.join with a "," separator. If either request
     * fails, zip fails, and the result is a Flowable holding at most one collection.
     */
    override fun getActivesBattles(cursor: String, vararg tags: String) =
        Single.zip(
            getSuggestedTags().subscribeOn(Schedulers.io()),
            battlesApi.getActiveBattles(cursor, StringUtils3.join(",", *tags)).subscribeOn(Schedulers.io())
        ) { convertedTags, response ->
            converter.convertBattleSearchResponseToCollection(response, TagResolver(convertedTags))
        }
            .toFlowable()

    /**
     * Reads the first battles config. The winner scene is set directly, and the milestone and
     * streak-buster scenes are then added asynchronously, each step receiving the same mutable
     * map.
     */
    override fun getBattleEndAnimationScenes(status: BattleStatusMessage.Winner): Single<Map<String, SnsAnimationScene>> {
        return configRepository.battlesConfig
            .firstOrError()
            .flatMap { config ->
                val sceneMap: MutableMap<String, SnsAnimationScene> = mutableMapOf()
                // These configured scenes are the templates; the returned map holds either the
                // same entries or copies with extra animations.
                val scenes = config.endAnimations.getScenes()
                sceneMap.setWinnerAnimationScene(scenes)

                // Milestone runs before streak buster, and the final toMap copy keeps callers from
                // sharing the mutable builder map.
                Single.just(sceneMap)
                    .addMilestoneSceneIfNeeded(scenes, config, status)
                    .addStreakBusterSceneIfNeeded(scenes, config, status)
                    .map { map -> map.toMap() }
            }
    }

    /**
     * The battle and the suggested tags are fetched in parallel on io; the battle's raw tag is
     * resolved against the suggested list before conversion.
     */
    override fun getBattleForBroadcast(broadcastId: String): Single<SnsBattle> {
        val getBattleForBroadcast = battlesApi.getBattleForBroadcast(broadcastId)
            .subscribeOn(Schedulers.io())

        val getTags = getSuggestedTags().subscribeOn(Schedulers.io())

        return Single.zip(getBattleForBroadcast, getTags) { battle, tags ->
            val tag = TagResolver(tags).from(battle.tag)
            // Read when both responses have arrived, so the server delay average is current at
            // conversion time, not at call time.
            val delta = delayManager.calculateAverageDeltaInSeconds()
            converter.convertBattle(battle, tag, delta)
        }
    }

    /**
     * defer moves the cache check to subscription time, so a Single held across the cache expiry
     * still refetches.
     */
    override fun getBattleStreakDefinitions(): Single<List<BattleStreakDefinition>> =
        Single.defer {
            if (streakDefinitionsCache.isCacheValid) {
                Single.just(streakDefinitionsCache.get())
            } else {
                // On a miss the definitions are fetched, converted and stored; a failed fetch
                // leaves the cache as it was.
                remoteStreakDefinitions()
            }
        }

    /**
     * subsBadge is subscribed on every call, so each page uses the current badge setting; an empty
     * Option becomes a null badge URL.
     */
    override fun getBattleTopFansList(
        broadcastId: String,
        battleId: String,
        limit: Int?,
        cursor: String?
    ): Single<SnsBattleTopFansLeaderboardCollection> =
        battlesApi.getBattleTopFans(broadcastId, battleId, cursor, limit)
            .zipWith(subsBadge) { result, badgeUrl ->
                parseTopFansResponse(result, badgeUrl.orNull())
            }

    /**
     * Win leaderboard entries are always converted without a subscriber badge; the current user's
     * entry is optional and stays null when absent.
     */
    override fun getBattleWinsLeaderboard(
        period: String,
        cursor: String?,
        limit: Int?
    ): Single<SnsLeaderboardPaginatedCollection> =
        battlesApi.getBattleWinsLeaderboard(period, cursor, limit)
            .map { response ->
                SnsLeaderboardPaginatedCollection(
                    response.items.map { item -> converter.convertLeaderboardItem(item, null) },
                    response.nextCursor,
                    response.currentUser?.run { converter.convertLeaderboardItem(this, null) }
                )
            }

    /**
     * The explicit type argument keeps the Single typed as List<SnsUserDetails> so the error
     * fallback matches it.
     */
    override fun getOpponents(type: String, searchQuery: String?): Single<List<SnsUserDetails>> =
        battlesApi.getOpponents(type, searchQuery)
            .map<List<SnsUserDetails>> { response ->
                response.opponents.map(converter::convertProfile)
            }
            .onErrorResumeNext { error -> Single.error(mapException(error)) }

    override fun getSuggestedTags(): Single<List<SnsTag>> {
        // Built only once and then reused for the repository's lifetime. Concurrent subscribers
        // share one upstream through replay(1).refCount() instead of each starting its own tag
        // request; once it ends (or all leave), a later subscriber reads the cache or asks again, so
        // a failed or cancelled request is not kept.
        if (suggestedCachedTags == null) {
            // Serve cached suggested tags, otherwise fetch them once and share the request among subscribers
            val cachedTopChannels = suggestedTagsCache.asMaybe()
            // Tag errors go through mapException, so a 401 here also clears both tag caches before
            // surfacing as InvalidTagException.
            val networkTopChannels = battlesApi.getTags().onErrorResumeNext { error -> Single.error(mapException(error)) }
                .map {
                    val tags = converter.convertTagsResponse(it)
                    cacheTags(tags)
                    // Returns the suggested subset, not the full list: tags A (suggested) and B
                    // (not) store [A] and [A, B] and yield [A].
                    suggestedTagsCache.get()
                }

            // switchIfEmpty turns to the network only when the cache Maybe completes without a
            // value.
            suggestedCachedTags = cachedTopChannels
                .switchIfEmpty(networkTopChannels)
                .toObservable()
                .replay(1)
                .refCount()
                .firstOrError()
        }
        // Non-null here because the branch above assigns it whenever it was null.
        return suggestedCachedTags!!
    }

    /**
     * Unlike streak definitions, the cache is checked when this method is called, not at
     * subscription. A cached empty list counts as a miss and triggers a new fetch.
     */
    override fun getTrendingTags(): Single<List<SnsTag>> {
        if (tagsCache.isCacheValid) {
            val tags = tagsCache.get()
            if (!tags.isNullOrEmpty()) {
                return Single.just(tags)
            }
        }

        // A fetch refills both the suggested and trending caches, and the full list is returned.
        return battlesApi.getTags()
            .onErrorResumeNext { error -> Single.error(mapException(error)) }
            .map {
                val tags = converter.convertTagsResponse(it)
                cacheTags(tags)
                tagsCache.get()
            }
    }

    /**
     * A null userId is sent as an empty string; only the challenge and chat-merge flags are kept
     * from the response.
     */
    override fun getUserSettings(userId: String?): Single<BattlesSettings> =
        battlesApi.getUserSettings(userId.orEmpty())
            .map { BattlesSettings(it.acceptingChallenges, it.mergeBattleChat) }
            .onErrorResumeNext { error -> Single.error(mapException(error)) }

    override fun reportBattleStreamer(battleId: String, userId: String): Completable =
        battlesApi.reportBattleStreamer(battleId, userId)

    /**
     * On success, a broadcaster token is stored only when token, channel and expiration are all
     * present and the expiration is positive. The response itself is then discarded by
     * ignoreElement.
     */
    override fun setBattleChallengerStreamClientId(battleId: String, streamClientId: String): Completable =
        battlesApi.setBattleChallengerStreamClientId(battleId, streamClientId)
            .doOnSuccess { response ->
                response?.token
                    ?.let { token ->
                        response?.channel
                            ?.let { channel ->
                                response?.expiration?.let { expiration ->
                                    if (expiration > 0) {
                                        // The expiration is treated as epoch milliseconds and
                                        // wrapped in a Calendar for ActiveChannelToken.
                                        val expires = Calendar.getInstance()
                                        // expiration is in ms
                                        expires.time = Date(expiration)
                                        val channelToken =
                                            ActiveChannelToken(channel, token, expires)
                                        tokenManager.putToken(
                                            channel,
                                            channelToken,
                                            TokenType.BROADCASTER
                                        )
                                    } else {
                                        // This value goes nowhere: with zero or negative
                                        // expiration nothing is stored and the call still
                                        // completes normally.
                                        null
                                    }
                                }
                            }
                    }
            }
            .ignoreElement()

    override fun setUserSetting(setting: String, value: Boolean): Completable =
        battlesApi.setUserSetting(setting, value)

    /**
     * Errors go through mapSkipException instead of mapException, so only a 429 with maxSkips is
     * translated here.
     */
    override fun skipBattle(battleId: String): Single<BattleSkipResponse> =
        battlesApi.skipBattle(battleId)
            .map(converter::convertBattleSkip)
            .onErrorResumeNext { error -> Single.error(mapSkipException(error)) }

    /**
     * The enum's apiValue is what the API receives as the action.
     */
    override fun takeChallengeAction(challengeId: String, action: BattleAction, broadcastId: String, streamClientId: Int): Completable =
        battlesApi.takeChallengeAction(challengeId, action.apiValue, broadcastId, streamClientId)
            .onErrorResumeNext { throwable -> Completable.error(mapException(throwable)) }

    override fun voteForBattler(
        battleId: String,
        productId: String,
        battlerId: String,
        purchaseValue: CurrencyAmount,
        trackingInfo: ProductTrackingInfo?
    ): Completable {
        // The key is made once per call, so resubscribing to the returned Completable reuses it;
        // the same key is given to event tracking.
        val idempotencyKey = UUID.randomUUID().toString()
        // The send-gift event is tracked on subscribe, before the request and even if it later
        // fails. On success, the economy gets the returned balances and a negative amount: a
        // purchase of 50 is recorded as -50 in that currency code.
        return battlesApi.voteForBattler(battleId, idempotencyKey, productId, battlerId)
            .doOnSubscribe { eventsRepository.trackSendGift(idempotencyKey, trackingInfo) }
            .doOnSuccess { response ->
                economy.onTransaction(
                    converter.convertCurrencies(response?.balances) ?: emptyList(),
                    -purchaseValue.amount.toLong(),
                    purchaseValue.currencyCode
                )
            }
            .ignoreElement()
            .onErrorResumeNext { error ->
                val convertedError = converter.convertApiExceptions(error, battlerId)
                // Either of these errors marks the battles gift catalog invalid before the
                // converted error is emitted.
                if (convertedError is GiftInvalidException || convertedError is InsufficientBalanceException) {
                    giftsManager.invalidateGiftCatalog(GiftSource.BATTLES)
                }
                // The converter's exception, not the raw throwable, reaches the caller.
                Completable.error(convertedError)
            }
    }

    /**
     * Only converted results are cached, in doOnSuccess, so errors are never stored.
     */
    private fun remoteStreakDefinitions() =
        apiStreakDefinitions()
            .map(converter::convertBattlesStreakDefinitions)
            .doOnSuccess(streakDefinitionsCache::put)

    private fun apiStreakDefinitions() = battlesApi.getStreakDefinitions()

    /**
     * Both caches are cleared before either is refilled, so neither keeps entries from an older
     * fetch.
     */
    private fun cacheTags(tags: List<SnsTag>) {
        this.suggestedTagsCache.clear()
        this.tagsCache.clear()

        // Only tags with suggested == true are kept; null and false are both left out, and each
        // kept tag is rebuilt with the same fields.
        val suggestedTags = tags.mapNotNull { tag ->
            if (tag.suggested == true) {
                SnsTag(tag.name, tag.displayName, tag.score, tag.suggested, tag.authorized, tag.allowedFeatures)
            } else {
                null
            }
        }
        this.suggestedTagsCache.put(suggestedTags)
        this.tagsCache.put(tags)
    }

    /**
     * Non-HTTP errors, such as IO failures, are returned unchanged.
     */
    private fun mapException(throwable: Throwable): Throwable =
        if (throwable is HttpException) {
            mapHttpException(throwable)
        } else {
            throwable
        }

    /**
     * Maps status codes: 400 invalid challenge, 401 invalid tag, 409 duplicate challenge, 422
     * invalid duration, 503 maintenance; any other code keeps the original HttpException.
     */
    private fun mapHttpException(httpException: HttpException) =
        when (httpException.code()) {
            400 -> InvalidBattleChallengeException()
            401 -> {
                // After a 401, both tag caches are emptied so the next tag request goes to the
                // network.
                suggestedTagsCache.clear()
                tagsCache.clear()
                InvalidTagException()
            }
            409 -> DuplicateBattleChallengeException()
            422 -> InvalidBattleDuration()
            503 -> TemporarilyUnavailableException("Battles is in maintenance")
            else -> httpException
        }

    /**
     * Only a 429 is inspected. A JSON body such as {"maxSkips":3} yields BattleSkipException(3).
     * Any missing body or field, or a parse or read error, returns the original throwable.
     */
    private fun mapSkipException(throwable: Throwable): Throwable {
        if (throwable is HttpException && throwable.code() == 429) {
            try {
                // Reading the error body consumes it, so later readers of this response cannot
                // read it again.
                val errorBodyString = throwable.response()?.run {
                    errorBody()?.string()
                }
                if (!errorBodyString.isNullOrEmpty()) {
                    val jsonObject = JsonParser.parseString(errorBodyString).asJsonObject
                    if (jsonObject.has("maxSkips")) {
                        val maxSkips = jsonObject.get("maxSkips").asInt
                        return BattleSkipException(maxSkips)
                    }
                }
            } catch (ex: Exception) {
                // do nothing, fall through to return original exception
            }
        }
        return throwable
    }

    /**
     * Each top-fan item is converted with the same badge URL; userId and amount are copied from
     * the response.
     */
    private fun parseTopFansResponse(
        result: TmgBattleTopFansResponse,
        subsBadgeUrl: SubscriberBadgeUrl?
    ): SnsBattleTopFansLeaderboardCollection {
        val viewers = result.items.map { item ->
            converter.convertLeaderboardItem(item, subsBadgeUrl)
        }
        return SnsBattleTopFansLeaderboardCollection(
            result.userId,
            result.amount,
            SnsLeaderboardPaginatedCollection(
                viewers,
                result.nextCursor
            )
        )
    }

    /**
     * Adds a milestone scene only when the config has a milestone scene, streaks are enabled, an
     * asset base URL is set, and the winner's streak reached a milestone.
     */
    private fun Single<MutableMap<String, SnsAnimationScene>>.addMilestoneSceneIfNeeded(
        baseScenes: Map<String, SnsAnimationScene>,
        config: BattlesConfig,
        status: BattleStatusMessage.Winner
    ): Single<MutableMap<String, SnsAnimationScene>> =
        flatMap { scenes ->
            val sceneSpec: SnsAnimationScene? = baseScenes[KEY_END_ANIMATION_KEY_MILESTONE]
            val assetBaseUrl = config.assetBaseUrl
            val streak = status.meta.streak
            if (sceneSpec != null &&
                config.streaks.isEnabled &&
                assetBaseUrl != null &&
                streak != null &&
                streak.milestoneReached
            ) {
                // Uses cached or fetched streak definitions; a failure here fails the whole scene
                // lookup.
                getBattleStreakDefinitions()
                    .map { streakDefinitions ->
                        val definition = streakDefinitions.find { definition ->
                            definition.number == streak.count
                        }
                        // Matches the definition whose number equals the streak count; with no
                        // match the map is returned without a milestone entry.
                        if (definition != null) {
                            val mediaProperties = LottieAnimationMedia.fromUrl(
                                "$assetBaseUrl/${definition.animation}",
                                priority = Int.MAX_VALUE
                            )

                            // addAnimation is called on a copy, not on the scene instance held by
                            // the config.
                            val milestone = sceneSpec.copy()
                            milestone.addAnimation(mediaProperties)
                            scenes[KEY_END_ANIMATION_KEY_MILESTONE] = milestone
                        }
                        scenes
                    }
            } else {
                Single.just(scenes)
            }
        }

    /**
     * Adds a streak-buster scene when the same config checks pass and the streak names a buster
     * user, whose profile is then loaded.
     */
    private fun Single<MutableMap<String, SnsAnimationScene>>.addStreakBusterSceneIfNeeded(
        baseScenes: Map<String, SnsAnimationScene>,
        config: BattlesConfig,
        status: BattleStatusMessage.Winner
    ): Single<MutableMap<String, SnsAnimationScene>> =
        flatMap { scenes ->
            val sceneSpec = baseScenes[KEY_END_ANIMATION_KEY_STREAK_BUSTER]
            val assetBaseUrl = config.assetBaseUrl
            val streak = status.meta.streak
            val busterUserId = streak?.busterUserId
            if (sceneSpec != null && config.streaks.isEnabled && assetBaseUrl != null && streak != null && busterUserId != null) {
                // singleOrError fails unless the profile stream yields exactly one item, and that
                // failure fails the whole scene lookup.
                profileRepository.getProfile(busterUserId)
                    .singleOrError()
                    .map {
                        val busterName = it.fullName
                        val busterImage = it.profilePicSquare
                        // Both the buster's full name and square picture are required; without
                        // either, the scene is skipped.
                        if (null != busterName && null != busterImage) {
                            val mediaProperties = LottieAnimationMedia.fromUrl(
                                "$assetBaseUrl/streaks/streak_buster_overlay.json",
                                priority = Int.MAX_VALUE
                            ).apply { properties = BattleEndAnimationMediaProperties(busterImage, busterName) }

                            // The overlay carries the buster's image and name, while the badge is
                            // tagged to play on the loser's side.
                            val badgeMedia = LottieAnimationMedia.fromUrl(
                                "$assetBaseUrl/streaks/streak_buster_badge.json",
                                tag = TAG_END_ANIMATION_VALUE_LOSER,
                                priority = Int.MAX_VALUE
                            )

                            val streakBuster = sceneSpec.copy()
                            streakBuster.addAnimation(mediaProperties)
                            streakBuster.addAnimation(badgeMedia)
                            scenes[KEY_END_ANIMATION_KEY_STREAK_BUSTER] = streakBuster
                        }
                        scenes
                    }
            } else {
                Single.just(scenes)
            }
        }

    /**
     * An empty config map gives the default winner scene; otherwise the configured winner is used.
     * A non-empty config without a winner entry leaves no winner key.
     */
    private fun MutableMap<String, SnsAnimationScene>.setWinnerAnimationScene(
        baseScenes: Map<String, SnsAnimationScene>
    ) {
        if (baseScenes.isEmpty()) {
            this[KEY_END_ANIMATION_KEY_WINNER] = DEFAULT_WINNER_SCENE
        }
        baseScenes[KEY_END_ANIMATION_KEY_WINNER]?.let {
            this[KEY_END_ANIMATION_KEY_WINNER] = it
        }
    }
}
