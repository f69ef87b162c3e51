/*
 * Loads the gift catalogs for four sources (video, chat, battles, video call), plus consumables,
 * unlockable effects and gestures, from remote APIs. This singleton keeps each catalog in an
 * in-memory list or in an id-keyed LinkedHashMap, sends gifts and consumables, and reports each
 * balance change to SnsEconomy. A catalog load fetches LiveGift lists with the current sort order
 * and can compute per-gift send limitations from the inventories of the charge targets.
 * parseGiftsResponse then rebuilds that source's map and emits a GiftsRefreshedStatus on the
 * source's subject. The public streams merge those subjects with giftsManager.observeRefresh
 * signals, so subscribers get a fresh list after each rebuild. Most lookups try the cached data
 * first and call the API only when the cache is empty or lacks the item.
 */
package io.wondrous.sns.data.economy

import android.content.Context
import com.meetme.utils.rxjava.defined
import com.meetme.utils.rxjava.onErrorComplete
import com.meetme.utils.rxjava.toObservable
import com.meetme.utils.rxjava.toResult
import androidx.collection.LruCache
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.api.tmg.battles.TmgBattlesApi
import io.wondrous.sns.api.tmg.chat.TmgChatApi
import io.wondrous.sns.api.tmg.chat.request.SendChatGiftRequest
import io.wondrous.sns.api.tmg.di.GiftUrl
import io.wondrous.sns.api.tmg.economy.TmgEconomyApi
import io.wondrous.sns.api.tmg.economy.model.LiveGift
import io.wondrous.sns.api.tmg.economy.model.TmgCharges
import io.wondrous.sns.api.tmg.gifts.TmgGiftsApi
import io.wondrous.sns.api.tmg.live.TmgLiveApi
import io.wondrous.sns.api.tmg.user.TmgUserApi
import io.wondrous.sns.api.tmg.videocall.TmgVideoCallApi
import io.wondrous.sns.api.tmg.videocall.request.SendVideoCallGiftRequest
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.InventoryRepository
import io.wondrous.sns.data.common.getAllConsumablesProducts
import io.wondrous.sns.data.common.getAllGifts
import io.wondrous.sns.data.common.getAllUnlockableProducts
import io.wondrous.sns.data.config.ConsumablesConfig
import io.wondrous.sns.data.config.LegacyHostAppConfig
import io.wondrous.sns.data.consumables.ConsumablesProduct
import io.wondrous.sns.data.events.EventsRepository
import io.wondrous.sns.data.events.trackSendGift
import io.wondrous.sns.data.exception.InsufficientBalanceException
import io.wondrous.sns.data.exception.SnsException
import io.wondrous.sns.data.exception.TemporarilyUnavailableException
import io.wondrous.sns.data.exception.giftorders.GiftInvalidException
import io.wondrous.sns.data.model.GestureProduct
import io.wondrous.sns.data.model.Product
import io.wondrous.sns.data.model.ProductTrackingInfo
import io.wondrous.sns.data.model.ProductVerbiage
import io.wondrous.sns.data.model.UnlockableProduct
import io.wondrous.sns.data.model.UserInventory
import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.data.model.gifts.GiftSource
import io.wondrous.sns.data.model.gifts.SendLimitation
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.data.model.userids.UserIds
import io.wondrous.sns.data.tmg.converter.TmgConverter
import io.wondrous.sns.economy.ProductUrl
import io.wondrous.sns.economy.SnsEconomy
import io.wondrous.sns.economy.onTransaction
import io.wondrous.sns.util.DateUtils
import java.text.NumberFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeoutException
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.HttpException
import sns.option.toOption
import unnamed.DeviceYearClass
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

/**
 * Keeps the cached gifts flagged isFreeOffer, in the map's insertion order, which
 * parseGiftsResponse sets to the server response order.
 */
internal fun Map<String, TmgGift>.filterFreeOffers(): List<VideoGiftProduct> =
    values.filter { it.isFreeOffer }

/**
 * Same walk over the map values, keeping gifts flagged isPurchasable; the chat, video call and
 * broadcaster lists use it.
 */
internal fun Map<String, TmgGift>.filterPurchasable(): List<VideoGiftProduct> =
    values.filter { it.isPurchasable }

/**
 * Onboarding gifts pass even when isPurchasable is false; a gift with both flags still appears
 * only once.
 */
internal fun Map<String, TmgGift>.filterPurchasableWithFreeOnboardingGift(): List<VideoGiftProduct> =
    values.filter { it.isOnboardingGift || it.isPurchasable }

internal fun List<VideoGiftProduct>.filterSendLimitation(): List<VideoGiftProduct> =
    filter {
        val sendLimitation = it.sendLimitation
        // Limited gifts pass only with a positive count: Limited(0) is dropped and Limited(3) is
        // kept. Unlimited gifts and any other kind always pass.
        sendLimitation !is SendLimitation.Limited || sendLimitation.count > 0
    }

/**
 * This is the complement of filterWithSubscription: together the two split any gift list by the
 * premium-subscription category, and each gift goes to exactly one side.
 */
internal fun Collection<VideoGiftProduct>.filterWithNoSubscription(): List<VideoGiftProduct> {
    return filter { !it.hasCategory("premium-subscription") }
}

internal fun List<VideoGiftProduct>.filterWithSubscription(): List<VideoGiftProduct> {
    return filter { it.hasCategory("premium-subscription") }
}

/**
 * Returns the first element whose id matches, or null when none does or the list is empty. The !!
 * throws NullPointerException if a null element is reached before a match.
 */
internal fun <T : Product?> List<T>.findById(productId: String): T? {
    return find { it!!.id == productId }
}

/**
 * Repository implementation around the TMG Gifts APIs.
 *
 * One instance holds these caches for every caller.
 */
