/*
 * Turns config, inventory, catalog and UI input streams into the observables the consumables menu
 * subscribes to. The catalog is fetched once inventory and a non-empty assets base URL are both
 * present, wrapped in Result, and shared with replay(1).refCount so that loading, maintenance,
 * no-connection and per-tab product data all read one upstream. Input methods push into subjects,
 * and product clicks are split by concrete product type into spotlight, boost, mystery box and key
 * streams. A boost click feeds two parallel streams, one building and validating the new boost and
 * one looking up the currently active boost of the same category, which useBoost zips by position.
 * Because both boost streams use withLatestFrom, clicks are dropped until active skus, the
 * streamer-boost flag, inventory and config have each emitted at least once.
 */
package io.wondrous.sns.consumables

import com.meetme.utils.rxjava.emit
import com.meetme.utils.rxjava.error
import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.toResult
import com.selvetor.sns.features.SnsFeatures
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.SnsEconomyManager
import io.wondrous.sns.consumables.key.ConsumablesKeyArgs
import io.wondrous.sns.consumables.mysterybox.ConsumablesMysteryBoxUseArgs
import io.wondrous.sns.consumables.useboost.data.ActiveBoostsSkus
import io.wondrous.sns.consumables.useboost.data.UseBoostData
import io.wondrous.sns.consumables.useboost.data.UseBoostPreference
import io.wondrous.sns.consumables.usespotlight.data.UseSpotlightArgs
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.InventoryRepository
import io.wondrous.sns.data.config.SpotlightConfig
import io.wondrous.sns.data.consumables.ConsumablesBoost
import io.wondrous.sns.data.consumables.ConsumablesKey
import io.wondrous.sns.data.consumables.ConsumablesMysteryBox
import io.wondrous.sns.data.consumables.ConsumablesProduct
import io.wondrous.sns.data.consumables.ConsumablesProductCategoryType
import io.wondrous.sns.data.consumables.ConsumablesSpotlight
import io.wondrous.sns.data.consumables.boost.ConsumablesBoostType
import io.wondrous.sns.data.exception.TemporarilyUnavailableException
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.economy.AbsPurchasableMenuViewModel
import io.wondrous.sns.economy.LevelsGiftsViewModel.LevelProgressType
import io.wondrous.sns.economy.PurchasableMenuTab
import io.wondrous.sns.economy.SnsEconomy
import io.wondrous.sns.economy.data.ProductCatalogState
import io.wondrous.sns.economy.data.PurchasableMenuData
import io.wondrous.sns.util.extensions.isNetworkException
import javax.inject.Inject
import javax.inject.Named
import sns.option.Option
import sns.option.toOption
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * The three named strings identify the broadcast, the broadcaster and the screen the menu was
 * opened from; they are copied into spotlight and boost arguments, and the broadcaster id becomes
 * the recipient when a boost is used on the streamer.
 */
