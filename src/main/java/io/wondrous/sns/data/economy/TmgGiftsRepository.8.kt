package io.wondrous.sns.data.economy

import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.api.tmg.chat.TmgChatApi
import io.wondrous.sns.api.tmg.economy.TmgEconomyApi
import io.wondrous.sns.api.tmg.live.TmgLiveApi
import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.common.getAllGifts
import io.wondrous.sns.data.common.getAllUnlockableProducts
import io.wondrous.sns.data.consumables.ConsumablesProduct
import io.wondrous.sns.data.model.GestureProduct
import io.wondrous.sns.data.model.UnlockableProduct
import io.wondrous.sns.data.model.UserInventory
import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.data.model.gifts.GiftSource
import io.wondrous.sns.data.tmg.converter.TmgConverter
import java.util.Collections
import java.util.LinkedHashMap
import javax.inject.Singleton
import unnamed.EventStream
import unnamed.Observable2
import unnamed.RxSingle
import unnamed.Schedulers

@Singleton
class TmgGiftsRepository : GiftsRepository() {

    // region dependencies
    private lateinit var chatApi: TmgChatApi
    private lateinit var liveApi: TmgLiveApi
    private lateinit var economyApi: TmgEconomyApi
    private lateinit var tmgConverter: TmgConverter
    // endregion

    // region collections
    private lateinit var allVideoGifts: LinkedHashMap<String, TmgGift>
    private lateinit var allChatGifts: LinkedHashMap<String, TmgGift>
    private lateinit var allVideoCallGifts: LinkedHashMap<String, TmgGift>
    private lateinit var faceMasks: MutableList<UnlockableProduct>
    private lateinit var gestures: MutableList<GestureProduct>
    private lateinit var consumables: MutableList<ConsumablesProduct>
    // endregion

    private lateinit var sortOrder: RxSingle<TmgGiftsSortOrder>
    private lateinit var unlockablesWorkingDir: String

    // region gifts refreshed status subjects
    private lateinit var chatGiftsRefreshedSubject: PublishSubject<Unit>
    private lateinit var videoCallGiftsRefreshedSubject: PublishSubject<Unit>
    // endregion

    private lateinit var refreshConsumablesCatalogSubject: PublishSubject<Boolean>

    override fun getChatGift(productId: String): RxSingle<VideoGiftProduct> {
        val product = getChatGiftById(productId)
        return if (product != null) {
            RxSingle.just(product)
        } else {
            // On a cache miss, all chat gifts are fetched in the current sort order, stored and
            // announced on the refreshed subject, then the id is looked up again. Any failure
            // along the way, including an empty stream from firstOrError, is routed through
            // getError.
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
    override fun getConsumablesProducts(userInventory: UserInventory, baseUrl: String): Observable2<List<ConsumablesProduct>> {
        // Only true signals trigger a refresh. The local list is cleared first so the re-match
        // starts from an empty list, and switchMap drops any re-match still running when a new
        // signal arrives.
        val inactiveProductSent = refreshConsumablesCatalogSubject
            .filter { it }
            .doOnNext { consumables.clear() }
            .switchMap { matchConsumablesCatalogWithInventory(userInventory) }
        // The first match is emitted on subscription; later refreshes are merged into the same
        // stream.
        return matchConsumablesCatalogWithInventory(userInventory)
            .mergeWith(inactiveProductSent)
    }

    override fun getConsumablesProductById(productId: String): Observable2<ConsumablesProduct> {
        // Deferred so the cache is checked at subscription time, not when this method is called.
        // If the loaded products lack the id, the stream completes without emitting.
        return Observable2.defer {
            consumables.find { it.id == productId }?.let { Observable2.just(it) }
                ?: loadConsumablesProducts().take(1)
                    .switchMap { products ->
                        products.find { it.id == productId }?.let { Observable2.just(it) }
                            ?: Observable2.empty()
                    }
        }
    }

    override fun getConsumablesProductBySku(productSku: String): ConsumablesProduct? {
        return consumables.find { it.productSku == productSku }
    }

    override fun getCurrencyBalance(currency: String): Observable2<Long> {
        return economyApi.getBalance(currency)
            .map { it.balance }
            .toObservable()
    }

    override fun getFaceMasksProducts(userInventory: UserInventory, faceUnityCategory: String?): EventStream<List<UnlockableProduct>> {
        return loadProducts("masks", faceMasks, userInventory, faceUnityCategory)
    }

    override fun getFaceMaskById(productId: String): UnlockableProduct? {
        return faceMasks.findById(productId)
    }

    override fun getFavoriteGiftProductSkus(source: GiftSource): Observable2<List<String>> {
        return getFavoritesCacheForCurrentUser(source)
            .flatMapObservable { cache -> cache.values() }
    }

    override fun getFavoriteGifts(source: GiftSource): Observable2<List<VideoGiftProduct>> {
        // Each new gift list replaces the previous favorites subscription. Favorites keep the
        // order of the stored SKUs, and SKUs with no matching product are dropped.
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

    override fun getGesturesProducts(userInventory: UserInventory, faceUnityCategory: String?): EventStream<List<GestureProduct>> {
        // Emits the cached gestures if there are any; otherwise fetches them, since concat
        // subscribes to the fetch only after the cache is filtered out. If both lists are empty,
        // the (empty) cache list is emitted as the default.
        return RxSingle.concat(
            RxSingle.just(Collections.unmodifiableList(gestures)),
            liveApi.getAllUnlockableProducts("gestures", faceUnityCategory)
                .map { unlockables -> tmgConverter.convertGestures(unlockables, userInventory, unlockablesWorkingDir) }
                .doOnSuccess { list ->
                    gestures.clear()
                    // Replaces the contents in place rather than reassigning, so the unmodifiable
                    // view handed out above reflects the fetched list.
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

    override fun getGiftBySku(productSku: String): VideoGiftProduct? {
        // Linear scan returning the first gift with this SKU.
        return allVideoGifts.values.find { it.productSku == productSku }
    }

    override fun getGiftsRefreshedStatus(source: GiftSource): Observable2<GiftsRefreshedStatus> {
        // Any source without its own branch throws instead of returning an empty stream.
        return when (source) {
            GiftSource.BATTLES -> getBattlesGiftsRefreshStatus()
            GiftSource.CHAT -> getChatGiftsRefreshStatus()
            GiftSource.VIDEO -> getVideoGiftsRefreshStatus()
            GiftSource.VIDEO_CHAT -> getVideoCallGiftsRefreshStatus()
            else -> throw IllegalArgumentException("Unexpected source: $source")
        }
    }

    override fun getUnlockableProduct(source: String, productId: String): UnlockableProduct? {
        // Unknown sources return null rather than throwing.
        return when (source) {
            "masks" -> getFaceMaskById(productId)
            "gestures" -> getGestureById(productId)
            "backgrounds" -> getBackgroundById(productId)
            else -> null
        }
    }

    override fun getVideoCallGift(productId: String): RxSingle<VideoGiftProduct> {
        val product = getVideoCallGiftById(productId)
        return if (product != null) {
            RxSingle.just(product)
        } else {
            // Same miss path as chat gifts, but the fetch takes no sort order.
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
}
