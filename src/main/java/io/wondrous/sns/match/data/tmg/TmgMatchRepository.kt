/*
 * Turns the TMG match api into the match game's data: each request runs on the io scheduler, and
 * its response is mapped into the match models, with missing numbers read as 0 or false and
 * unreadable entries dropped. One shared realtime stream feeds the matched, liked and
 * boost-complete events and also triggers reloads of the counts. Three subjects (matchCount,
 * countChanges, boostChanges) are signalled by the viewer's own calls so that counts, streak and
 * boost status reload. The learning prompt keeps its count and round in SharedPreferences:
 * remainingPrompts starts a round, so decrementing does nothing until a prompt count has been
 * read.
 */
package io.wondrous.sns.match.data.tmg

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.selvetor.config.ConfigService
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.api.tmg.match.TmgMatchApi
import io.wondrous.sns.api.tmg.match.request.TmgMatchBoostPurchaseRequest
import io.wondrous.sns.api.tmg.match.request.TmgMatchDismissRequest
import io.wondrous.sns.api.tmg.match.request.TmgMatchFiltersRequest
import io.wondrous.sns.api.tmg.match.request.TmgMatchMessageRequest
import io.wondrous.sns.api.tmg.match.request.TmgMatchVoteRequest
import io.wondrous.sns.api.tmg.match.response.TmgMatchBoostProduct
import io.wondrous.sns.api.tmg.match.response.TmgMatchBoostStatusResponse
import io.wondrous.sns.api.tmg.match.response.TmgMatchEntry
import io.wondrous.sns.api.tmg.match.response.TmgMatchNewMatchEntry
import io.wondrous.sns.api.tmg.match.response.TmgMatchStreakResponse
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeApi
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.economy.CurrencyAmount
import io.wondrous.sns.data.economy.CurrencyBalance
import io.wondrous.sns.data.model.AppDefinition
import io.wondrous.sns.data.model.TmgUserId
import io.wondrous.sns.match.data.BoostCompleteEvent
import io.wondrous.sns.match.data.LikedEvent
import io.wondrous.sns.match.data.MatchBoostPurchaseResult
import io.wondrous.sns.match.data.MatchCard
import io.wondrous.sns.match.data.MatchConfig
import io.wondrous.sns.match.data.MatchCounts
import io.wondrous.sns.match.data.MatchGameBadge
import io.wondrous.sns.match.data.MatchGameData
import io.wondrous.sns.match.data.MatchGameFilter
import io.wondrous.sns.match.data.MatchGameFilterFormat
import io.wondrous.sns.match.data.MatchGameLikes
import io.wondrous.sns.match.data.MatchGameMatch
import io.wondrous.sns.match.data.MatchGameMatches
import io.wondrous.sns.match.data.MatchGameVoteResult
import io.wondrous.sns.match.data.MatchLearningCard
import io.wondrous.sns.match.data.MatchLearningPromptConfig
import io.wondrous.sns.match.data.MatchLikesParams
import io.wondrous.sns.match.data.MatchNewMatch
import io.wondrous.sns.match.data.MatchNewMatches
import io.wondrous.sns.match.data.MatchRepository
import io.wondrous.sns.match.data.MatchStreakInfo
import io.wondrous.sns.match.data.MatchStreakStatus
import io.wondrous.sns.match.data.MatchedEvent
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import sns.match.boost.data.BoostStatus
import sns.match.boost.data.product.MatchBoostProduct
import sns.match.card.data.tmg.TmgMatchCardConverter
import sns.match.card.data.tmg.TmgMatchCardEntry
import sns.plugins.requirePluginRegistry
import sns.plugins.typeadapter.PluginTypeAdapter
import sns.option.Option

/**
 * The match game on the TMG match api. Its config is the "match" section of the remote config;
 * the counts, new matches, likes and ended boosts come from the viewer's "/match" realtime topic
 * (the counts are also reloaded after the viewer's own votes, dismissals and matches); the
 * learning prompt's count is kept on the device.
 */