class ConsumablesViewModel @Inject constructor(
    economyManager: SnsEconomyManager,
    economy: SnsEconomy,
    snsFeatures: SnsFeatures,
    giftsRepository: GiftsRepository,
    inventoryRepository: InventoryRepository,
    configRepository: ConfigRepository,
    private val useBoostPreference: UseBoostPreference,
    internal val productsWithCategoryTypeFirst: ConsumablesProductCategoryType,
    levelProgressBarType: ConsumablesLevelProgressBarType,
    @Named("cons-broadcast-id") broadcastId: String?,
    @Named("cons-screen-source") screenSource: String,
    @Named("cons-broadcaster-id") broadcasterId: String?
) : AbsPurchasableMenuViewModel<ConsumablesProduct>(economyManager, economy, configRepository, snsFeatures) {

    // region The input event subjects
    private val onProductClickedSubject = PublishSubject.create<ConsumablesProduct>()
    /**
     * A PublishSubject keeps no value, so skus pushed before activeBoostData is subscribed are not
     * seen, and boost clicks are ignored there until one arrives.
     */
    private val onActiveBoostsSkusChangedSubject = PublishSubject.create<ActiveBoostsSkus>()
    /**
     * A BehaviorSubject holds the last flag, so a flag set before newBoostDataResult is subscribed
     * still counts for later boost clicks.
     */
    private val streamerHasActiveBoostSubject = BehaviorSubject.create<Boolean>()
    private val onPurchaseSelectedSubject = PublishSubject.create<Unit>()

    fun onActiveProductSkuChanged(skus: ActiveBoostsSkus) {
        onActiveBoostsSkusChangedSubject.onNext(skus)
    }

    fun onProductClicked(product: ConsumablesProduct) {
        onProductClickedSubject.onNext(product)
    }

    fun onPurchaseSelected() {
        onPurchaseSelectedSubject.emit()
    }

    fun setStreamerHasActiveBoost(hasBoost: Boolean) {
        streamerHasActiveBoostSubject.onNext(hasBoost)
    }
    // endregion

    // region The data needed flow
    private val spotlightConfig: Observable<SpotlightConfig> = configRepository.liveConfig
        .map { it.spotlightConfig }
        .replay(1).refCount()

    /**
     * replay(1).refCount shares one upstream subscription among all derived streams while any
     * subscriber exists, and hands late subscribers the last config.
     */
    private val consumablesConfig = configRepository.consumablesConfig
        .replay(1)
        .refCount()

    private val useBoostOnStreamerEnabled = consumablesConfig
        .map { it.viewer.useBoostOnStreamerEnabled }
        .replay(1).refCount()

    /**
     * Shared between the catalog request and the VIP check on boost clicks.
     */
    private val userInventory = inventoryRepository.getUserInventory()
        .replay(1)
        .refCount()

    /**
     * combineLatest re-emits on every inventory or config change; the filter blocks a null or
     * empty base URL, which is what keeps the later !! from throwing, and switchMap drops the
     * previous product request when a new pair arrives. toResult yields Result values whose
     * isSuccess and error the maintenance and no-connection checks read.
     */
    private val consumablesCatalogResult: Observable<Result<List<ConsumablesProduct>>> = Observable
        .combineLatest(userInventory, consumablesConfig) { inventory, config ->
            inventory to config.assetsBaseUrl
        }
        .filter { (_, assetBaseUrl) ->
            !assetBaseUrl.isNullOrEmpty()
        }
        .subscribeOn(Schedulers.io())
        .switchMap { (inventory, assetsBaseUrl) ->
            giftsRepository.getConsumablesProducts(inventory, assetsBaseUrl!!)
        }
        .toResult()
        .replay(1).refCount()

    /**
     * Starts with true and emits false on every catalog result, whether it succeeded or failed.
     */
    private val onLoading = Observable.just(true)
        .mergeWith(consumablesCatalogResult.map { false })

    /**
     * Only successful catalog values reach the tab data, so a failed load leaves the previous tab
     * content in place.
     */
    private val consumablesCatalog = consumablesCatalogResult
        .success()
    // endregion

    // region The data transformations
    private val filteredProducts: Observable<List<PurchasableMenuData<ConsumablesProduct>>> = Observable.combineLatest(
        tabCategories,
        consumablesCatalog,
        spotlightConfig
    ) { tabCategories, products, spotlightConfig ->
        tabCategories.map { categories ->
            val filteredProducts = products.filterProducts(
                categories.categories,
                spotlightConfig.isEnabled
            )
                // Products of the preferred category type come first
                .sortedWith(compareBy<ConsumablesProduct> { it.categoryType != productsWithCategoryTypeFirst })
            // The list is already ordered, since false sorts before true in compareBy and
            // sortedWith is stable, keeping catalog order within each group. An empty ITEMS tab
            // shows EmptyGeneric when the boost preference is true and EmptySpecific otherwise;
            // any other empty tab shows EmptySpecific. Example: ITEMS tab with every product at
            // quantity 0 and the preference true gives EmptyGeneric.
            val productCatalogState = when {
                filteredProducts.isNotEmpty() -> ProductCatalogState.Content
                else -> {
                    when (categories.tab) {
                        PurchasableMenuTab.ITEMS -> {
                            when {
                                useBoostPreference.get() -> ProductCatalogState.EmptyGeneric
                                else -> ProductCatalogState.EmptySpecific()
                            }
                        }
                        else -> ProductCatalogState.EmptySpecific()
                    }
                }
            }

            // savedInnerPosition restores the inner scroll position stored for this tab by the
            // base view model.
            PurchasableMenuData(
                tab = categories.tab,
                productCatalogState = productCatalogState,
                products = filteredProducts,
                savedInnerPosition = getSavedInnerIndexForTab(categories.tab)
            )
        }
    }

    val showLevelProgress: Observable<LevelProgressType> = consumablesConfig
        .map {
            // Branches are checked in order, and each bar needs both its config flag and the
            // matching bar type. Example: type VIEWER with spProgressBarEnabled true and
            // xpProgressBarEnabled false gives NONE.
            when {
                it.spProgressBarEnabled && levelProgressBarType == ConsumablesLevelProgressBarType.STREAMER -> LevelProgressType.STREAMER
                it.xpProgressBarEnabled && levelProgressBarType == ConsumablesLevelProgressBarType.VIEWER -> LevelProgressType.VIEWER
                else -> LevelProgressType.NONE
            }
        }
        .replay(1)
        .refCount()

    /**
     * Feedback for active items is shown only when the viewer progress bar is shown.
     */
    val showViewerActiveItemFeedback: Observable<Boolean> = showLevelProgress
        .map { it == LevelProgressType.VIEWER }

    /**
     * Each spotlight click becomes arguments whose destination is the broadcaster id, which may be
     * null.
     */
    val useSpotlight: Observable<UseSpotlightArgs> = onProductClickedSubject
        .ofType(ConsumablesSpotlight::class.java)
        .map { it.toSpotlightArgs(broadcasterId, broadcastId, screenSource) }

    /**
     * Shared so that activeBoostData and newBoostDataResult see the same click sequence through a
     * single subscription to the click subject.
     */
    private val boostClicked = onProductClickedSubject
        .ofType(ConsumablesBoost::class.java)
        .replay(1)
        .refCount()

    /**
     * Every click that passes withLatestFrom emits, an empty Option included, so each new-boost
     * result has a partner in useBoost.
     */
    private val activeBoostData: Observable<Option<UseBoostData>> = boostClicked
        .withLatestFrom(onActiveBoostsSkusChangedSubject, useBoostOnStreamerEnabled) { product, activeSkus, isUseOnStreamerEnabled ->
            // The category type of the boost tells which of the active skus to look up
            val sku = (if (product.categoryType == ConsumablesProductCategoryType.VIEWER) activeSkus.viewerBoostSku else activeSkus.streamerBoostSku)
                ?: return@withLatestFrom Option.empty()

            // A sku with no known product, or one whose product is not a boost, yields an empty
            // Option rather than skipping the emission.
            val activeProduct = giftsRepository.getConsumablesProductBySku(sku)
                ?: return@withLatestFrom Option.empty()

            if (activeProduct is ConsumablesBoost) {
                activeProduct.toUseBoostData(broadcastId, screenSource, broadcasterId, isUseOnStreamerEnabled).toOption()
            } else {
                Option.empty()
            }
        }

    /**
     * The checks run only when recipientUserId is set, meaning the boost goes to the streamer;
     * otherwise the data succeeds unchecked. VIP membership is checked first, so a non-VIP user
     * picking a streamer boost while the streamer already has one gets UserNotVip, not
     * HasActiveBoost.
     */
    private val newBoostDataResult: Observable<Result<UseBoostData>> = boostClicked
        .withLatestFrom(streamerHasActiveBoostSubject, userInventory, useBoostOnStreamerEnabled) { product, streamerHasActiveBoost, inventory, isUseOnStreamerEnabled ->
            return@withLatestFrom product.toUseBoostData(broadcastId, screenSource, broadcasterId, isUseOnStreamerEnabled).let { data ->
                data.recipientUserId?.also {
                    when {
                        inventory.vipTiers.isEmpty() -> return@withLatestFrom Result.fail<UseBoostData>(UseBoostOnStreamerError.UserNotVip)
                        streamerHasActiveBoost -> return@withLatestFrom Result.fail<UseBoostData>(UseBoostOnStreamerError.HasActiveBoost)
                    }
                }
                Result.success(data)
            }
        }
        .replay(1).refCount()

    /**
     * Failed results are shared so both error streams below use one subscription, each filtering
     * by the singleton error type.
     */
    private val newBoostDataError: Observable<Throwable> = newBoostDataResult.error()
        .replay(1).refCount()

    val streamerAlreadyHasActiveBoostError: Observable<Unit> = newBoostDataError
        .ofType(UseBoostOnStreamerError.HasActiveBoost::class.java)
        .map { Unit }

    val onlyVipsCanUseBoostOnStreamerError: Observable<Unit> = newBoostDataError
        .ofType(UseBoostOnStreamerError.UserNotVip::class.java)
        .map { Unit }

    /**
     * Emissions are paired by position: the nth new-boost result goes with the nth
     * active-boost lookup. Failed new-boost results are removed by success() after pairing,
     * together with their active-boost data.
     */
    val useBoost: Observable<Pair<UseBoostData, UseBoostData?>> = Observable.zip(
        newBoostDataResult,
        activeBoostData
    ) { newBoostResult, activeBoostOption ->
        newBoostResult to activeBoostOption
    }
        .concatMap { (newBoostResult, activeBoostOption) ->
            Observable.just(newBoostResult).success().map { newBoost -> newBoost to activeBoostOption.orNull() }
        }

    val useMysteryBox: Observable<ConsumablesMysteryBoxUseArgs> = onProductClickedSubject
        .ofType(ConsumablesMysteryBox::class.java)
        .map { it.toMysteryBoxArgs() }

    val openKeyItem: Observable<ConsumablesKeyArgs> = onProductClickedSubject
        .ofType(ConsumablesKey::class.java)
        .map { it.toKeyArgs() }

    /**
     * Exposes the subject directly, so each onPurchaseSelected call emits one Unit.
     */
    val navigateToPurchase: Observable<Unit> = onPurchaseSelectedSubject

    /**
     * The buy container is visible only when purchasing consumables and the menu's buy button are
     * both enabled in config.
     */
    val buyItemsContainerVisibility: Observable<Boolean> = consumablesConfig.map {
        it.purchaseConsumablesConfig.isEnabled
            && it.consumablesMenuConfig.consumablesMenuBuyButtonConfig.isEnabled
    }
    // endregion

    // region Methods
    private fun List<ConsumablesProduct>.filterProducts(
        categoriesToShow: List<String>,
        areSpotlightsEnabled: Boolean
    ): List<ConsumablesProduct> {
        // A product passes when it shares at least one category with the tab's list, has a
        // positive quantity, and is not a spotlight unless spotlights are enabled. An empty
        // category list passes nothing.
        return filter { product ->
            product.categories
                .intersect(categoriesToShow)
                .isNotEmpty()
        }
            .filter {
                it.quantity > 0
                    && (it !is ConsumablesSpotlight || areSpotlightsEnabled)
            }
    }

    private fun ConsumablesKey.toKeyArgs() = ConsumablesKeyArgs(
        productSku = productSku
    )

    private fun ConsumablesMysteryBox.toMysteryBoxArgs() = ConsumablesMysteryBoxUseArgs(
        productId = id
    )

    private fun ConsumablesSpotlight.toSpotlightArgs(
        broadcasterId: String?,
        broadcastId: String?,
        screenSource: String
    ): UseSpotlightArgs = UseSpotlightArgs(
        imageUrl = productImageUrl,
        quantity = quantity,
        name = name,
        description = description,
        productId = id,
        broadcastId = broadcastId,
        screenSource = screenSource,
        destination = broadcasterId,
        duration = spotlightDetails.duration
    )

    /**
     * Use on the streamer needs all four conditions: the config flag, a TIMED boost, the STREAMER
     * category and the screen source "viewerOverflow". When any fails, or the broadcaster id is
     * null, recipientUserId is null and the boost targets the viewer.
     */
    internal fun ConsumablesBoost.toUseBoostData(broadcastId: String?, screenSource: String, broadcasterId: String?, isUseOnStreamerEnabled: Boolean): UseBoostData {
        val useOnStreamerEnabled = isUseOnStreamerEnabled
            && boostDetails.boostType == ConsumablesBoostType.TIMED
            && categoryType == ConsumablesProductCategoryType.STREAMER
            && screenSource == "viewerOverflow"
        return UseBoostData(
            productId = id,
            productName = name,
            boostType = boostDetails.boostType,
            categoryType = categoryType,
            imageUrl = productImageUrl,
            screenSource = screenSource,
            productSku = productSku,
            description = description,
            broadcastId = broadcastId,
            quantity = quantity,
            isMultiUse = boostDetails.isMultiUse,
            recipientUserId = broadcasterId.takeIf { useOnStreamerEnabled }
        )
    }
    // endregion

    // region ViewModel overrides
    override fun getCategoriesForTabs(menuTab: PurchasableMenuTab): Observable<List<String>> {
        // The category names for a tab come from config, looked up by the tab's id.
        return consumablesConfig.map { it.categoriesFor(menuTab.tabId) }
    }

    override val purchasableMenuData: Observable<List<PurchasableMenuData<ConsumablesProduct>>>
        get() = filteredProducts
    override fun getTabsOrder(): Observable<List<String>> =
        consumablesConfig.map { it.liveTabs }
    /**
     * Cycled scrolling is never enabled; false is emitted once per tabsAdapterCreated emission.
     */
    override fun isCycledScrollEnabled(): Observable<Boolean> =
        tabsAdapterCreated.map { false }
    /**
     * Maintenance is reported only for a failed result whose error is
     * TemporarilyUnavailableException; any other outcome emits false.
     */
    override fun isInMaintenance(): Observable<Boolean> =
        consumablesCatalogResult.map { !it.isSuccess && it.error is TemporarilyUnavailableException }
    override fun isLoading(): Observable<Boolean> =
        onLoading
    /**
     * No connection is reported only for a failed result whose error counts as a network
     * exception, so a maintenance failure never shows as both.
     */
    override fun isNoConnection(): Observable<Boolean> =
        consumablesCatalogResult.map { !it.isSuccess && it.error.isNetworkException() }
    // endregion

    private sealed class UseBoostOnStreamerError(msg: String) : Throwable(msg) {
        /**
         * The errors are objects, so ofType matches each one by its class, and a single instance
         * serves every failure.
         */
        object HasActiveBoost : UseBoostOnStreamerError("Streamer already has an active boost.")
        object UserNotVip : UseBoostOnStreamerError("Only VIP users are allowed to use boost on streamer.")
    }
}
