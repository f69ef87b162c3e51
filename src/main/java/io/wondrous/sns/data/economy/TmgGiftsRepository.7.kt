package io.wondrous.sns.data.economy

import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.api.tmg.battles.TmgBattlesApi
import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.common.getAllGifts
import io.wondrous.sns.data.consumables.ConsumablesProduct
import io.wondrous.sns.data.model.GestureProduct
import io.wondrous.sns.data.model.UnlockableProduct
import io.wondrous.sns.data.model.UserInventory
import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.data.model.gifts.GiftSource
import javax.inject.Inject
import javax.inject.Singleton
import unnamed.EventStream
import unnamed.Observable2
import unnamed.RxSingle

@Singleton
class TmgGiftsRepository @Inject constructor(
    private val battlesApi: TmgBattlesApi,
    private val giftsManager: TmgGiftsManager,
    private val allVideoGifts: LinkedHashMap<String, TmgGift> = linkedMapOf(),
    private val allChatGifts : LinkedHashMap<String, TmgGift> = linkedMapOf(),
    private val allBattlesGifts: LinkedHashMap<String, TmgGift> = linkedMapOf(),
    private val faceMasks: MutableList<UnlockableProduct> = mutableListOf(),
    private val backgrounds: MutableList<UnlockableProduct> = mutableListOf(),
    private val gestures: MutableList<GestureProduct> = mutableListOf(),
    private val consumables: MutableList<ConsumablesProduct> = mutableListOf(),
    private val sortOrder: RxSingle<TmgGiftsSortOrder>
) : GiftsRepository() {

    /**
     * PublishSubject does not replay, so subscribers see only refreshes made after they subscribe;
     * the streams below use startWith to cover the initial state.
     */
    private val battleGiftsRefreshedSubject = PublishSubject.create<GiftsRefreshedStatus>()
    private val chatGiftsRefreshedSubject = PublishSubject.create<GiftsRefreshedStatus>()

    override fun battlesGifts(): Observable2<List<VideoGiftProduct>> {
        // Deferring reads the battle gift cache at each subscription rather than when the method
        // is called; if the cache is empty, switchIfEmpty fetches from the API instead.
        val giftsResult = Observable2.defer { allLiveBattleGifts.toObservableFilterEmpty() }
            // only fetch gifts info if we don't already have them
            .switchIfEmpty(loadBattlesApiGifts().toObservable())
            .switchMap { liveGifts ->
                loadTargetsInventories(liveGifts)
                    .map { targetsInventories ->
                        liveGifts.removeUnavailable(targetsInventories)
                    }
                    .doOnNext { limitations ->
                        parseGiftsResponse(liveGifts, allBattlesGifts, battleGiftsRefreshedSubject, limitations)
                    }
                    .take(1) // only load limitations once per gifts list
            }
            .map { allBattlesGifts }
        val giftsOnCacheUpdated = battleGiftsRefreshedSubject.map {
            allBattlesGifts
        }
        // A refresh from the gifts manager reloads only when its status reports isRefreshed.
        val giftsOnDeactivatedGiftSent = giftsManager.observeRefresh(GiftSource.BATTLES)
            .switchMap { getGiftsRefreshedStatus(it) }
            .filter { it.isRefreshed }
            .switchMap { giftsResult }
        // startWith gives each subscriber the current list before any refresh event. Default gifts
        // are dropped, and empty lists are never emitted.
        return Observable2.merge(giftsOnCacheUpdated, giftsOnDeactivatedGiftSent)
            .startWith(giftsResult)
            .map { it.values.toList() }
            .map<List<VideoGiftProduct>> { gifts -> gifts.filter { !it.isDefault() } }
            .filter { it.isNotEmpty() }
            .onErrorResumeNext { error: Throwable -> Observable2.error<List<VideoGiftProduct>>(convertError(error)) }
    }

    /**
     * Because the stream stops at the first non-empty list, the network load is subscribed only
     * when the cached free offers are empty. If both are empty, an empty list is emitted.
     */
    override fun chatGiftOffers(): RxSingle<List<VideoGiftProduct>> =
    // Keeps the sequence of emission on calls
            RxSingle.concat(
                // If we have gifts already let's provide them immediately
                RxSingle.just(allChatGifts.filterFreeOffers()),
                // also freshly loaded gifts
                loadChatApiGifts()
                    .doOnSuccess { gifts ->
                        parseGiftsResponse(gifts, allChatGifts, chatGiftsRefreshedSubject)
                    }
                    .map { allChatGifts.filterFreeOffers() }
            ).filter { it.isNotEmpty() }
                    .first(listOf())
                    .onErrorResumeNext { getError(it) }

    override fun chatGifts(): Observable2<List<VideoGiftProduct>> {
        val giftsOnCacheUpdated = chatGiftsRefreshedSubject
            .switchMap { createChatGiftsObservable() }
        val giftsOnDeactivatedGiftSent = giftsManager.observeRefresh(GiftSource.CHAT)
            .switchMap { getGiftsRefreshedStatus(it) }
            .filter { it.isRefreshed }
            .switchMap {
                createChatGiftsObservable()
            }
        return Observable2.merge(giftsOnCacheUpdated, giftsOnDeactivatedGiftSent)
            .startWith(createChatGiftsObservable())
    }

    /**
     * Deferring makes the cache lookup happen per subscription. On a cache miss, one product load
     * is taken and only the matching SKU is emitted. If nothing matches, the stream completes
     * without emitting.
     */
    override fun consumablesProductBySku(productSku: String): Observable2<ConsumablesProduct> {
        return Observable2.defer {
            consumables
                .firstOrNull { it.productSku == productSku }
                .let {
                    if (it == null)
                        loadConsumablesProducts()
                            .take(1)
                            .switchMap { Observable2.fromIterable(it).filter { it.productSku == productSku } }
                    else
                        Observable2.just(it)
                }
        }
    }

    override fun forceReloadOfBackgroundsProducts(
        userInventory: UserInventory,
        faceUnityCategory: String?
    ): EventStream<List<UnlockableProduct>> {
        // The cache is emptied before delegating, so the following load starts from an empty list.
        backgrounds.clear()
        return getBackgroundsProducts(userInventory, faceUnityCategory)
    }

    override fun forceReloadOfFaceMasksProducts(
        userInventory: UserInventory,
        faceUnityCategory: String?
    ): EventStream<List<UnlockableProduct>> {
        // Same as backgrounds: emptying first makes the load start fresh.
        faceMasks.clear()
        return getFaceMasksProducts(userInventory, faceUnityCategory)
    }

    override fun forceReloadOfGesturesProducts(
        userInventory: UserInventory,
        faceUnityCategory: String?
    ): EventStream<List<GestureProduct>> {
        // Same as backgrounds: emptying first makes the load start fresh.
        gestures.clear()
        return getGesturesProducts(userInventory, faceUnityCategory)
    }

    override fun getBackgroundById(productId: String): UnlockableProduct? = backgrounds.findById(productId)

    override fun getBackgroundsProducts(
        userInventory: UserInventory,
        faceUnityCategory: String?
    ): EventStream<List<UnlockableProduct>> =
        loadProducts("backgrounds", backgrounds, userInventory, faceUnityCategory)

    /**
     * A cached gift is returned at once. Otherwise gifts are fetched with the current sort order,
     * cached, filtered by target inventories, and the id is looked up again. The first result
     * wins, and a failure is mapped through getError.
     */
    override fun getBattlesGift(productId: String): RxSingle<VideoGiftProduct> {
        val product = getBattlesGiftById(productId)
        return if (product != null) {
            RxSingle.just(product)
        } else {
            sortOrder
                .flatMap { order ->
                    battlesApi.getAllGifts(order.value)
                        .doOnSuccess { gifts ->
                            parseGiftsResponse(gifts, allBattlesGifts, battleGiftsRefreshedSubject)
                        }
                }
                .toObservable()
                .switchMap { liveGifts ->
                    loadTargetsInventories(liveGifts)
                        .map { targetsInventories ->
                            liveGifts.removeUnavailable(targetsInventories)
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
     * Reads only the in-memory video gift cache and triggers no load.
     */
    override fun getBroadcasterGifts(): List<VideoGiftProduct> = allVideoGifts.filterPurchasable()
}