@Singleton
class TmgGiftsRepository @Inject constructor(
    context: Context,
    chatApi: TmgChatApi,
    liveApi: TmgLiveApi,
    giftsApi: TmgGiftsApi,
    economyApi: TmgEconomyApi,
    userApi: TmgUserApi,
    battlesApi: TmgBattlesApi,
    tmgConverter: TmgConverter,
    config: LegacyHostAppConfig,
    videoCallApi: TmgVideoCallApi,
    snsEconomy: SnsEconomy,
    giftsManager: TmgGiftsManager,
    inventoryRepository: InventoryRepository,
    eventsRepository: EventsRepository,
    @GiftUrl giftUrl: ProductUrl,
    sortHelper: TmgGiftsSortHelper,
    configRepository: ConfigRepository
) : GiftsRepository() {

    private val chatApi: TmgChatApi = chatApi
    internal val liveApi: TmgLiveApi = liveApi
    internal val giftsApi: TmgGiftsApi = giftsApi
    private val economyApi: TmgEconomyApi = economyApi
    private val userApi: TmgUserApi = userApi
    private val battlesApi: TmgBattlesApi = battlesApi
    private val tmgConverter: TmgConverter = tmgConverter
    private val config: LegacyHostAppConfig = config
    private val videoCallApi: TmgVideoCallApi = videoCallApi
    private val snsEconomy: SnsEconomy = snsEconomy
    private val giftsManager: TmgGiftsManager = giftsManager
    private val inventoryRepository: InventoryRepository = inventoryRepository
    private val eventsRepository: EventsRepository = eventsRepository
    private val giftUrl: ProductUrl = giftUrl
    /**
     * Video catalog keyed by product id. parseGiftsResponse clears and refills it, so its
     * iteration order is the order of the last response. videoGifts, getGiftById and getGiftBySku
     * read from it.
     */
    internal val allVideoGifts: LinkedHashMap<String, TmgGift> = LinkedHashMap()
    /**
     * Raw LiveGift list from the last live catalog load; updateLiveVideoGiftsCache replaces it
     * wholesale.
     */
    private val allLiveVideoGiftList: ArrayList<LiveGift> = ArrayList()
    private val allChatGifts: LinkedHashMap<String, TmgGift> = LinkedHashMap()
    internal val allBattlesGifts: LinkedHashMap<String, TmgGift> = LinkedHashMap()
    /**
     * Raw battles response. battlesGifts reuses it instead of calling the API whenever it is not
     * empty.
     */
    private val allLiveBattleGiftsList: ArrayList<LiveGift> = ArrayList()
    private val allVideoCallGifts: LinkedHashMap<String, TmgGift> = LinkedHashMap()
    /**
     * The unlockable lists are filled by loadProducts and getGesturesProducts. The forceReload
     * methods empty them, so the next load goes to the server.
     */
    private val faceMasks: MutableList<UnlockableProduct> = ArrayList()
    private val backgrounds: MutableList<UnlockableProduct> = ArrayList()
    private val gestures: MutableList<GestureProduct> = ArrayList()

    /**
     * The coin packs of the last remote load, served as the local list; empty until one arrives.
     */
    internal val consumables = mutableListOf<ConsumablesProduct>()
    /**
     * Captured once from the default locale at construction and handed to every TmgGift that
     * parseOneGiftResponse builds.
     */
    private val numberFormat: NumberFormat = NumberFormat.getInstance(Locale.getDefault())
    private val yearClass: Int = DeviceYearClass.get(context)
    /**
     * Each subscription takes the first value of sortHelper.sortOrder again. An error, or a stream
     * that ends with no value, yields TmgGiftsSortOrder.DEFAULT instead.
     */
    private val sortOrder: Single<TmgGiftsSortOrder> = sortHelper.sortOrder
        .firstOrError()
        .onErrorReturnItem(TmgGiftsSortOrder.DEFAULT)
    /**
     * Directory under the app cache dir that is passed to the unlockable and gesture converters.
     */
    private val unlockablesWorkingDir: String = context.cacheDir.absolutePath + "/unlockables"
    /**
     * A PublishSubject, so subscribers see only later events. parseGiftsResponse emits on it after
     * every video rebuild, and createVideoGiftsObservable sends false on a failure.
     */
    internal val videoGiftsRefreshedSubject: PublishSubject<GiftsRefreshedStatus> = PublishSubject.create()
    /**
     * Subjects that emit when the gifts of each source are refreshed.
     */
    private val chatGiftsRefreshedSubject: PublishSubject<GiftsRefreshedStatus> = PublishSubject.create()
    internal val battleGiftsRefreshedSubject: PublishSubject<GiftsRefreshedStatus> = PublishSubject.create()
    private val videoCallGiftsRefreshedSubject: PublishSubject<GiftsRefreshedStatus> = PublishSubject.create()
    /**
     * Announces which source is loading. Each load emits its source when it starts, and the video
     * refresh sends GiftSource.NONE when it ends.
     */
    private val updatingGiftsSubject: PublishSubject<GiftSource> = PublishSubject.create()
    /**
     * A true value makes getConsumablesProducts clear the consumables list and reload it.
     * useConsumableProduct and useMysteryBox send true when the server rejects a product, and
     * useConsumableProduct also sends it on a timeout.
     */
    internal val refreshConsumablesCatalogSubject: PublishSubject<Boolean> = PublishSubject.create()
    /**
     * replay(1).refCount() lets the url and category streams below share one subscription to the
     * config. While any subscriber remains, late joiners get the latest config.
     */
    private val consumablesConfig: Observable<ConsumablesConfig> = configRepository.consumablesConfig
        .replay(1)
        .refCount()
    private val consumablesProductUrl: Observable<ProductUrl> = consumablesConfig
        .map { it.productUrl.toOption() }
        .defined()
    /**
     * An error in the config stream becomes an empty category set here.
     */
    private val consumablesProductCategories: Observable<Set<String>> = consumablesConfig
        .map { it.allCategories }
        .onErrorReturnItem(emptySet())
    /**
     * zip pairs each url with the categories from the same config. firstOrError turns the first
     * pair into the request parameters and fails with NoSuchElementException if the config stream
     * ends before a pair forms.
     */
    private val consumablesRequest: Single<Pair<ProductUrl, Set<String>>> =
        Observable.zip(consumablesProductUrl, consumablesProductCategories) { url: ProductUrl, categories: Set<String> ->
            Pair(url, categories)
        }
            .replay(1)
            .refCount()
            .firstOrError()
    /**
     * Video reload path driven by giftsManager refresh signals. Each signal becomes a fresh
     * catalog status, and only statuses with hasUpdate trigger a full video rebuild. switchMap
     * drops a rebuild still in flight when the next signal arrives. replay(1).refCount() shares
     * the result among videoGifts subscribers.
     */
    private val giftsOnDeactivatedGiftSent: Observable<LinkedHashMap<String, TmgGift>> = giftsManager
        .observeRefresh(GiftSource.VIDEO)
        .switchMap { getGiftsRefreshedStatus(it) }
        .filter { it.hasUpdate }
        .switchMap { createVideoGiftsObservable() }
        .replay(1)
        .refCount()
    /**
     * Holds one favourites cache per GiftCacheKey (user id plus source); TmgGiftsFavoritesCache
     * creates them with this repository.
     */
    internal val favoritesCache: LruCache<GiftCacheKey, TmgFavoriteProductsCache> = TmgGiftsFavoritesCache(this)

    /**
     * Each call builds a new status stream for the source. Any other source, such as NONE, throws
     * IllegalArgumentException at call time rather than as a stream error.
     */
    override fun getGiftsRefreshedStatus(source: GiftSource): Observable<GiftsRefreshedStatus> {
        return when (source) {
            GiftSource.BATTLES -> getBattlesGiftsRefreshStatus()
            GiftSource.CHAT -> getChatGiftsRefreshStatus()
            GiftSource.VIDEO -> getVideoGiftsRefreshStatus()
            GiftSource.VIDEO_CHAT -> getVideoCallGiftsRefreshStatus()
            else -> throw IllegalArgumentException("Unexpected source: $source")
        }
    }

    /**
     * Loads the live gift catalog, with the send limitations its charges' inventories give, into
     * the video gift cache.
     */
    private fun createVideoGiftsObservable(): Observable<LinkedHashMap<String, TmgGift>> {
        // Runs when the method is called, not when the result is subscribed. doFinally below sends
        // NONE when the stream ends or is disposed.
        updatingGiftsSubject.onNext(GiftSource.VIDEO)
        // combineLatest in loadTargetsInventories can emit again when an inventory changes. Each
        // new inventory map then recomputes the limitations, rebuilds the cache and emits the
        // whole map again.
        val videoGiftsObservable = loadLiveApiGifts().toObservable()
            .switchMap { liveGifts ->
                loadTargetsInventories(liveGifts)
                    .map { inventories -> matchGiftIdToSendLimitation(liveGifts, inventories) }
                    .doOnNext { limitations ->
                        parseGiftsResponse(liveGifts, allVideoGifts, videoGiftsRefreshedSubject, limitations)
                    }
            }
            .map { allVideoGifts }

        // A failure is reported as GiftsRefreshedStatus(false) only if someone observes the
        // subject, and the error still reaches the subscriber.
        return videoGiftsObservable
            .doOnError {
                if (videoGiftsRefreshedSubject.hasObservers()) {
                    videoGiftsRefreshedSubject.onNext(GiftsRefreshedStatus(false))
                }
            }.doFinally { updatingGiftsSubject.onNext(GiftSource.NONE) }
    }

    /**
     * Hi-fi means a device year class of 2014 or later, so 2013 gives false and 2014 gives true.
     * The flag goes into every TmgGift and into the consumables converter.
     */
    private fun canDevicePlayHiFi(): Boolean {
        return yearClass >= 2014
    }

    /**
     * Always ends in an error: the exception the converter gives for this recipient.
     * Insufficient-balance and invalid-gift errors also invalidate the source's gift catalog
     * through giftsManager.
     */
    private fun convertAndHandlePurchaseOrderException(
        throwable: Throwable,
        giftSource: GiftSource,
        @TmgUserId giftRecipient: String
    ): Single<Boolean> {
        val mappedException: SnsException = tmgConverter.convertApiExceptions(throwable, giftRecipient)
        when (mappedException) {
            // the catalog is stale for these errors, so force a reload
            is InsufficientBalanceException, is GiftInvalidException -> giftsManager.invalidateGiftCatalog(giftSource)
        }
        return Single.error(mappedException)
    }

    /**
     * HTTP errors map by code: 404 becomes IllegalArgumentException, 503 becomes
     * TemporarilyUnavailableException, and a code such as 500 becomes a plain Exception holding
     * the HTTP message. Any other throwable passes through unchanged.
     */
    private fun convertError(throwable: Throwable): Throwable {
        if (throwable is HttpException) {
            return getResultException(throwable.code()) ?: Exception(throwable.message())
        }
        return throwable
    }

    /**
     * Null tags, or tags with none of the four known names, give VIDEO. For example, ["promo",
     * "chat-gift", "video-gift"] gives CHAT.
     */
    private fun convertGiftSource(categories: List<String>?): GiftSource {
        if (categories == null) {
            return GiftSource.VIDEO
        }
        // the first known category decides the source
        for (category in categories) {
            when (category) {
                "video-gift" -> return GiftSource.VIDEO
                "battles-vote" -> return GiftSource.BATTLES
                "quick-chat-gift" -> return GiftSource.VIDEO_CHAT
                "chat-gift" -> return GiftSource.CHAT
            }
        }
        return GiftSource.VIDEO
    }

    /**
     * A listed game type picks its own verbiage. A game with an unlisted or null type gives PLAY,
     * and a gift with no game gives SEND.
     */
    private fun convertGiftVerbiage(gift: LiveGift): ProductVerbiage {
        when (gift.details?.game?.type) {
            "battles-heal" -> return ProductVerbiage.BATTLES_HEAL
            "unwrap" -> return ProductVerbiage.UNWRAP
            "battles-attack" -> return ProductVerbiage.BATTLES_ATTACK
            "open" -> return ProductVerbiage.OPEN
            "spin" -> return ProductVerbiage.SPIN
        }
        return if (gift.details?.game == null) ProductVerbiage.SEND else ProductVerbiage.PLAY
    }

    companion object {
        private const val MAX_RETRIES = 1L
    }

    /**
     * Single.concat subscribes to the remote load only when the cached purchasable list is empty,
     * so a filled cache answers without a request. If both lists are empty the result is an empty
     * list, and errors pass through convertError.
     */
    private fun createChatGiftsObservable(): Observable<List<VideoGiftProduct>> {
        val remoteGifts = loadChatApiGifts()
                .doOnSuccess { gifts -> parseGiftsResponse(gifts, allChatGifts, chatGiftsRefreshedSubject) }
                .map { allChatGifts.filterPurchasable() }
        // Cached gifts first, then the remote ones: the first non-empty list is emitted
        return Single.concat(Single.just(allChatGifts.filterPurchasable()), remoteGifts)
                .filter { it.isNotEmpty() }
                .first(emptyList())
                .onErrorResumeNext { getError(it) }
                .toObservable()
    }

    /**
     * Same cache-then-remote pattern as the chat variant, applied to the video call cache and API.
     */
    private fun createVideoCallGiftsObservable(): Observable<List<VideoGiftProduct>> {
        val remoteGifts = loadVideoCallApiGifts()
                .doOnSuccess { gifts -> parseGiftsResponse(gifts, allVideoCallGifts, videoCallGiftsRefreshedSubject) }
                .map { allVideoCallGifts.filterPurchasable() }
        // Cached gifts first, then the remote ones: the first non-empty list is emitted
        return Single.concat(Single.just(allVideoCallGifts.filterPurchasable()), remoteGifts)
                .filter { it.isNotEmpty() }
                .first(emptyList())
                .onErrorResumeNext { getError(it) }
                .toObservable()
    }

    /**
     * Merges the pushed refreshes with the result of loading the battle gifts now.
     */
    private fun getBattlesGiftsRefreshStatus(): Observable<GiftsRefreshedStatus> {
        // The subject half relays every rebuild, including those with hasUpdate false. The load
        // half emits true after a successful parse or false on a failure, notifies giftsManager
        // either way, then drops false. A successful load also shows up through the subject,
        // because parseGiftsResponse emits on it.
        return Observable.merge(
                battleGiftsRefreshedSubject,
                loadBattlesApiGifts().toObservable()
                        .switchMap { liveGifts ->
                            loadTargetsInventories(liveGifts)
                                    .map { inventories -> matchGiftIdToSendLimitation(liveGifts, inventories) }
                                    .doOnNext { parseGiftsResponse(liveGifts, allBattlesGifts, battleGiftsRefreshedSubject, it) }
                        }
                        .map { GiftsRefreshedStatus(true) }
                        .onErrorReturnItem(GiftsRefreshedStatus(false))
                        .doOnNext { giftsManager.onGiftCatalogInvalidated(GiftSource.BATTLES) }
                        .filter { it.hasUpdate }
        )
    }

    /**
     * Merges the pushed refreshes with the result of loading the chat gifts now.
     */
    private fun getChatGiftsRefreshStatus(): Observable<GiftsRefreshedStatus> {
        // Same as the battles status but with no inventory step, so chat gifts are always parsed
        // as Unlimited.
        return Observable.merge(
                chatGiftsRefreshedSubject,
                loadChatApiGifts().toObservable()
                        .doOnNext { gifts -> parseGiftsResponse(gifts, allChatGifts, chatGiftsRefreshedSubject) }
                        .map { GiftsRefreshedStatus(true) }
                        .onErrorReturnItem(GiftsRefreshedStatus(false))
                        .doOnNext { giftsManager.onGiftCatalogInvalidated(GiftSource.CHAT) }
                        .filter { it.hasUpdate }
        )
    }

    /**
     * Looks up a consumable in the cached list and falls back to loading the products once.
     */
    private inline fun getConsumablesProduct(crossinline predicate: (ConsumablesProduct) -> Boolean): Observable<ConsumablesProduct> {
        // defer reads the cached list at subscription time, not at call time.
        return Observable.defer {
            val product = consumables.firstOrNull { predicate(it) }
            if (product == null) {
                // Only the first list from loadConsumablesProducts is searched; if nothing
                // matches, the stream completes with no value.
                loadConsumablesProducts()
                    .take(1)
                    .switchMap { products ->
                        val found = products.firstOrNull { predicate(it) }
                        if (found == null) Observable.empty() else Observable.just(found)
                    }
            } else {
                Observable.just(product)
            }
        }
    }

    /**
     * Generic, so it can end a Single of any item type with the error that convertError maps.
     */
    internal fun <T> getError(throwable: Throwable): Single<T> {
        return Single.error(convertError(throwable))
    }

    /**
     * Takes the first current user id and resolves that user's favourites cache through
     * FavoritesCacheLookup. It fails if the id stream ends with no value.
     */
    private fun getFavoritesCacheForCurrentUser(source: GiftSource): Single<TmgFavoriteProductsCache> {
        return userApi.currentUserId()
            .firstOrError()
            .map { userId -> FavoritesCacheLookup(source, this).invoke(userId) }
    }

    /**
     * Maps an api result code to the exception to report, or null if none applies.
     */
    private fun getResultException(code: Int): Exception? {
        return when (code) {
            // useConsumableProduct and useMysteryBox treat this IllegalArgumentException as a
            // rejected product and request a consumables refresh.
            400, 404, 409 -> IllegalArgumentException()
            503 -> TemporarilyUnavailableException()
            else -> null
        }
    }

    /**
     * Same shape as the other status streams, but it calls videoCallApi directly, so this path
     * sends no VIDEO_CHAT event to updatingGiftsSubject.
     */
    private fun getVideoCallGiftsRefreshStatus(): Observable<GiftsRefreshedStatus> {
        return Observable.merge(
            videoCallGiftsRefreshedSubject,
            sortOrder.flatMap { order ->
                videoCallApi.getAllGifts(order.value)
            }.toObservable()
                .doOnNext { gifts ->
                    parseGiftsResponse(gifts, allVideoCallGifts, videoCallGiftsRefreshedSubject)
                }
                .map { GiftsRefreshedStatus(true) }
                .onErrorReturnItem(GiftsRefreshedStatus(false))
                .doOnNext {
                    giftsManager.onGiftCatalogInvalidated(GiftSource.VIDEO_CHAT)
                }
                .filter { it.hasUpdate }
        )
    }

    /**
     * defer checks the cache at subscription. The fallback load passes a null currency, stores the
     * raw list, adds send limitations and takes the first rebuilt cache. A SKU that is still
     * missing then fails with IllegalStateException, which getError passes through unchanged.
     */
    override fun getVideoGiftBySku(productSku: String): Single<VideoGiftProduct> {
        return Single.defer {
            val giftFromCache = getGiftBySku(productSku)

            if (giftFromCache != null) {
                Single.just(giftFromCache)
            } else {
                sortOrder.flatMap { sort ->
                    liveApi.getAllGifts(null, sort.value).doOnSuccess { updateLiveVideoGiftsCache(it) }
                }.toObservable()
                    .switchMap { gifts ->
                        loadTargetsInventories(gifts)
                            .map { matchGiftIdToSendLimitation(gifts, it) }
                            .doOnNext { parseGiftsResponse(gifts, allVideoGifts, videoGiftsRefreshedSubject, it) }
                    }
                    .map {
                        getGiftBySku(productSku)
                            ?: throw IllegalStateException("getVideoGiftBySku() failed for productSku: $productSku")
                    }
                    .firstOrError()
                    .onErrorResumeNext { getError<VideoGiftProduct>(it) }
            }
        }
    }

    /**
     * Video version of the battles status stream. Its load goes through loadLiveApiGifts, so it
     * also refreshes the raw live list and announces VIDEO.
     */
    private fun getVideoGiftsRefreshStatus(): Observable<GiftsRefreshedStatus> {
        return Observable.merge(
            videoGiftsRefreshedSubject,
            loadLiveApiGifts().toObservable()
                .switchMap { liveGifts ->
                    loadTargetsInventories(liveGifts)
                        .map { inventories -> matchGiftIdToSendLimitation(liveGifts, inventories) }
                        .doOnNext { inventories ->
                            parseGiftsResponse(liveGifts, allVideoGifts, videoGiftsRefreshedSubject, inventories)
                        }
                }
                .map { GiftsRefreshedStatus(true) }
                .onErrorReturnItem(GiftsRefreshedStatus(false))
                .doOnNext {
                    giftsManager.onGiftCatalogInvalidated(GiftSource.VIDEO)
                }
                .filter { it.hasUpdate }
        )
    }

    /**
     * For example, charges (A, coins), (A, gems) and (B, coins) give {A: [coins, gems], B:
     * [coins]}. Repeated currencies stay in the lists until the caller turns them into a set.
     */
    private fun groupByTargetToCurrencies(charges: List<TmgCharges>): Map<String, List<String>> {
        return charges.groupBy({ it.target }, { it.currency })
    }

    /**
     * Checks whether both maps hold the same keys in the same order.
     */
    private fun isOrderedEqual(left: LinkedHashMap<String, TmgGift>, right: LinkedHashMap<String, TmgGift>): Boolean {
        val leftKeys = left.keys.iterator()
        val rightKeys = right.keys.iterator()
        while (leftKeys.hasNext() && rightKeys.hasNext()) {
            if (leftKeys.next() != rightKeys.next()) {
                return false
            }
        }
        // Both iterators must run out together. Keys [a, b] against [a, b, c] give false, and [a,
        // b] against [b, a] give false at the first step.
        return !leftKeys.hasNext() && !rightKeys.hasNext()
    }


    /**
     * Retryable means an HTTP 5xx other than 503: 500 and 502 give true, while 503, 404 and
     * non-HTTP errors give false. As a member extension it needs this repository in scope, which
     * is why outside callers use with(receiver).
     */
    internal fun Throwable.isRetryError() = this is HttpException && (code() != 503 && code() in 500..599)

    /**
     * Loads the products for the categories and converts them with the product url and the
     * device's hi-fi flag.
     */
    private fun loadAllConsumableProducts(productUrl: ProductUrl, categories: Set<String>): Single<List<ConsumablesProduct>> =
            liveApi.getAllConsumablesProducts(categories).map { tmgConverter.convertConsumables(it, productUrl, canDevicePlayHiFi()) }

    // Emits the cached products first, then the remote ones; the first non-empty list wins.
    private fun loadConsumablesProducts(): Observable<List<ConsumablesProduct>> {
        // unmodifiableList gives a read-only view of consumables, so the check below sees the
        // list's contents at the moment concat emits it.
        val localProducts = Single.just(Collections.unmodifiableList(consumables))
        // A successful load replaces the whole consumables list in place.
        val remoteProducts = consumablesRequest.flatMap { (productUrl: ProductUrl, categories: Set<String>) ->
            loadAllConsumableProducts(productUrl, categories)
                    .doOnSuccess {
                        consumables.clear()
                        consumables.addAll(it)
                    }
        }
        // If both lists are empty, the default is the consumables list itself.
        return Single.concat(localProducts, remoteProducts)
                .filter { it.isNotEmpty() }
                .first(consumables)
                .onErrorResumeNext { getError(it) }
                .toObservable()
    }

    /**
     * Blocks the subscribing thread on the API call through blockingGet. The request uses the gift
     * currency and no sort order, and it parses without send limitations, so every gift is
     * Unlimited. A failed result's error is thrown and fails the Single. The result is every
     * cached gift outside the subscription category, whether purchasable or not.
     */
    override fun loadGifts(): Single<List<VideoGiftProduct>> =
            Single.fromCallable {
                updatingGiftsSubject.onNext(GiftSource.VIDEO)
                val result = liveApi.getAllGifts(config.giftCurrency(), null)
                        .doOnSuccess { parseGiftsResponse(it, allVideoGifts, videoGiftsRefreshedSubject) }
                        .toResult()
                        .blockingGet()
                if (result.isFailure) {
                    throw result.error
                }
                allVideoGifts.values.filterWithNoSubscription()
            }

    /**
     * The VIDEO_CHAT event is sent when the sort order arrives, so once per subscription and
     * before the request.
     */
    private fun loadVideoCallApiGifts(): Single<List<LiveGift>> =
            sortOrder.flatMap {
                updatingGiftsSubject.onNext(GiftSource.VIDEO_CHAT)
                videoCallApi.getAllGifts(it.value)
            }

    /**
     * Uses the configured gift currency with the sort order, and keeps the raw response in
     * allLiveVideoGiftList on success.
     */
    private fun loadLiveApiGifts(): Single<List<LiveGift>> =
            sortOrder.flatMap { sort ->
                updatingGiftsSubject.onNext(GiftSource.VIDEO)
                liveApi.getAllGifts(config.giftCurrency(), sort.value)
                        .doOnSuccess { updateLiveVideoGiftsCache(it) }
            }

    private fun loadChatApiGifts(): Single<List<LiveGift>> =
            sortOrder.flatMap {
                updatingGiftsSubject.onNext(GiftSource.CHAT)
                chatApi.getAllGifts(it.value)
            }

    /**
     * On success the raw response goes to allLiveBattleGiftsList, which battlesGifts reuses.
     */
    private fun loadBattlesApiGifts(): Single<List<LiveGift>> =
            sortOrder.flatMap {
                updatingGiftsSubject.onNext(GiftSource.BATTLES)
                battlesApi.getAllGifts(it.value).doOnSuccess { updateLiveBattleVideoGiftsCache(it) }
            }

    // Only charge targets with a valid user id get their inventory loaded.
    internal fun loadTargetsInventories(gifts: List<LiveGift>): Observable<Map<String, UserInventory>> {
        // Collects every charge of every gift, keeps those whose target passes
        // UserIds.isTmgUserId, and groups their currencies by target.
        val targetsToCurrencies = groupByTargetToCurrencies(
                gifts.flatMap { it.charges }
                        .filter { UserIds.isTmgUserId(it.target) })
        // Builds one inventory stream per target. Each asks only for that target's currencies and
        // is tagged with the target id.
        val inventories = targetsToCurrencies.map { (target, currencies) ->
            inventoryRepository.getUserInventory(target, currencies.toSet()).map { target to it }
        }
        // combineLatest emits only after every target's inventory has emitted, then again on each
        // change; for example, targets A and B give {A: invA, B: invB}. With no targets there are
        // no sources, so the stream ends with no value and defaultIfEmpty yields an empty map.
        return Observable.combineLatest(inventories) { results -> results.associate { it as Pair<String, UserInventory> } }
                .onErrorComplete()
                .defaultIfEmpty(emptyMap())
    }

    /**
     * The remote list is requested only when the cached list fails the filter. For example, a
     * cached list where one product has the tag "vip-pack" and another is unlocked fails, because
     * contains matches substrings. If the remote list also fails, the default is products, which
     * the remote step has already refilled.
     */
    private fun loadProducts(category: String, products: MutableList<UnlockableProduct>, userInventory: UserInventory, faceUnityCategory: String?): Flowable<List<UnlockableProduct>> {
        val localProducts = Single.just(Collections.unmodifiableList(products))
        val remoteProducts = liveApi.getAllUnlockableProducts(category, faceUnityCategory)
                .map { tmgConverter.convertUnlockables(it, userInventory, unlockablesWorkingDir) }
                .doOnSuccess {
                    products.clear()
                    products.addAll(it)
                }
        // A list passes if it is not empty and none of its tags contains "vip" or none of its
        // products is unlocked. Otherwise the remote list is used.
        return Single.concat(localProducts, remoteProducts)
                .filter { that -> that.isNotEmpty() && (that.flatMap { it.tags }.all { !it.contains("vip") } || that.all { !it.isUnlocked })  }
                .first(products)
                .onErrorResumeNext { getError(it) }
                .toFlowable()
    }

    /**
     * Each catalog list that loadConsumablesProducts emits is matched by the converter against the
     * single inventory given here.
     */
    private fun matchConsumablesCatalogWithInventory(userInventory: UserInventory): Observable<List<ConsumablesProduct>> {
        return loadConsumablesProducts()
            .map { consumables ->
                tmgConverter.matchConsumablesWithInventory(consumables, userInventory)
            }
    }

    /**
     * A gift for which hasMultipleCharges() is true gets Limited, holding the sum over its charges
     * of each currency's quantity in the target's inventory. Charges whose target has no inventory
     * add nothing. For example, charges (A, coins) and (B, coins), with A holding 2 coins and B
     * absent, give Limited(2). Other gifts get Unlimited, and a repeated productId keeps its last
     * entry.
     */
    internal fun matchGiftIdToSendLimitation(
        gifts: List<LiveGift>,
        targetToInventoryMap: Map<String, UserInventory>
    ) = gifts.associate { gift ->
        gift.productId to if (gift.hasMultipleCharges()) {
            gift.charges.mapNotNull { charge ->
                targetToInventoryMap[charge.target]?.getQuantity(charge.currency)
            }.sum().let { SendLimitation.Limited(it) }
        } else {
            SendLimitation.Unlimited
        }
    }

    /**
     * Rebuilds a source cache from a response and always emits one status. Gifts without an image
     * url are dropped, and a missing limitation means Unlimited. hasUpdate is true when an id is
     * new or the kept ids change order. A cache [a, b] with response [b, a] gives true. A cache
     * [a, b, c] with response [a, b] removes c first, compares equal and gives false. A repeated
     * id keeps its first position and the last gift.
     */
    internal fun parseGiftsResponse(
        liveGifts: List<LiveGift>,
        allCache: LinkedHashMap<String, TmgGift>,
        giftsUpdatedSubject: PublishSubject<GiftsRefreshedStatus>,
        giftIdToSendLimitation: Map<String, SendLimitation> = emptyMap()
    ) {
        val newGifts = LinkedHashMap<String, TmgGift>()

        var atLeastOneInNewGiftsWasNotInAllCache = false
        for (liveGift in liveGifts) {
            val sendLimitation = giftIdToSendLimitation[liveGift.productId] ?: SendLimitation.Unlimited
            val newGift = parseOneGiftResponse(liveGift, sendLimitation)
            if (newGift.productImageUrl != null) {
                newGifts[newGift.id] = newGift
                if (!allCache.containsKey(newGift.id)) {
                    atLeastOneInNewGiftsWasNotInAllCache = true
                }
            }
        }

        // If allCache will have any items removed from it...
        if (allCache.size > newGifts.size) {
            allCache.keys.filter { !newGifts.containsKey(it) }
                .toSet()
                .forEach { allCache.remove(it) }
        }

        val notMatching = atLeastOneInNewGiftsWasNotInAllCache || !isOrderedEqual(allCache, newGifts)

        // The cache ends as exactly the new gifts in response order; the removal above only
        // affects the comparison.
        allCache.clear()
        allCache.putAll(newGifts)

        giftsUpdatedSubject.onNext( GiftsRefreshedStatus(
            hasUpdate = notMatching
        ))
    }

    /**
     * Builds one TmgGift, taking the source from the category tags, the verbiage from the game
     * type, the promotion from the converter and the currency icon from the wallet.
     */
    private fun parseOneGiftResponse(liveGift: LiveGift, sendLimitation: SendLimitation): TmgGift {
        val source = convertGiftSource(liveGift.categoryTags)
        val productVerbiage = convertGiftVerbiage(liveGift)
        val promotion = tmgConverter.convertProductPromotion(liveGift.details?.promotion)
        // The end time in milliseconds is formatted and parsed back with
        // DateUtils.UTC_DATE_FORMAT, so the expiration keeps only what that format holds. A null
        // end time or a failed parse gives null.
        val expirationInMillis = liveGift.availability.endTime?.let { endDateInMillis ->
            val thisMomentInUtc = DateUtils.UTC_DATE_FORMAT.format(Date(endDateInMillis.toLong()))
            runCatching { DateUtils.UTC_DATE_FORMAT.parse(thisMomentInUtc) }.getOrNull()?.time
        }

        val currencyIconResourceId = try {
            snsEconomy.getWallet(liveGift.purchase.currency)?.currency?.iconResourceId
        } catch (e: Exception) {
            null // just default to not showing a currency icon
        }
        return run {
            TmgGift(
                liveGift,
                numberFormat,
                canDevicePlayHiFi(),
                giftUrl,
                promotion,
                source,
                productVerbiage,
                currencyIconResourceId,
                expirationInMillis,
                sendLimitation
            )
        }
    }

    // Decides whether a failed video gift send is retried
    private val videoGiftRetryPredicate: (TmgGiftsRepository) -> ((Throwable) -> Boolean) = {
        { error -> error.isRetryError() }
    }

    /**
     * The transaction id is created once per call, so the single retry resends the same id, while
     * doOnSubscribe tracks the send again on each attempt. On success the balances go to
     * SnsEconomy with the price negated, so 50 coins are recorded as -50. Failures go through
     * convertAndHandlePurchaseOrderException, and the work is subscribed on the io scheduler.
     */
    private fun sendVideoGift(productId: String, @TmgUserId recipientUserId: String, broadcastId: String, destination: String?, purchaseValue: CurrencyAmount, customizableText: String?, trackingInfo: ProductTrackingInfo?): Single<Boolean> {
        val transactionId = UUID.randomUUID()

        return run {
            liveApi
                .sendGift(transactionId, productId, recipientUserId, broadcastId, destination, customizableText)
        }
            .doOnSubscribe { eventsRepository.trackSendGift(transactionId.toString(), trackingInfo) }
            .map { response ->
                snsEconomy.onTransaction(tmgConverter.convertCurrencies(response.balances) ?: listOf(), -purchaseValue.amount.toLong(), purchaseValue.currencyCode)
                true
            }
            .retry(1, videoGiftRetryPredicate(this))
            .onErrorResumeNext { t ->
                convertAndHandlePurchaseOrderException(t, GiftSource.VIDEO, recipientUserId)
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Emits the list as a single item and drops it when empty, so an empty list gives a stream
     * that ends with no value. battlesGifts relies on this to fall back to a load.
     */
    private fun <T> List<T>.toObservableFilterEmpty() =
        this
            .toObservable()
            .filter { it.isNotEmpty() }

    /**
     * Replaces the contents rather than the list object, so readers keep the same instance.
     */
    internal fun updateLiveBattleVideoGiftsCache(list: List<LiveGift>) {
        allLiveBattleGiftsList.clear()
        allLiveBattleGiftsList.addAll(list)
    }

    internal fun updateLiveVideoGiftsCache(list: List<LiveGift>) {
        allLiveVideoGiftList.clear()
        allLiveVideoGiftList.addAll(list)
    }

    /**
     * giftsResult reads the raw battles list at subscription and loads it only when it is empty.
     * It then adds send limitations from the first inventory map and emits the battles cache.
     */
    override fun battlesGifts(): Observable<List<VideoGiftProduct>> {
        val giftsResult = Observable.defer { allLiveBattleGiftsList.toObservableFilterEmpty() }
            // only fetch gifts info if we don't already have them
            .switchIfEmpty(loadBattlesApiGifts().toObservable())
            .switchMap { liveGifts ->
                loadTargetsInventories(liveGifts)
                    .map { targetsInventories ->
                        matchGiftIdToSendLimitation(liveGifts, targetsInventories)
                    }
                    .doOnNext { limitations ->
                        parseGiftsResponse(liveGifts, allBattlesGifts, battleGiftsRefreshedSubject, limitations)
                    }
                    .take(1) // only load limitations once per gifts list
            }
            .map { allBattlesGifts }
        // Every rebuild on the subject re-emits the battles cache, whether hasUpdate is set or
        // not.
        val giftsOnCacheUpdated = battleGiftsRefreshedSubject.map {
            allBattlesGifts
        }
        // A refresh signal reloads the battles catalog through getGiftsRefreshedStatus, which also
        // refills the raw list. On hasUpdate it reruns giftsResult, so limitations are computed
        // for the fresh list.
        val giftsOnDeactivatedGiftSent = giftsManager.observeRefresh(GiftSource.BATTLES)
            .switchMap { getGiftsRefreshedStatus(it) }
            .filter { it.hasUpdate }
            .switchMap { giftsResult }
        // startWith gives each subscriber the current list before any refresh event. Gifts that
        // can't be bought are dropped, and empty lists are never emitted.
        return Observable.merge(giftsOnCacheUpdated, giftsOnDeactivatedGiftSent)
            .startWith(giftsResult)
            .map { it.values.toList() }
            .map<List<VideoGiftProduct>> { gifts -> gifts.filter { it.isPurchasable } }
            .filter { it.isNotEmpty() }
            .onErrorResumeNext { error: Throwable -> Observable.error<List<VideoGiftProduct>>(convertError(error)) }
    }

    /**
     * Returns free offers only. The remote load runs only when the cache holds no free offers, and
     * the result is an empty list if the load has none either.
     */
    override fun chatGiftOffers(): Single<List<VideoGiftProduct>> =
    // Keeps the sequence of emission on calls
            Single.concat(
                // If we have gifts already let's provide them immediately
                Single.just(allChatGifts.filterFreeOffers()),
                // also freshly loaded gifts
                loadChatApiGifts()
                    .doOnSuccess { gifts ->
                        parseGiftsResponse(gifts, allChatGifts, chatGiftsRefreshedSubject)
                    }
                    .map { allChatGifts.filterFreeOffers() }
            ).filter { it.isNotEmpty() }
                    .first(listOf())
                    .onErrorResumeNext { getError(it) }

    /**
     * Each call builds its own pipeline: the first cache-or-load, a re-run on every chat rebuild,
     * and a re-run after refresh signals that report hasUpdate.
     */
    override fun chatGifts(): Observable<List<VideoGiftProduct>> {
        val giftsOnCacheUpdated = chatGiftsRefreshedSubject
            .switchMap { createChatGiftsObservable() }
        val giftsOnDeactivatedGiftSent = giftsManager.observeRefresh(GiftSource.CHAT)
            .switchMap { getGiftsRefreshedStatus(it) }
            .filter { it.hasUpdate }
            .switchMap {
                createChatGiftsObservable()
            }
        return Observable.merge(giftsOnCacheUpdated, giftsOnDeactivatedGiftSent)
            .startWith(createChatGiftsObservable())
    }

    /**
     * Unlike getConsumablesProductById, the fallback emits every product in the loaded list that
     * has this SKU, so duplicates give several values. No match completes with no value.
     */
    override fun consumablesProductBySku(productSku: String): Observable<ConsumablesProduct> {
        return Observable.defer {
            consumables
                .firstOrNull { it.productSku == productSku }
                .let {
                    if (it == null)
                        loadConsumablesProducts()
                            .take(1)
                            .switchMap { Observable.fromIterable(it).filter { it.productSku == productSku } }
                    else
                        Observable.just(it)
                }
        }
    }

    /**
     * The list is cleared at call time, so the load that follows finds an empty cache and goes to
     * the server.
     */
    override fun forceReloadOfBackgroundsProducts(
        userInventory: UserInventory,
        faceUnityCategory: String?
    ): Flowable<List<UnlockableProduct>> {
        backgrounds.clear()
        return getBackgroundsProducts(userInventory, faceUnityCategory)
    }

    override fun forceReloadOfFaceMasksProducts(
        userInventory: UserInventory,
        faceUnityCategory: String?
    ): Flowable<List<UnlockableProduct>> {
        faceMasks.clear()
        return getFaceMasksProducts(userInventory, faceUnityCategory)
    }

    override fun forceReloadOfGesturesProducts(
        userInventory: UserInventory,
        faceUnityCategory: String?
    ): Flowable<List<GestureProduct>> {
        gestures.clear()
        return getGesturesProducts(userInventory, faceUnityCategory)
    }

    override fun getBackgroundById(productId: String): UnlockableProduct? = backgrounds.findById(productId)

    override fun getBackgroundsProducts(
        userInventory: UserInventory,
        faceUnityCategory: String?
    ): Flowable<List<UnlockableProduct>> =
        loadProducts("backgrounds", backgrounds, userInventory, faceUnityCategory)

    /**
     * The cache check runs at call time. The fallback loads battles gifts by sort order, stores
     * the raw list, adds send limitations, looks the id up in the rebuilt cache and keeps the
     * first result.
     */
    override fun getBattlesGift(productId: String): Single<VideoGiftProduct> {
        val product = getBattlesGiftById(productId)
        return if (product != null) {
            Single.just(product)
        } else {
            sortOrder
                .flatMap { order ->
                    battlesApi.getAllGifts(order.value)
                        .doOnSuccess { gifts ->
                            updateLiveBattleVideoGiftsCache(gifts)
                        }
                }
                .toObservable()
                .switchMap { liveGifts ->
                    loadTargetsInventories(liveGifts)
                        .map { targetsInventories ->
                            matchGiftIdToSendLimitation(liveGifts, targetsInventories)
                        }
                        .doOnNext { limitations ->
                            parseGiftsResponse(liveGifts, allBattlesGifts, battleGiftsRefreshedSubject, limitations)
                        }
                }
                .map<VideoGiftProduct> { getBattlesGiftById(productId) }
                .firstOrError()
                .onErrorResumeNext { getError(it) }
        }
    }

    override fun getBattlesGiftById(productId: String): VideoGiftProduct? = allBattlesGifts.get(productId)

    /**
     * Computed on each read from the current video cache.
     */
    override val broadcasterGifts: List<VideoGiftProduct> get() = allVideoGifts.filterPurchasable()

    /**
     * The fallback calls chatApi directly, so it sends no CHAT event to updatingGifts; it looks
     * the id up after the rebuild.
     */
    override fun getChatGift(productId: String): Single<VideoGiftProduct> {
        val product = getChatGiftById(productId)
        return if (product != null) {
            Single.just(product)
        } else {
            sortOrder
                .flatMap { order -> chatApi.getAllGifts(order.value) }
                .toObservable()
                .doOnNext { gifts -> parseGiftsResponse(gifts, allChatGifts, chatGiftsRefreshedSubject) }
                .map { getChatGiftById(productId) }
                .firstOrError()
                .onErrorResumeNext { getError(it) }
        }
    }

    override fun getChatGiftById(productId: String): VideoGiftProduct? {
        return allChatGifts[productId]
    }

    /**
     * Emits the consumables matched against the inventory, and emits them again
     * after clearing the local list whenever an inactive product is reported.
     */
    override fun getConsumablesProducts(userInventory: UserInventory, baseUrl: String): Observable<List<ConsumablesProduct>> {
        val inactiveProductSent = refreshConsumablesCatalogSubject
            .filter { it }
            .doOnNext { consumables.clear() }
            .switchMap { matchConsumablesCatalogWithInventory(userInventory) }
        return matchConsumablesCatalogWithInventory(userInventory)
            .mergeWith(inactiveProductSent)
    }

    /**
     * defer reads the cache at subscription. The fallback searches only the first loaded list and
     * completes with no value if the id is absent.
     */
    override fun getConsumablesProductById(productId: String): Observable<ConsumablesProduct> {
        return Observable.defer {
            consumables.find { it.id == productId }?.let { Observable.just(it) }
                ?: loadConsumablesProducts().take(1)
                    .switchMap { products ->
                        products.find { it.id == productId }?.let { Observable.just(it) }
                            ?: Observable.empty()
                    }
        }
    }

    /**
     * Synchronous and cache-only: returns null until a consumables load has filled the list.
     */
    override fun getConsumablesProductBySku(productSku: String): ConsumablesProduct? {
        return consumables.find { it.productSku == productSku }
    }

    /**
     * Emits one balance value from the economy API; its errors do not pass through convertError.
     */
    override fun getCurrencyBalance(currency: String): Observable<Long> {
        return economyApi.getBalance(currency)
            .map { it.balance }
            .toObservable()
    }

    override fun getFaceMasksProducts(userInventory: UserInventory, faceUnityCategory: String?): Flowable<List<UnlockableProduct>> {
        return loadProducts("masks", faceMasks, userInventory, faceUnityCategory)
    }

    override fun getFaceMaskById(productId: String): UnlockableProduct? {
        return faceMasks.findById(productId)
    }

    override fun getFavoriteGiftProductSkus(source: GiftSource): Observable<List<String>> {
        return getFavoritesCacheForCurrentUser(source)
            .flatMapObservable { cache -> cache.values() }
    }

    /**
     * A new product list cancels the previous favourites stream through switchMap. Favourite SKUs
     * keep their order, and those without a matching product are dropped, so SKUs [x, y] with only
     * y loaded give [y].
     */
    override fun getFavoriteGifts(source: GiftSource): Observable<List<VideoGiftProduct>> {
        return getGifts(source)
            .subscribeOn(Schedulers.io())
            .switchMap { products ->
                getFavoritesCacheForCurrentUser(source)
                    .flatMapObservable { cache ->
                        cache.values().map { skus ->
                            skus.mapNotNull { sku -> products.find { it.productSku == sku } }
                        }
                    }
            }
    }

    override fun getGestureById(productId: String): GestureProduct? {
        return gestures.findById(productId)
    }

    /**
     * Same cache-then-remote shape as loadProducts, but with no vip check and no error conversion.
     */
    override fun getGesturesProducts(userInventory: UserInventory, faceUnityCategory: String?): Flowable<List<GestureProduct>> {
        return Single.concat(
            Single.just(Collections.unmodifiableList(gestures)),
            liveApi.getAllUnlockableProducts("gestures", faceUnityCategory)
                .map { unlockables -> tmgConverter.convertGestures(unlockables, userInventory, unlockablesWorkingDir) }
                .doOnSuccess { list ->
                    gestures.clear()
                    gestures.addAll(list)
                }
        )
            .filter { it.isNotEmpty() }
            .first(gestures)
            .toFlowable()
    }

    override fun getGiftById(productId: String): VideoGiftProduct? {
        return allVideoGifts[productId]
    }

    /**
     * Scans the video cache in catalog order; the first gift with this SKU wins.
     */
    override fun getGiftBySku(productSku: String): VideoGiftProduct? {
        return allVideoGifts.values.find { it.productSku == productSku }
    }

    /**
     * The source names match the category strings used to load each list; any other source gives
     * null.
     */
    override fun getUnlockableProduct(source: String, productId: String): UnlockableProduct? {
        return when (source) {
            "masks" -> getFaceMaskById(productId)
            "gestures" -> getGestureById(productId)
            "backgrounds" -> getBackgroundById(productId)
            else -> null
        }
    }

    /**
     * The cache check runs at call time. The fallback goes through loadVideoCallApiGifts, so it
     * announces VIDEO_CHAT.
     */
    override fun getVideoCallGift(productId: String): Single<VideoGiftProduct> {
        val product = getVideoCallGiftById(productId)
        return if (product != null) {
            Single.just(product)
        } else {
            loadVideoCallApiGifts()
                .toObservable()
                .doOnNext { gifts -> parseGiftsResponse(gifts, allVideoCallGifts, videoCallGiftsRefreshedSubject) }
                .map { getVideoCallGiftById(productId) }
                .firstOrError()
                .onErrorResumeNext { getError(it) }
        }
    }

    override fun getVideoCallGiftById(productId: String): VideoGiftProduct? {
        return allVideoCallGifts[productId]
    }

    /**
     * getGiftById runs at call time. The fallback loads with a null currency, stores the raw list
     * and adds send limitations. An id that is still missing throws IllegalArgumentException,
     * which getError passes through.
     */
    override fun getVideoGift(productId: String): Single<VideoGiftProduct> = getGiftById(productId)
        ?.let { Single.just(it) }
        ?: sortOrder
            .flatMap { liveApi.getAllGifts(null, it.value).doOnSuccess { updateLiveVideoGiftsCache(it) } }
            .toObservable()
            .switchMap { liveGifts ->
                loadTargetsInventories(liveGifts)
                    .map { matchGiftIdToSendLimitation(liveGifts, it) }
                    .doOnNext { parseGiftsResponse(liveGifts, allVideoGifts, videoGiftsRefreshedSubject, it) }
            }
            .map { getGiftById(productId) ?: throw IllegalArgumentException() }
            .firstOrError()
            .onErrorResumeNext { getError(it) }

    /**
     * Each !! throws NullPointerException at call time, before any Single exists, when its
     * argument is null. A broadcaster send has no destination.
     */
    override fun sendBroadcasterGift(
        productId: String?,
        @TmgUserId recipientUserId: String?,
        broadcastId: String?,
        purchaseValue: CurrencyAmount?,
        customizableText: String?,
        trackingInfo: ProductTrackingInfo?
    ): Single<Boolean> {
        return sendVideoGift(
            productId!!,
            recipientUserId!!,
            broadcastId!!,
            null,
            purchaseValue!!,
            customizableText,
            trackingInfo
        )
    }

    /**
     * The caller's orderId serves as both the tracking id and the request id, so the one retry on
     * a retryable error resends the same order. The balance update runs in doOnSuccess before the
     * result becomes true.
     */
    override fun sendChatGift(
        orderId: UUID,
        productId: String,
        @TmgUserId recipientUserId: String,
        messageThreadId: String,
        source: String,
        purchaseValue: CurrencyAmount,
        trackingInfo: ProductTrackingInfo?
    ): Single<Boolean> = chatApi.sendGift(orderId.toString(), SendChatGiftRequest(productId, recipientUserId, source))
        .doOnSubscribe { eventsRepository.trackSendGift(orderId.toString(), trackingInfo) }
        .doOnSuccess {
            snsEconomy.onTransaction(tmgConverter.convertCurrencies(it.balances)
                ?: emptyList(), -purchaseValue.amount.toLong(), purchaseValue.currencyCode)
        }
        .map { true }
        .retry(1) { it.isRetryError() }
        .onErrorResumeNext {
            convertAndHandlePurchaseOrderException(it, GiftSource.CHAT, recipientUserId)
        }

    /**
     * Drops the API's success value; failures pass through convertError.
     */
    override fun sendFreeGift(orderId: String): Completable = liveApi.sendFreeGift(orderId)
        .onErrorResumeNext { getError(it) }
        .toCompletable()

    /**
     * Same as sendBroadcasterGift, with the destination set to GUEST.
     */
    override fun sendGuestBroadcasterGift(
        productId: String?,
        @TmgUserId recipientUserId: String?,
        broadcastId: String?,
        purchaseValue: CurrencyAmount?,
        customizableText: String?,
        trackingInfo: ProductTrackingInfo?
    ): Single<Boolean> {
        return sendVideoGift(
            productId!!,
            recipientUserId!!,
            broadcastId!!,
            "GUEST",
            purchaseValue!!,
            customizableText,
            trackingInfo
        )
    }

    override fun sendNewGifterBonus(@TmgUserId destinationUser: String, broadcastId: String): Completable =
        liveApi.sendNewGifterBonus(destinationUser, broadcastId)
            .onErrorResumeNext { getError(it) }
            .ignoreElement()

    /**
     * Mirrors sendChatGift for video calls: the request carries the destination key, and
     * VIDEO_CHAT is the catalog that errors invalidate.
     */
    override fun sendVideoCallGift(
        orderId: UUID,
        productId: String,
        @TmgUserId destinationUserId: String,
        destinationKey: String,
        purchaseValue: CurrencyAmount,
        trackingInfo: ProductTrackingInfo?
    ): Single<Boolean> = videoCallApi.sendGift(
        orderId.toString(),
        SendVideoCallGiftRequest(productId, destinationUserId, destinationKey)
    )
        .doOnSubscribe { eventsRepository.trackSendGift(orderId.toString(), trackingInfo) }
        .doOnSuccess {
            snsEconomy.onTransaction(
                tmgConverter.convertCurrencies(it.balances) ?: emptyList(),
                -purchaseValue.amount.toLong(),
                purchaseValue.currencyCode
            )
        }
        .map { true }
        .retry(1) { it.isRetryError() }
        .onErrorResumeNext {
            convertAndHandlePurchaseOrderException(it, GiftSource.VIDEO_CHAT, destinationUserId)
        }

    /**
     * The SKU list goes to the cache as given, duplicates included.
     */
    override fun updateFavoriteGifts(source: GiftSource, productSkus: List<String>): Completable =
            getFavoritesCacheForCurrentUser(source)
            .flatMapCompletable { cache ->
                // Completes once the server call that sends the list has ended.
                cache.update(productSkus)
            }

    /**
     * The random UUID is made once per call, so a retry reuses it. HTTP errors are mapped first,
     * and a 400, 404 or 409 also requests a consumables refresh. The retry then sees the mapped
     * error, so only a TimeoutException that did not come as HTTP triggers the one retry, after
     * another refresh request.
     */
    override fun useConsumableProduct(productId: String, screenSource: String, broadcastId: String?, count: Int, recipientUserId: String?): Completable {
        return liveApi
                .useConsumableProduct(UUID.randomUUID(), productId, screenSource, broadcastId, count, recipientUserId)
                .onErrorResumeNext { error: Throwable ->
                    if (error is HttpException) {
                        val resultException = getResultException(error.code()) ?: Exception(error.message())
                        // server says the consumable is invalid, refresh the catalog.
                        if (resultException is IllegalArgumentException) {
                            refreshConsumablesCatalogSubject.onNext(true)
                        }
                        Single.error(resultException)
                    } else {
                        Single.error(error)
                    }
                }
                .retry(1L) {
                    if (it is TimeoutException) {
                        refreshConsumablesCatalogSubject.onNext(true)
                        return@retry true
                    }
                    return@retry false
                }
                .ignoreElement()
    }

    /**
     * Uses the same error mapping as useConsumableProduct but has no retry. The result is the
     * first winning id; an empty list fails the Single with IndexOutOfBoundsException.
     */
    override fun useMysteryBox(productId: String): Single<String> {
        return liveApi
                .useMysteryBox(productId)
                .onErrorResumeNext { error: Throwable ->
                    if (error is HttpException) {
                        val resultException = getResultException(error.code()) ?: Exception(error.message())
                        // server says the consumable is invalid, refresh the catalog.
                        if (resultException is IllegalArgumentException) {
                            refreshConsumablesCatalogSubject.onNext(true)
                        }
                        Single.error(resultException)
                    } else {
                        Single.error(error)
                    }
                }
                .map { it.winningIds[0] }
    }

    /**
     * The subscription filter runs after the purchasable filter, so a cache with purchasable gifts
     * but none in the subscription category still triggers the remote load. The gifts are parsed
     * without send limitations.
     */
    @Deprecated("")
    override fun subscriptionGifts(): Single<List<VideoGiftProduct>> {
        return Single.concat(
                Single.just(allVideoGifts.filterPurchasable()),
                sortOrder.flatMap { liveApi.getAllGifts(null, it.value) }
                        .doOnSuccess { parseGiftsResponse(it, allVideoGifts, videoGiftsRefreshedSubject) }
                        .map { allVideoGifts.filterPurchasable() }
        )
                .map { it.filterWithSubscription() }
                .filter { it.isNotEmpty() }
                .first(emptyList())
                .onErrorResumeNext { error: Throwable -> getError(error) }
    }

    /**
     * A PublishSubject: subscribers see only the source events that come after they subscribe.
     */
    override fun updatingGifts(): Observable<GiftSource> = updatingGiftsSubject

    /**
     * createVideoGiftsObservable runs when videoGifts is called, so VIDEO is announced at that
     * point. The stream starts with that load, then re-emits on every video rebuild and on
     * refresh-driven reloads. Each list keeps onboarding or purchasable gifts outside the
     * subscription category, and empty lists are dropped.
     */
    override fun videoGifts(): Observable<List<VideoGiftProduct>> =
            Observable.merge(
                videoGiftsRefreshedSubject.map { allVideoGifts },
                giftsOnDeactivatedGiftSent
            )
            .startWith(createVideoGiftsObservable())
            .map { it.filterPurchasableWithFreeOnboardingGift() }
            .map { it.filterWithNoSubscription() }
            .filter { it.isNotEmpty() }
            .onErrorResumeNext { error: Throwable -> Observable.error(convertError(error)) }

    /**
     * Starts with the cache-or-load list, then re-runs it after each video call rebuild and after
     * refresh signals that report hasUpdate. Errors from the loads pass through getError.
     */
    override fun videoCallGifts(): Observable<List<VideoGiftProduct>> =
            Observable.merge(
                    videoCallGiftsRefreshedSubject.switchMap { createVideoCallGiftsObservable() },
                    giftsManager.observeRefresh(GiftSource.VIDEO_CHAT)
                            .switchMap { getGiftsRefreshedStatus(it) }
                            .filter { it.hasUpdate }
                            .switchMap { createVideoCallGiftsObservable() })
                .startWith(createVideoCallGiftsObservable())

    override fun requestUpdateCurrency() {
    }

    /**
     * A data class, so two keys are equal when user id and source match; the favourites cache
     * keeps one entry per user and source.
     */
    internal data class GiftCacheKey(val userId: String, val source: GiftSource)
}
