package io.wondrous.sns.data.economy

import android.content.Context
import com.meetme.utils.rxjava.onErrorComplete
import com.meetme.utils.rxjava.toResult
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.api.tmg.battles.TmgBattlesApi
import io.wondrous.sns.api.tmg.chat.TmgChatApi
import io.wondrous.sns.api.tmg.economy.model.LiveGift
import io.wondrous.sns.api.tmg.live.TmgLiveApi
import io.wondrous.sns.api.tmg.videocall.TmgVideoCallApi
import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.InventoryRepository
import io.wondrous.sns.data.common.getAllConsumablesProducts
import io.wondrous.sns.data.common.getAllGifts
import io.wondrous.sns.data.common.getAllUnlockableProducts
import io.wondrous.sns.data.config.LegacyHostAppConfig
import io.wondrous.sns.data.consumables.ConsumablesProduct
import io.wondrous.sns.data.model.TmgUserId
import io.wondrous.sns.data.model.UnlockableProduct
import io.wondrous.sns.data.model.UserInventory
import io.wondrous.sns.data.model.gifts.GiftSource
import io.wondrous.sns.data.tmg.converter.TmgConverter
import io.wondrous.sns.economy.ProductUrl
import retrofit2.HttpException
import unnamed.EventStream
import unnamed.RxSingle
import unnamed.Single
import java.util.Collections
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TmgGiftsRepository @Inject constructor(
        private val chatApi: TmgChatApi,
        internal val liveApi: TmgLiveApi,
        private val battlesApi: TmgBattlesApi,
        private val tmgConverter: TmgConverter,
        private val config: LegacyHostAppConfig,
        private val videoCallApi: TmgVideoCallApi,
        private val consumableCategoryProvider: ConsumableCategoryProvider,
        private val inventoryRepository: InventoryRepository,
        @ForApplication private val context: Context,
        @ForApplication private val appPackageName: String,
        private val recallAppResources: RecallAppResources,
        private val tmgCacheHolder: TmgCacheHolder,
        private val streamTimeProvider: TmgStreamTimeProvider,
        private val deviceInfoApi: DeviceInfoApi,
        applicationConfig: ApplicationConfig) : GiftsRepository() {

    private val connectionProvider = applicationConfig.nullableConnectionProvider()
    private val hlsFailedIdsPrefKey = applicationConfig.getNullableString(HLS_FAILED_IDS_PREF_KEY)

    private val allVideoGifts = tmgCacheHolder.getVideoGiftsCache(TmgGiftsRepository::class)

    /**
     * Seed coin packs with price 0. They are served as the local list until a remote load replaces
     * them.
     */
    private val consumables = mutableListOf(
            ConsumablesProduct(id = "39145899", price = 0, currency = COINS, quantity = 100),
            ConsumablesProduct(id = "39145900", price = 0, currency = COINS, quantity = 500),
            ConsumablesProduct(id = "39145901", price = 0, currency = COINS, quantity = 1_500),
            ConsumablesProduct(id = "39145902", price = 0, currency = COINS, quantity = 5_000),
            ConsumablesProduct(id = "39145903", price = 0, currency = COINS, quantity = 20_000),
            ConsumablesProduct(id = "39145904", price = 0, currency = COINS, quantity = 60_000))

    /**
     * The giftsSort value is uppercased to match an enum name, so "by_sold" gives BY_SOLD. A
     * failing call or an unknown name falls back to BY_SOLD.
     */
    private val sortOrder: RxSingle<TmgGiftsSortOrder> =
        RxSingle { runCatching { deviceInfoApi.getTmgDeviceInfo() }
                .map { TmgGiftsSortOrder.valueOf(it.giftsSort.uppercase()) }
                .getOrDefault(TmgGiftsSortOrder.BY_SOLD)
        }.cacheAfterResult()

    private val unlockablesWorkingDir: String =
        TmgEconomyConstants.UNLOCKABLES_DIR.format(context.getExternalFilesDir(null))

    private val updatingGiftsSubject = PublishSubject.create<GiftSource>()

    /**
     * Counts as retryable only HTTP 5xx other than 503: 500, 502 and 504 match, while 503 and any
     * 4xx do not.
     */
    private fun Throwable.isRetryError() = this is HttpException && (code() != 503 && code() in 500..599)

    private fun loadAllConsumableProducts(productUrl: ProductUrl, categories: Set<String>): RxSingle<List<ConsumablesProduct>> =
            getAllConsumablesProducts(liveApi, categories).map { tmgConverter.convertConsumables(it, productUrl, canDevicePlayHiFi()) }

    private val consumablesRequest: RxSingle<Pair<ProductUrl, Set<String>>> =
        consumableCategoryProvider.getProviderInfo()
                .map { consumableCategoryProviderInfo ->
                    consumableCategoryProviderInfo.productUrl to
                            (context.assets.open(TmgEconomyConstants.PRODUCTS_FILENAME)
                                    .use { inputStream -> MapperManager.getMapper<ConsumableCategoriesResponse>().readValue(inputStream, ConsumableCategoriesResponse::class.java) }
                                    .consumablesCategories
                                    .asSequence()
                                    .map { it.name }
                                    .toSet() + consumableCategoryProviderInfo.categories)
                }
                .cacheAfterResult()

    // Emits the cached products first, then the remote ones; the first non-empty list wins.
    private fun loadConsumablesProducts(): Single<List<ConsumablesProduct>> {
        // This is a read-only view over the mutable list, so the later clear and addAll show
        // through it.
        val localProducts = RxSingle.just(Collections.unmodifiableList(consumables))
        val remoteProducts = consumablesRequest.flatMap { (productUrl: ProductUrl, categories: Set<String>) ->
            loadAllConsumableProducts(productUrl, categories)
                    .doOnSuccess {
                        // The contents are replaced in place, so the next call's local step and
                        // the default in first() both see the latest remote list.
                        consumables.clear()
                        consumables.addAll(it)
                    }
        }
        // concat reaches the remote request only when the local list is filtered out as empty.
        return RxSingle.concat(localProducts, remoteProducts)
                .filter { it.isNotEmpty() }
                .first(consumables)
                .onErrorResumeNext { getError(it) }
                .toObservable()
    }

    override fun loadGifts(): RxSingle<List<LiveGift>> =
            RxSingle.fromCallable {
                // This blocks the calling thread until the live gifts arrive. VIDEO is published
                // before the fetch starts.
                updatingGiftsSubject.onNext(GiftSource.VIDEO)
                val result = getAllGifts(liveApi, config.giftCurrency(), null)
                        .doOnSuccess { allVideoGifts.updateLive(it) }
                        .toResult()
                        .blockingGet()
                // A failed fetch is rethrown, so the caller gets an error instead of the cached
                // gifts.
                if (result.isFailure()) {
                    throw result.error
                }
                // The whole cache is returned, filtered, not just this response.
                allVideoGifts.values.filterWithNoSubscription()
            }

    private fun loadVideoCallApiGifts(): RxSingle<List<LiveGift>> =
            sortOrder.flatMap {
                updatingGiftsSubject.onNext(GiftSource.VIDEO_CHAT)
                getAllGifts(videoCallApi, it.value)
            }

    private fun loadLiveApiGifts(): RxSingle<List<LiveGift>> =
            sortOrder.flatMap { sort ->
                updatingGiftsSubject.onNext(GiftSource.VIDEO)
                getAllGifts(liveApi, config.giftCurrency(), sort.value)
                        .doOnSuccess { allVideoGifts.updateLive(it) }
            }

    private fun loadChatApiGifts(): RxSingle<List<LiveGift>> =
            sortOrder.flatMap {
                updatingGiftsSubject.onNext(GiftSource.CHAT)
                getAllGifts(chatApi, it.value)
            }

    private fun loadBattlesApiGifts(): RxSingle<List<LiveGift>> =
            sortOrder.flatMap {
                updatingGiftsSubject.onNext(GiftSource.BATTLES)
                getAllGifts(battlesApi, it.value).doOnSuccess { allVideoGifts.updateBattle(it) }
            }

    // Only charge targets with a valid user id get their inventory loaded.
    private fun loadTargetsInventories(gifts: List<LiveGift>): Single<Map<String, UserInventory>> {
        val targetsToCurrencies = groupByTargetToCurrencies(
                gifts.flatMap { it.charges }
                        .filter { TmgUserId.toTmgUserId(it.target) != null })
        val inventories = targetsToCurrencies.map { (target, currencies) ->
            inventoryRepository.getUserInventory(target, currencies.toSet()).map { target to it }
        }
        // An inventory error completes the stream, and an empty stream yields an empty map, so
        // callers never see an error here.
        return Single.combineLatest(inventories) { results -> results.associate { it as Pair<String, UserInventory> } }
                .onErrorComplete()
                .defaultIfEmpty(emptyMap())
    }

    private fun canDevicePlayHiFi() = connectionProvider?.let { connectionProvider ->
        val connectionType = connectionProvider.connectionType

        // With no connection provider this is true. Otherwise NONE, GOOD or EXCELLENT pass, POOR
        // and BAD fail, and any other type needs more than 1500 kbps: 2000 passes, 1500 fails.
        connectionType == NONE ||
                connectionType == ConnectionType.GOOD ||
                connectionType == ConnectionType.EXCELLENT ||
                (connectionType != ConnectionType.POOR &&
                        connectionType != ConnectionType.BAD &&
                        connectionProvider.bandwidthKbps > 1500)
    } ?: true

    private fun loadProducts(category: String, products: MutableList<UnlockableProduct>, userInventory: UserInventory, faceUnityCategory: String): EventStream<List<UnlockableProduct>> {
        val localProducts = RxSingle.just(Collections.unmodifiableList(products))
        val remoteProducts = getAllUnlockableProducts(liveApi, category, faceUnityCategory)
                .map { tmgConverter.convertUnlockables(it, userInventory, unlockablesWorkingDir) }
                .doOnSuccess {
                    // The caller's list is refilled in place, so it holds the latest remote
                    // products for later calls.
                    products.clear()
                    products.addAll(it)
                }
        // A list passes if none of its category ids contains "vip" or none of its products is
        // owned. Otherwise the remote list is used.
        return RxSingle.concat(localProducts, remoteProducts)
                .filter { that -> that.mapNotNull { it.categoryId }.all { !it.contains("vip") } || that.all { !it.isOwned }  }
                .first(products)
                .onErrorResumeNext { getError(it) }
                .toFlowable()
    }
}
