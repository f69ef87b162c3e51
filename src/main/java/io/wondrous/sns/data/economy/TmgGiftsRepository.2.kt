package io.wondrous.sns.data.economy

import android.content.Context
import com.meetme.utils.rxjava.defined
import com.meetme.utils.rxjava.toObservable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.api.tmg.battles.TmgBattlesApi
import io.wondrous.sns.api.tmg.chat.TmgChatApi
import io.wondrous.sns.api.tmg.di.GiftUrl
import io.wondrous.sns.api.tmg.economy.TmgEconomyApi
import io.wondrous.sns.api.tmg.economy.model.LiveGift
import io.wondrous.sns.api.tmg.gifts.TmgGiftsApi
import io.wondrous.sns.api.tmg.live.TmgLiveApi
import io.wondrous.sns.api.tmg.user.TmgUserApi
import io.wondrous.sns.api.tmg.videocall.TmgVideoCallApi
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.InventoryRepository
import io.wondrous.sns.data.config.ConsumablesConfig
import io.wondrous.sns.data.config.LegacyHostAppConfig
import io.wondrous.sns.data.consumables.ConsumablesProduct
import io.wondrous.sns.data.events.EventsRepository
import io.wondrous.sns.data.exception.InsufficientBalanceException
import io.wondrous.sns.data.exception.SnsException
import io.wondrous.sns.data.exception.giftorders.GiftInvalidException
import io.wondrous.sns.data.model.GestureProduct
import io.wondrous.sns.data.model.ProductVerbiage
import io.wondrous.sns.data.model.UnlockableProduct
import io.wondrous.sns.data.model.gifts.GiftSource
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.data.tmg.converter.TmgConverter
import io.wondrous.sns.economy.ProductUrl
import io.wondrous.sns.economy.SnsEconomy
import java.text.NumberFormat
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.HttpException
import sns.option.toOption
import unnamed.DeviceYearClass