class TmgMatchRepository @Inject constructor(
    private val context: Context,
    private val appDefinition: AppDefinition,
    private val configService: ConfigService,
    private val matchApi: TmgMatchApi,
    private val realtimeApi: TmgRealtimeApi,
    private val gson: Gson,
    private val profileRepository: SnsProfileRepository
) : MatchRepository {

    /**
     * Opened on first use. Holds the learning prompt's count left, the end time of its round, and
     * the round whose complete experience was already shown.
     */
    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    }

    /** The match card plugins: a type adapter reads each deck entry, a converter makes its card. */
    private val plugins by lazy { context.requirePluginRegistry() }

    /**
     * Reads a deck entry's JSON into the plugins' entry types; lazy because the plugin registry it
     * needs is lazy.
     */
    private val entryAdapter by lazy {
        PluginTypeAdapter<TmgMatchCardEntry>(gson, plugins, TmgMatchCardEntry::class.java)
    }

    /**
     * Shares one config subscription among all readers and replays the latest config to late ones;
     * once the last reader leaves, the next one starts a fresh read.
     */
    private val matchConfig: Observable<MatchConfig> = configService.getConfigContainer()
        .map { it.toMatchConfig() }
        .replay(1)
        .refCount()

    /** The viewer's matches this session; each new one reloads the counts and the streak. */
    private val matchCount = BehaviorSubject.createDefault(0)

    /** The viewer's own changes to the counts: votes and dismissals. */
    private val countChanges = PublishSubject.create<Unit>()

    /** Purchases that change the viewer's boost. */
    private val boostChanges = PublishSubject.create<Unit>()

    /**
     * Only JSON object messages pass. A failure ends the stream as a completion, so the counts and
     * the event methods never see it as an error; share() gives them all one subscription.
     */
    private val matchEvents: Flowable<JsonObject> = realtimeApi.authenticatedEvents(MATCH_TOPIC)
        .map { it.message }
        .filter { it.isJsonObject }
        .map { it.asJsonObject }
        .onErrorResumeNext(Flowable.empty())
        .share()

    /**
     * Reloads on any realtime event, on a vote or dismissal, and on each new match; skip(1) drops
     * the replay of the subject's first value so subscribing loads once, from startWith.
     * switchMapMaybe cancels a request still running when a newer trigger comes, and LATEST keeps
     * only the newest pending trigger.
     */
    private val counts: Flowable<MatchCounts> = matchEvents.map { Unit }
        .mergeWith(countChanges.mergeWith(matchCount.skip(1).map { Unit }).toFlowable(BackpressureStrategy.LATEST))
        .startWith(Unit)
        .switchMapMaybe {
            // A failed request completes empty, so the stream goes on and readers keep the last
            // counts; missing numbers become 0.
            matchApi.counts()
                .subscribeOn(Schedulers.io())
                .map { MatchCounts(it.newMatches ?: 0, it.pendingLikes ?: 0) }
                .toMaybe()
                .onErrorComplete()
        }
        .replay(1)
        .refCount()

    /**
     * The subject replays its value on subscribe, so each reader gets one request at once and one
     * more per new match, with an older request cancelled. Not shared: each reader makes its own
     * requests, and a failed request reaches it as an error.
     */
    private val streak: Observable<TmgMatchStreakResponse> = matchCount
        .switchMapSingle { matchApi.streak().subscribeOn(Schedulers.io()) }

    override fun getMatchConfig(): Observable<MatchConfig> = matchConfig

    /**
     * A null card list gives an empty page; a card no plugin can read or convert is dropped, and
     * the cursor is passed on as the server sent it.
     */
    override fun gameData(
        itemsPerPage: Int,
        cursor: String,
        gender: String?,
        minAge: Int?,
        maxAge: Int?,
        distanceKm: Float?
    ): Observable<MatchGameData> = matchApi.gameData(itemsPerPage, cursor, gender, minAge, maxAge, distanceKm)
        .subscribeOn(Schedulers.io())
        .map { response -> MatchGameData(response.cards.orEmpty().mapNotNull { it.toCard() }, response.nextCursor) }
        .toObservable()

    /**
     * Events without a string boostSessionId are dropped; listOfNotNull inside flatMapIterable
     * filters and maps in one step.
     */
    override fun boostCompleteEvents(): Flowable<BoostCompleteEvent> = matchEvents
        .filter { it.typeOf() == TYPE_BOOST_COMPLETE }
        .flatMapIterable { event -> listOfNotNull(event.stringOf("boostSessionId")?.let { BoostCompleteEvent(it) }) }

    override fun boostCatalog(category: String?): Observable<List<MatchBoostProduct>> =
        matchApi.boostProducts(category)
            .subscribeOn(Schedulers.io())
            .map { response -> response.products.orEmpty().map { it.toProduct() } }
            .toObservable()

    override fun counts(): Flowable<MatchCounts> = counts

    /**
     * The whole event object is parsed as a new match entry; it is dropped when its userId is not
     * a valid TmgUserId.
     */
    override fun newMatchedEvents(): Flowable<MatchedEvent> = matchEvents
        .filter { it.typeOf() == TYPE_MATCHED }
        .flatMapIterable { event ->
            listOfNotNull(gson.fromJson(event, TmgMatchNewMatchEntry::class.java).toNewMatch()?.let { MatchedEvent(it) })
        }

    override fun newLikedEvents(): Flowable<LikedEvent> = matchEvents
        .filter { it.typeOf() == TYPE_LIKED }
        .flatMapIterable { event -> listOfNotNull(TmgUserId.from(event.stringOf("userId"))?.let { LikedEvent(it) }) }

    override fun matchStreakInfo(): Observable<MatchStreakInfo> = streak
        .map { MatchStreakInfo(it.completed ?: 0, it.required ?: 0) }

    /**
     * Emits one list and completes. Reading the count may start a new round and write the
     * preferences.
     */
    override fun learningPromptCardList(): Observable<List<MatchCard>> = matchConfig.take(1)
        .map { config ->
            val prompt = config.learningPrompt
            val remaining = if (prompt.isEnabled) remainingPrompts(prompt) else 0
            if (remaining > 0) {
                listOf<MatchCard>(MatchLearningCard(appDefinition.appName, remaining, prompt.countNoVotes))
            } else {
                emptyList()
            }
        }

    override fun dismiss(userId: TmgUserId): Completable = dismiss(listOf(userId))

    /**
     * One request for all ids; the counts reload only after it succeeds.
     */
    override fun dismiss(userIds: List<TmgUserId>): Completable =
        matchApi.dismiss(TmgMatchDismissRequest(userIds.map { it.value }))
            .subscribeOn(Schedulers.io())
            .doOnComplete { countChanges.onNext(Unit) }

    /**
     * Only likes whose profile came back are kept, each with the same next cursor.
     */
    override fun likes(params: MatchLikesParams): Observable<MatchGameLikes> =
        matchApi.likes(params.limit, params.cursor)
            .subscribeOn(Schedulers.io())
            .flatMap { response ->
                response.items.orEmpty().withProfiles().map { MatchGameLikes(it, response.nextCursor) }
            }
            .toObservable()

    override fun matches(limit: Int, cursor: String): Observable<MatchGameMatches> =
        matchApi.matches(limit, cursor)
            .subscribeOn(Schedulers.io())
            .flatMap { response ->
                response.items.orEmpty().withProfiles()
                    .map { MatchGameMatches(it, response.nextCursor, response.expirationDays ?: 0) }
            }
            .toObservable()

    override fun newMatches(limit: Int): Observable<MatchNewMatches> =
        matchApi.newMatches(limit)
            .subscribeOn(Schedulers.io())
            .map { response -> MatchNewMatches(response.matches.orEmpty().mapNotNull { it.toNewMatch() }) }
            .toObservable()

    override fun dismissBoostStats(boostSessionId: String): Completable =
        matchApi.dismissBoostStats(boostSessionId)
            .subscribeOn(Schedulers.io())

    override fun filters(userId: TmgUserId): Observable<MatchGameFilter> =
        matchApi.filters(userId.value)
            .subscribeOn(Schedulers.io())
            .map { MatchGameFilter(it.gender, it.minAge, it.maxAge, it.distanceKm) }
            .toObservable()

    override fun saveFilters(userId: TmgUserId, filter: MatchGameFilterFormat): Completable =
        matchApi.saveFilters(
            userId.value,
            TmgMatchFiltersRequest(filter.gender, filter.minAge, filter.maxAge, filter.distanceKm)
        ).subscribeOn(Schedulers.io())

    /**
     * A missing match flag counts as no match; the counts reload only after a successful vote.
     */
    override fun vote(
        userId: TmgUserId,
        interested: Boolean,
        token: String,
        source: String?,
        addToFavorites: Boolean?
    ): Single<MatchGameVoteResult> =
        matchApi.vote(TmgMatchVoteRequest(userId.value, interested, token, source, addToFavorites))
            .subscribeOn(Schedulers.io())
            .map { MatchGameVoteResult(it.match == true) }
            .doOnSuccess { countChanges.onNext(Unit) }

    override fun sendMessage(userId: TmgUserId, message: String, source: String?): Completable =
        matchApi.sendMessage(TmgMatchMessageRequest(userId.value, message, source))
            .subscribeOn(Schedulers.io())

    /**
     * Reloaded after a purchase and when a boost ends; ends at a reading without a boost (a viewer who never
     * boosted), so a reader of the first status hears that there is none.
     */
    override fun getMatchBoostStatus(): Observable<BoostStatus?> = boostChanges
        .mergeWith(boostCompleteEvents().toObservable().map { Unit })
        .startWith(Unit)
        .switchMapSingle { _ ->
            matchApi.boostStatus()
                .subscribeOn(Schedulers.io())
                .map { response -> Option.ofNullable(response.toBoostStatus()) }
        }
        .takeWhile { it.isDefined }
        .map<BoostStatus?> { it.get() }

    /**
     * A success makes the open boost status streams ask again, so they see the new boost.
     */
    override fun purchaseBoost(product: MatchBoostProduct, source: String?): Single<MatchBoostPurchaseResult> =
        matchApi.purchaseBoost(TmgMatchBoostPurchaseRequest(product.id, product.productSku, source))
            .subscribeOn(Schedulers.io())
            .map { response ->
                MatchBoostPurchaseResult(response.balances.orEmpty().map { CurrencyBalance(it.currency, it.balance) })
            }
            .doOnSuccess { boostChanges.onNext(Unit) }

    override fun remainingLearningPromptCount(): Observable<Int> = matchConfig.take(1)
        .map { config -> if (config.learningPrompt.isEnabled) remainingPrompts(config.learningPrompt) else 0 }

    /**
     * The count never goes below 0; before any round has started, it reads as 0 and nothing is
     * written. Example: 3 stored becomes 2.
     */
    override fun decrementLearningPromptCount(): Completable = Completable.fromAction {
        val count = preferences.getInt(KEY_PROMPT_COUNT, 0)
        if (count > 0) preferences.edit().putInt(KEY_PROMPT_COUNT, count - 1).apply()
    }

    override fun incrementMatchCount() {
        // Each new value reloads the counts and every open streak stream.
        matchCount.onNext((matchCount.value ?: 0) + 1)
    }

    /**
     * True once per learning prompt round: when the prompt is enabled and the viewer has swiped
     * through all its prompts.
     */
    override fun shouldShowLearningPromptCompleteExperience(): Single<Boolean> = matchConfig.firstOrError()
        .map { config ->
            val prompt = config.learningPrompt
            // The round key is the current round's end time; storing it as shown makes the answer
            // true once per round. Example: a round ending at T is finished, so the first call
            // stores T and returns true, and later calls return false until a new round ends at a
            // T′ that differs from T. The -1 default never matches, because the round key defaults
            // to 0.
            val finished = prompt.isEnabled && remainingPrompts(prompt) == 0
            val round = preferences.getLong(KEY_PROMPT_RESET_AT, 0L)
            val show = finished && preferences.getLong(KEY_PROMPT_COMPLETE_SHOWN, -1L) != round
            if (show) preferences.edit().putLong(KEY_PROMPT_COMPLETE_SHOWN, round).apply()
            show
        }

    override fun getMatchStreakStatus(): Observable<MatchStreakStatus> = streak
        .map { response ->
            when {
                // Premium wins over the counts; with both numbers missing, 0 >= 0 gives Completed.
                response.premium == true -> MatchStreakStatus.Premium
                (response.completed ?: 0) >= (response.required ?: 0) -> MatchStreakStatus.Completed
                else -> MatchStreakStatus.NotCompleted
            }
        }

    /**
     * The prompts left in the current round; a round holds [MatchLearningPromptConfig.numSwipes]
     * prompts and starts again every [MatchLearningPromptConfig.intervalSec] (only once when 0).
     */
    private fun remainingPrompts(config: MatchLearningPromptConfig): Int {
        val now = System.currentTimeMillis()
        // Starts a new round when none is recorded or the recorded one has ended: the count is
        // reset to numSwipes and the end time is set to now plus the interval.
        if (!preferences.contains(KEY_PROMPT_RESET_AT) || now >= preferences.getLong(KEY_PROMPT_RESET_AT, 0L)) {
            // An interval of 0 or less gives an end time of Long.MAX_VALUE, so that round never
            // ends. Example: 3600 seconds gives now + 3,600,000 ms.
            val nextRound = if (config.intervalSec > 0) now + TimeUnit.SECONDS.toMillis(config.intervalSec) else Long.MAX_VALUE
            preferences.edit()
                .putInt(KEY_PROMPT_COUNT, config.numSwipes)
                .putLong(KEY_PROMPT_RESET_AT, nextRound)
                .apply()
            return config.numSwipes
        }
        // Inside a round, the stored count is used; the default applies only if the count key is
        // absent.
        return preferences.getInt(KEY_PROMPT_COUNT, config.numSwipes)
    }

    /** The card of a deck entry, or null when no plugin reads or converts it. */
    private fun JsonObject.toCard(): MatchCard? {
        // A JSON failure in the adapter gives no card; the first converter that returns a card
        // wins, in the registry's order.
        val entry = runCatching { entryAdapter.fromJsonTree(this) }.getOrNull() ?: return null
        return plugins.getExtensions(TmgMatchCardConverter.Descriptor).firstNotNullOfOrNull { it.convert(entry) }
    }

    /** The entries whose profile the profile service returned, with it. */
    private fun List<TmgMatchEntry>.withProfiles(): Single<List<MatchGameMatch>> {
        // Entries without a valid TmgUserId are skipped; when none remain, no profile request is
        // made.
        val ids = mapNotNull { TmgUserId.from(it.userId) }
        if (ids.isEmpty()) return Single.just(emptyList())
        return profileRepository.getProfiles(ids.map { it.value }).map { profiles ->
            val byId = profiles.associateBy { "${it.network}:user:${it.networkUserId}" }
            mapNotNull { entry ->
                val userId = TmgUserId.from(entry.userId) ?: return@mapNotNull null
                val profile = byId[userId.value] ?: return@mapNotNull null
                MatchGameMatch(
                    userId = userId,
                    expiration = TimeUnit.SECONDS.toMillis(entry.expiration ?: 0L),
                    dateCreated = Date(TimeUnit.SECONDS.toMillis(entry.dateCreated ?: 0L)),
                    badges = entry.badges.toBadges(),
                    profile = profile
                )
            }
        }
    }

    private fun TmgMatchNewMatchEntry.toNewMatch(): MatchNewMatch? {
        val id = TmgUserId.from(userId) ?: return null
        return MatchNewMatch(
            userId = id,
            profilePhoto = profilePhoto,
            name = name,
            age = age,
            messaged = messaged == true,
            badges = badges.toBadges()
        )
    }

    /**
     * Names match enum names case-insensitively; Locale.US keeps the upper-casing the same in
     * every device locale. Unknown names are dropped.
     */
    private fun List<String>?.toBadges(): List<MatchGameBadge> = orEmpty().mapNotNull { name ->
        MatchGameBadge.values().firstOrNull { it.name == name.uppercase(Locale.US) }
    }

    /**
     * A status needs all three fields; with any one missing, there is no boost.
     */
    private fun TmgMatchBoostStatusResponse.toBoostStatus(): BoostStatus? {
        val id = boostSessionId ?: return null
        val start = startTime ?: return null
        val end = endTime ?: return null
        return BoostStatus(id, Date(TimeUnit.SECONDS.toMillis(start)), Date(TimeUnit.SECONDS.toMillis(end)))
    }

    private fun TmgMatchBoostProduct.toProduct(): MatchBoostProduct {
        // Also used as the exchange value when the product has none.
        val purchaseValue = CurrencyAmount(price.currency, price.amount)
        return MatchBoostProduct(
            id = id,
            productSku = sku,
            upsellText = upsellText,
            humanReadableCost = humanReadableCost,
            productImageUrl = imageUrl,
            purchaseValue = purchaseValue,
            exchangeValue = exchangeValue?.let { CurrencyAmount(it.currency, it.amount) } ?: purchaseValue,
            durationMinutes = durationMinutes,
            discountPercent = discountPercent ?: 0,
            isDefault = isDefault == true
        )
    }

    /**
     * Null for an absent member, a JSON null, an object or an array.
     */
    private fun JsonObject.stringOf(name: String): String? =
        get(name)?.takeIf { it.isJsonPrimitive }?.asString

    private fun JsonObject.typeOf(): String? = stringOf("type")

    private companion object {
        const val MATCH_TOPIC = "/match"
        const val TYPE_MATCHED = "matched"
        const val TYPE_LIKED = "liked"
        const val TYPE_BOOST_COMPLETE = "boostComplete"

        const val PREFERENCES_NAME = "sns_match"
        const val KEY_PROMPT_COUNT = "learningPromptCount"
        const val KEY_PROMPT_RESET_AT = "learningPromptResetAt"
        const val KEY_PROMPT_COMPLETE_SHOWN = "learningPromptCompleteShown"
    }
}