/**
 * Repository implementation around the TMG Gifts APIs.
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
    private val liveApi: TmgLiveApi = liveApi
    private val giftsApi: TmgGiftsApi = giftsApi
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
    private val allVideoGifts: LinkedHashMap<String, TmgGift?> = LinkedHashMap()
    private val allLiveVideoGiftList: ArrayList<LiveGift> = ArrayList()
    private val allChatGifts: LinkedHashMap<String, TmgGift?> = LinkedHashMap()
    private val allBattlesGifts: LinkedHashMap<String, TmgGift?> = LinkedHashMap()
    private val allLiveBattleGiftsList: ArrayList<LiveGift> = ArrayList()
    private val allVideoCallGifts: LinkedHashMap<String, TmgGift?> = LinkedHashMap()
    private val faceMasks: MutableList<UnlockableProduct> = ArrayList()
    private val backgrounds: MutableList<UnlockableProduct> = ArrayList()
    private val gestures: MutableList<GestureProduct> = ArrayList()
    private val consumables: MutableList<ConsumablesProduct> = ArrayList()
    private val numberFormat: NumberFormat = NumberFormat.getInstance(Locale.getDefault())
    private val yearClass: Int = DeviceYearClass.get(context)
    /**
     * Takes only the first sort order emitted. An error, or a stream that completes empty, falls
     * back to DEFAULT instead of failing callers.
     */
    private val sortOrder: Single<TmgGiftsSortOrder> = sortHelper.sortOrder
        .firstOrError()
        .onErrorReturnItem(TmgGiftsSortOrder.DEFAULT)
    private val unlockablesWorkingDir: String = context.cacheDir.absolutePath + "/unlockables"
    private val videoGiftsRefreshedSubject: PublishSubject<GiftsRefreshedStatus> = PublishSubject.create()
    private val chatGiftsRefreshedSubject: PublishSubject<GiftsRefreshedStatus> = PublishSubject.create()
    private val battleGiftsRefreshedSubject: PublishSubject<GiftsRefreshedStatus> = PublishSubject.create()
    private val videoCallGiftsRefreshedSubject: PublishSubject<GiftsRefreshedStatus> = PublishSubject.create()
    private val updatingGiftsSubject: PublishSubject<GiftSource> = PublishSubject.create()
    private val refreshConsumablesCatalogSubject: PublishSubject<Boolean> = PublishSubject.create()
    /**
     * One shared upstream subscription feeds both the URL and the categories streams. replay(1)
     * hands the last config to whichever of them subscribes second.
     */
    private val consumablesConfig: Observable<ConsumablesConfig> = configRepository.consumablesConfig
        .replay(1)
        .refCount()
    private val consumablesProductUrl: Observable<ProductUrl> = consumablesConfig
        .map { it.productUrl.toOption() }
        .defined()
    /**
     * A config error on this side becomes an empty category set rather than an error.
     */
    private val consumablesProductCategories: Observable<Set<String>> = consumablesConfig
        .map { it.categories }
        .onErrorReturnItem(emptySet())
    /**
     * zip pairs the nth URL with the nth category set. firstOrError keeps the first pair and fails
     * if either side completes before producing one.
     */
    private val consumablesRequest: Single<Pair<ProductUrl, Set<String>>> =
        Observable.zip(consumablesProductUrl, consumablesProductCategories) { url: ProductUrl, categories: Set<String> ->
            Pair(url, categories)
        }
            .replay(1)
            .refCount()
            .firstOrError()
    /**
     * Each VIDEO refresh status that reports a sent gift triggers a fresh catalog fetch. switchMap
     * drops an earlier fetch still in flight, and replay(1) gives late subscribers the last map
     * while any subscriber remains.
     */
    private val giftsOnDeactivatedGiftSent: Observable<LinkedHashMap<String, TmgGift?>> = giftsManager
        .observeRefresh(GiftSource.VIDEO)
        .switchMap { getGiftsRefreshedStatus(it) }
        .filter { it.giftSent() }
        .switchMap { createVideoGiftsObservable() }
        .replay(1)
        .refCount()
    /**
     * Receives this repository while its constructor is still running.
     */
    private val favoritesCache: FavoritesCache = FavoritesCache(this)

    /*
     * Gifts
     */
    override val videoGifts: Observable<LinkedHashMap<String, TmgGift?>>
        get() {
            // Marks VIDEO as updating before the request. doFinally resets it to NONE on
            // completion, error or dispose.
            updatingGiftsSubject.onNext(GiftSource.VIDEO)
            val videoGiftsObservable = giftsApi.gifts.toObservable()
                .map { response: GiftCatalogResponsePack? ->
                    for (item in response.getData()) {
                        // Items are filed into the map for their category. Only the video map is
                        // returned, so chat and battle items fill their own caches as a side
                        // effect.
                        val source = convertGiftSource(item.getCategories())
                        val giftMap: Map<String?, TmgGift?>
                        when (source) {
                            GiftSource.BATTLES -> giftMap = allBattlesGifts
                            GiftSource.VIDEO, GiftSource.VIDEO_CHAT -> giftMap = allVideoGifts
                            GiftSource.CHAT -> giftMap = allChatGifts
                            else -> giftMap = allVideoGifts
                        }
                        // Ids already cached are kept as they are. A later catalog response never
                        // replaces an existing entry, it only adds new ids.
                        if (giftMap.containsKey(item.getCatalogId())) {
                            continue
                        }
                        // Items that convert to null or have no catalog id are skipped. Stored
                        // favorites are applied before the gift is cached.
                        tmgConverter.convertLiveGiftCatalog(item)?.let { gift ->
                            item.getCatalogId()?.let { gc ->
                                favoritesCache.mapGiftFavoriteForVideo(gc, gift)
                                giftMap.put(gc, gift)
                            }
                        }
                    }
                    // This is the live cache map itself, not a copy, so the next doOnNext edits
                    // the cache in place.
                    allVideoGifts
                }
            return videoGiftsObservable
                .compose(config.config<TmgApiConfig>().toFilter())
                .doOnNext { giftsCat: LinkedHashMap<String, TmgGift?> ->
                    val giftListIterator = giftsCat.iterator()
                    while (giftListIterator.hasNext()) {
                        val gift = giftListIterator.next()
                        // A private gift stays only if it has a valid recipient and is a private
                        // gift. Removal goes through the iterator, so the map is not modified
                        // mid-iteration, and the id is filed again on the next fetch.
                        if (gift.value!!.isPrivate &&
                            (!gift.value!!.hasValidRecipient || !gift.value!!.isPrivateGift)
                        ) {
                            giftListIterator.remove()
                        } else if ((gift.value!!.availableMultipliers == null || gift.value!!
                                .availableMultipliers!!.isEmpty()) && gift.value!!.isActive
                        ) {
                            val g = TmgGift.Builder(gift.value!!)
                                .setAvailableMultipliers(listOf(1, 5, 10))
                                .build()
                            gift.setValue(g)
                        }
                    }
                }
                .doOnNext { gifts: LinkedHashMap<String, TmgGift?>? ->
                    if (videoGiftsRefreshedSubject.hasObservers()) {
                        videoGiftsRefreshedSubject.onNext(
                            DefaultGiftsRefreshedStatus(
                                null,
                                gifts
                            )
                        )
                    }
                }
                .doOnError { throwable: Throwable? ->
                    if (videoGiftsRefreshedSubject.hasObservers()) {
                        // A failed fetch is reported as a status with null gifts.
                        videoGiftsRefreshedSubject.onNext(DefaultGiftsRefreshedStatus(null, null))
                    }
                }
                .doFinally { updatingGiftsSubject.onNext(GiftSource.NONE) }
        }

    override val totalUnreadVideoGifts: Long
        get() {
            val config: TmgApiConfig = config.getConfig()
            // Non-private gifts always count. A private gift counts only if its client source is
            // VIDEO and either video-call live gifts are enabled or its stream id is not the
            // random-stream id. Example: counts 2, 3 and 4 from a public gift, a counted private
            // gift and an excluded one sum to 5.
            return allVideoGifts.values.stream().map { gift: TmgGift? ->
                if (!gift!!.isPrivate ||
                    (TmgClientSource.VIDEO.value == gift.clientSource &&
                            (config.isVideoCallLiveGiftsEnabled ||
                                    TmgGiftSourceFlags.VIDEO_CALL_RANDOM_STREAM_ID != gift.streamId))
                ) {
                    return@map gift.inventoryMessageGiftsUnreadCount
                }
                0L
            }.mapToLong { i: Long? -> i!! }.sum()
        }

    override val chatGifts: Observable<LinkedHashMap<String, TmgGift?>>
        get() {
            updatingGiftsSubject.onNext(GiftSource.CHAT)
            // Unlike videoGifts, this has no BATTLES branch, so battle-category items fall to the
            // else branch and land in allVideoGifts.
            return giftsApi.gifts.toObservable()
                .map { response: GiftCatalogResponsePack? ->
                    for (item in response.getData()) {
                        val source = convertGiftSource(item.getCategories())
                        val giftMap: Map<String?, TmgGift?>
                        // Same rule as for video: only new catalog ids are added.
                        when (source) {
                            GiftSource.VIDEO, GiftSource.VIDEO_CHAT -> giftMap = allVideoGifts
                            GiftSource.CHAT -> giftMap = allChatGifts
                            else -> giftMap = allVideoGifts
                        }
                        if (giftMap.containsKey(item.getCatalogId())) {
                            continue
                        }
                        tmgConverter.convertLiveGiftCatalog(item)?.let { gift ->
                            item.getCatalogId()?.let { orderableId ->
                                favoritesCache.mapGiftFavoriteForChat(orderableId, gift)
                                giftMap.put(orderableId, gift)
                            }
                        }
                    }
                    allChatGifts
                }
                .compose<LinkedHashMap<String, TmgGift?>>(config.config<TmgApiConfig>().toFilter())
                .doOnNext { giftsCat: LinkedHashMap<String, TmgGift?> ->
                    if (chatGiftsRefreshedSubject.hasObservers()) {
                        chatGiftsRefreshedSubject.onNext(
                            DefaultGiftsRefreshedStatus(
                                null,
                                giftsCat
                            )
                        )
                    }
                }
                .doOnError { throwable: Throwable? ->
                    if (chatGiftsRefreshedSubject.hasObservers()) {
                        chatGiftsRefreshedSubject.onNext(DefaultGiftsRefreshedStatus(null, null))
                    }
                }
                .doFinally { updatingGiftsSubject.onNext(GiftSource.NONE) }
        }

    override fun getChatGiftOffers(streamId: String?): Single<List<GiftOffer>> {
        // check compares by identity with the EMPTY sentinel and fails the Single with
        // IllegalStateException. Surviving offers are sorted in place with BACK_TO_BACK_SORTER.
        // doFinally starts a chat catalog fetch whether the call succeeded or failed.
        return chatApi.getVerifiedGiftOffers(streamId, config.config<TmgApiConfig>().sessionId)
            .doOnSuccess { response: ChatGiftResponsePack ->
                check(
                    response !== ChatGiftResponsePack.EMPTY
                )
                {
                    "Chat Gift Offers is empty List \n " +
                            "Check if Gifts Flights are Enabled"
                }
            }
            .map(tmgConverter::convertGiftOfferList)
            .flatMap { classes: List<GiftOffer?> ->
                return@flatMap Single.just<MutableList<GiftOffer?>?>(classes)
                    .doOnSuccess { giftOffers: MutableList<GiftOffer?>? ->
                        Collections.sort(
                            giftOffers,
                            GiftOffer.BACK_TO_BACK_SORTER
                        )
                    }
            }
            .doFinally { fetchChatGifts() }
    }

    override fun fetchVideoGifts() {
        // Fire and forget. The result is discarded, and since no error handler is given, a failure
        // reaches the RxJava global error handler.
        videoGifts.firstOrError().subscribe()
    }

    override fun fetchChatGifts() {
        chatGifts.firstOrError().subscribe()
    }

    override fun getTotalUnreadVideoCallGifts(): Long {
        val config: TmgApiConfig = config.getConfig()
        // Only video-call sources count. Random video-call gifts count only when video-call live
        // gifts are enabled.
        return allVideoCallGifts.values.stream()
            .filter { gift: TmgGift? ->
                TmgGiftSourceFlags.isVideoCall(gift!!.clientSource) &&
                        (config.isVideoCallLiveGiftsEnabled ||
                                !TmgGiftSourceFlags.isVideoCallRandom(gift.clientSource))
            }
            .map { gift: TmgGift? -> gift!!.inventoryMessageGiftsUnreadCount }
            .mapToLong { i: Long? -> i!! }
            .sum()
    }

    /**
     * The EMPTY sentinel fails the Single. Otherwise the response goes through the leaderboard
     * converter and only its offers are returned.
     */
    override fun getVideoCallLiveGiftOffers(broadcastId: String?): Single<List<GiftOffer>> {
        return videoCallApi.getLiveGiftOffers(
            broadcastId,
            config.config<TmgApiConfig>().sessionId
        )
            .doOnSuccess { response: LiveGiftResponsePack? ->
                check(response !== LiveGiftResponsePack.EMPTY) {
                    ("Live Gift Offers is empty List \n " +
                            "Check if Gifts Flights are Enabled")
                }
            }
            .map { response: Response<LiveGiftResponsePack?> ->
                tmgConverter.convertLiveGiftLeaderboardResponse(
                    response
                )
            }
            .map<List<GiftOffer>>(TmgLiveGiftLeaderboardResponse::offers)
    }

    override fun fetchVideoCallGifts() {
        videoCallGifts.firstOrError().subscribe()
    }

    override fun getVideoCallGifts(): Observable<LinkedHashMap<String, TmgGift?>> {
        // Unlike the other catalogs, this stream has no config filter and no private-gift or
        // multiplier pass.
        updatingGiftsSubject.onNext(GiftSource.CALLS_VIDEO)
        val videoCallGiftsObservable =
            Observable.fromPublisher<GiftCatalogResponsePack?>(videoCallApi.getVideoCallGifts())
                .map { response: GiftCatalogResponsePack? ->
                    for (item in response.getData()) {
                        // Existing ids are kept, so only new video-call gifts are converted and
                        // get their favorites applied.
                        if (allVideoCallGifts.containsKey(item.getCatalogId())) {
                            continue
                        }
                        tmgConverter.convertLiveGiftCatalog(item)?.let { gift ->
                            item.getCatalogId()?.let { gc ->
                                favoritesCache.mapGiftFavoriteForVideoCall(gc, gift)
                                allVideoCallGifts.put(gc, gift)
                            }
                        }
                    }
                    allVideoCallGifts
                }
        return videoCallGiftsObservable
            .doOnNext { gifts: LinkedHashMap<String, TmgGift?>? ->
                if (videoCallGiftsRefreshedSubject.hasObservers()) {
                    videoCallGiftsRefreshedSubject.onNext(
                        DefaultGiftsRefreshedStatus(
                            null,
                            gifts
                        )
                    )
                }
            }
            .doOnError { throwable: Throwable? ->
                if (videoCallGiftsRefreshedSubject.hasObservers()) {
                    videoCallGiftsRefreshedSubject.onNext(DefaultGiftsRefreshedStatus(null, null))
                }
            }
            .doFinally { updatingGiftsSubject.onNext(GiftSource.NONE) }
    }

    // Battles
    override fun getBattlesGifts(broadcasterId: String?): Observable<LinkedHashMap<String, TmgGift?>?> {
        updatingGiftsSubject.onNext(GiftSource.BATTLES)
        // The config filter runs on the raw catalog before it becomes a battle response.
        return giftsApi.gifts.toObservable()
            .compose(config.config<TmgApiConfig>().toFilter())
            .map<BattleGiftResponsePack?>(GiftCatalogResponsePack::toBattleGiftResponsePack)
            .doOnNext { response: BattleGiftResponsePack? ->
                for (item in response.getData()) {
                    // Items missing multipliers get 1, 5 and 10. This runs before the id check, so
                    // ids already cached are touched too.
                    if ((item as? TmgGift)?.availableMultipliers.isNullOrEmpty()) {
                        item.availableMultipliers(listOf(1, 5, 10))
                    }
                    // The cached entry for an existing id is not replaced.
                    if (allBattlesGifts.containsKey(item.getId())) {
                        continue
                    }
                    item.getId()?.let { orderableId ->
                        allBattlesGifts.put(
                            orderableId,
                            tmgConverter.convertBattleGiftCatalog(item) as TmgGift?
                        )
                    }
                }
            }
            .map { response: BattleGiftResponsePack? -> allBattlesGifts }
            .doOnNext { gifts: LinkedHashMap<String?, TmgGift?> ->
                if (battleGiftsRefreshedSubject.hasObservers()) {
                    battleGiftsRefreshedSubject.onNext(
                        DefaultGiftsRefreshedStatus(
                            null,
                            gifts
                        )
                    )
                }
            }
            .doOnError { throwable: Throwable? ->
                if (battleGiftsRefreshedSubject.hasObservers()) {
                    battleGiftsRefreshedSubject.onNext(DefaultGiftsRefreshedStatus(null, null))
                }
            }
            .doFinally { updatingGiftsSubject.onNext(GiftSource.NONE) }
    }

    override fun getEventBattlesGifts(eventId: Long): Observable<LinkedHashMap<String?, TmgGift?>?> {
        updatingGiftsSubject.onNext(GiftSource.BATTLES)
        // Each response clears the battle cache first, so it replaces the whole battle catalog
        // instead of adding to it. A null orderable throws.
        return snsEconomy!!.getGifts(GiftType.BATTLES_GIFT, eventId, ProductUrl.V3)
            .map { response: MutableMap<String?, TmgGiftOrderable?> ->
                allBattlesGifts.clear()
                for (orderableId in response.keys) {
                    val orderable = response[orderableId]
                    val gift = tmgConverter.convertNewBattleGiftCatalog(orderableId, orderable!!)
                    // Favorite verbiage is computed fresh per gift from its name and favorite
                    // flag, not taken from FavoritesCache.
                    val favoriteVerbiage =
                        FavoriteVerbiageCalculator().calculateForBattles(
                            gift.name, gift.is_favorite, gift
                        )
                    gift.favoriteVerbiage(favoriteVerbiage)
                    allBattlesGifts.put(gift.id, gift)
                }
                allBattlesGifts
            }
            .compose(config!!.config<TmgApiConfig>().toFilter())
            .doOnNext { gifts: LinkedHashMap<String?, TmgGift?> ->
                if (battleGiftsRefreshedSubject.hasObservers()) {
                    battleGiftsRefreshedSubject.onNext(
                        DefaultGiftsRefreshedStatus(
                            null,
                            gifts
                        )
                    )
                }
            }
            .doOnError { throwable: Throwable? ->
                if (battleGiftsRefreshedSubject.hasObservers()) {
                    battleGiftsRefreshedSubject.onNext(DefaultGiftsRefreshedStatus(null, null))
                }
            }
            .doFinally { updatingGiftsSubject.onNext(GiftSource.NONE) }
    }

    override fun getBattleLiveGiftOffers(broadcastId: String?): Single<List<GiftOffer?>?> {
        return battlesApi.getLiveGiftOffers(broadcastId)
            .doOnSuccess { response: LiveGiftResponsePack? ->
                check(
                    response !== LiveGiftResponsePack.EMPTY
                )
                {
                    "Battle Live Gift Offers is empty List \n " +
                            "Check if Gifts Flights are Enabled"
                }
            }
            .map<List<GiftOffer?>?>(Function<LiveGiftResponsePack?, List<GiftOffer?>?> { response: LiveGiftResponsePack? -> response!!.getData() })
    }

    override fun fetchBattlesGifts(broadcasterId: String?) {
        getBattlesGifts(broadcasterId)
            .firstOrError()
            .subscribe()
    }

    override fun fetchEventBattlesGifts(eventId: Long) {
        getEventBattlesGifts(eventId)
            .firstOrError()
            .subscribe()
    }

    /**
     * Refetch gift catalog for a season and notify all the subscribers
     *
     *
     * Use this after a user ordered season gifts, to update their balance counter on existing gifts.
     *
     * @param streamId the season id to refresh available gifts
     */
    fun refreshBattlesGifts(streamId: String?) {
        // streamId must parse as a Long. Null throws, and non-numeric text throws
        // NumberFormatException. Observers get the refreshed status twice: once from
        // getEventBattlesGifts and once here.
        getEventBattlesGifts(streamId!!.toLong())
            .firstOrError()
            .doOnSuccess { gifts: LinkedHashMap<String?, TmgGift?>? ->
                if (battleGiftsRefreshedSubject.hasObservers()) {
                    battleGiftsRefreshedSubject.onNext(
                        DefaultGiftsRefreshedStatus(
                            null,
                            gifts
                        )
                    )
                }
            }
            .subscribe { gifts: LinkedHashMap<String?, TmgGift?>? -> }
    }

    override fun getTotalUnreadBattlesGifts(): Long {
        val config: TmgApiConfig = config.getConfig()
        // Private battle gifts count as zero unless battles private gifts are enabled.
        return allBattlesGifts.values.stream().map { gift: TmgGift? ->
            if (gift!!.isPrivate && !config.isBattlesPrivateGiftsEnabled) {
                return@map 0L
            } else {
                val count = gift.inventoryMessageGiftsUnreadCount
                return@map count
            }
        }.mapToLong { i: Long? -> i!! }.sum()
    }

    /**
     * VIDEO and VIDEO_CHAT share one subject. Any other source, including null, yields an
     * observable that completes at once.
     */
    override fun observeGiftsRefreshed(source: GiftSource?): Observable<GiftsRefreshedStatus> {
        when (source) {
            GiftSource.VIDEO, GiftSource.VIDEO_CHAT -> return videoGiftsRefreshedSubject
            GiftSource.CHAT -> return chatGiftsRefreshedSubject
            GiftSource.BATTLES -> return battleGiftsRefreshedSubject
            GiftSource.CALLS_VIDEO -> return videoCallGiftsRefreshedSubject
            else -> return Observable.empty()
        }
    }

    fun observeGiftsOnDeactivatedGiftSent(): Observable<LinkedHashMap<String, TmgGift?>> {
        return giftsOnDeactivatedGiftSent
    }

    /**
     * Mirrors observeGiftsRefreshed. It also drives giftsOnDeactivatedGiftSent.
     */
    fun getGiftsRefreshedStatus(source: GiftSource?): Observable<GiftsRefreshedStatus> {
        when (source) {
            GiftSource.VIDEO, GiftSource.VIDEO_CHAT -> return videoGiftsRefreshedSubject
            GiftSource.CHAT -> return chatGiftsRefreshedSubject
            GiftSource.BATTLES -> return battleGiftsRefreshedSubject
            GiftSource.CALLS_VIDEO -> return videoCallGiftsRefreshedSubject
            else -> return Observable.empty()
        }
    }

    /**
     * Leaner refetch than videoGifts: no config filter, no private-gift pruning, no default
     * multipliers and no favorites.
     */
    private fun createVideoGiftsObservable(): Observable<LinkedHashMap<String, TmgGift?>> {
        updatingGiftsSubject.onNext(GiftSource.VIDEO)
        val videoGiftsObservable = giftsApi.gifts.toObservable().map { response ->
            response.data?.forEach { item ->
                val source = convertGiftSource(item.categories)
                val giftMap: MutableMap<String, TmgGift?> = when (source) {
                    GiftSource.VIDEO, GiftSource.VIDEO_CHAT -> allVideoGifts
                    GiftSource.CHAT -> allChatGifts
                    GiftSource.BATTLES -> allBattlesGifts
                    else -> allVideoGifts
                }

                // Only new ids are added. The converted value is stored even when it is null.
                if (!giftMap.containsKey(item.catalogId)) {
                    val gift = tmgConverter.convertLiveGiftCatalog(item)
                    item.catalogId?.let {
                        giftMap[it] = gift
                    }
                }
            }
            allVideoGifts
        }

        return videoGiftsObservable
            .doOnNext { gifts: LinkedHashMap<String, TmgGift?> ->
                if (videoGiftsRefreshedSubject.hasObservers()) {
                    videoGiftsRefreshedSubject.onNext(DefaultGiftsRefreshedStatus(null, gifts))
                }
            }
            .doOnError {
                if (videoGiftsRefreshedSubject.hasObservers()) {
                    videoGiftsRefreshedSubject.onNext(DefaultGiftsRefreshedStatus(null, null))
                }
            }.doFinally { updatingGiftsSubject.onNext(GiftSource.NONE) }
    }

    private fun canDevicePlayHiFi(): Boolean {
        // Year class of 2014 or later counts as able to play hi-fi.
        return yearClass >= 2014
    }

    private fun convertAndHandlePurchaseOrderException(
        throwable: Throwable,
        giftSource: GiftSource,
        @TmgUserId giftRecipient: String
    ): Single<Boolean> {
        // Always ends in an error. Balance and invalid-gift errors also invalidate the catalog for
        // that source first.
        val mappedException: SnsException = tmgConverter.convertApiExceptions(throwable, giftRecipient)
        when (mappedException) {
            // the catalog is stale for these errors, so force a reload
            is InsufficientBalanceException, is GiftInvalidException -> giftsManager.invalidateGiftCatalog(giftSource)
        }
        return Single.error(mappedException)
    }

    private fun convertError(throwable: Throwable): Throwable {
        if (throwable is HttpException) {
            // Known HTTP codes map through getResultException. Any other code becomes a plain
            // Exception carrying the HTTP message.
            return getResultException(throwable.code()) ?: Exception(throwable.message())
        }
        return throwable
    }

    /**
     * Null categories, or a list with no known category, default to VIDEO.
     */
    private fun convertGiftSource(categories: List<String>?): GiftSource {
        if (categories == null) {
            return GiftSource.VIDEO
        }
        // the first known category decides the source
        for (category in categories) {
            // The first recognised category decides the source. Example: ["x", "chat-gift",
            // "video-gift"] gives CHAT.
            when (category) {
                "video-gift" -> return GiftSource.VIDEO
                "battles-vote" -> return GiftSource.BATTLES
                "quick-chat-gift" -> return GiftSource.VIDEO_CHAT
                "chat-gift" -> return GiftSource.CHAT
            }
        }
        return GiftSource.VIDEO
    }

    private fun convertGiftVerbiage(gift: LiveGift): ProductVerbiage {
        // Known game types map to their own verbiage. An unknown type with a game present gives
        // PLAY, and no game gives SEND.
        when (gift.details?.game?.type) {
            "battles-heal" -> return ProductVerbiage.BATTLES_HEAL
            "unwrap" -> return ProductVerbiage.UNWRAP
            "battles-attack" -> return ProductVerbiage.BATTLES_ATTACK
            "open" -> return ProductVerbiage.OPEN
            "spin" -> return ProductVerbiage.SPIN
        }
        return if (gift.details?.game == null) ProductVerbiage.SEND else ProductVerbiage.PLAY
    }

    /**
     * Keeps a separate favorites map per source, so a favorite in one source does not affect
     * another.
     */
    private class FavoritesCache internal constructor(private val tmgGiftsRepository: TmgGiftsRepository) {
        private val videoGiftsFavorites: MutableMap<String?, GiftFavorite?> = HashMap()
        private val chatGiftsFavorites: MutableMap<String?, GiftFavorite?> = HashMap()
        private val videoCallGiftsFavorites: MutableMap<String?, GiftFavorite?> = HashMap()
        fun mapGiftFavoriteForVideo(gc: String, gift: TmgGift) {
            mapGiftFavorite(videoGiftsFavorites, gc, gift)
        }

        fun mapGiftFavoriteForChat(gc: String, gift: TmgGift) {
            mapGiftFavorite(chatGiftsFavorites, gc, gift)
        }

        fun mapGiftFavoriteForVideoCall(gc: String, gift: TmgGift) {
            mapGiftFavorite(videoCallGiftsFavorites, gc, gift)
        }

        /**
         * Leaves the gift untouched when no favorite is stored for the id.
         */
        private fun mapGiftFavorite(map: MutableMap<String?, GiftFavorite?>, gc: String, gift: TmgGift) {
            val giftFavorite: GiftFavorite? = map[gc]
            if (giftFavorite != null) {
                gift.setFavorite(giftFavorite.isFavorite)
                gift.setFavoriteVerbiage(giftFavorite.favoriteVerbiage)
            }
        }

        internal inner class GiftFavorite(val isFavorite: Boolean, val favoriteVerbiage: String?)
    }

    companion object {
        private const val MAX_RETRIES = 1L
    }
}
