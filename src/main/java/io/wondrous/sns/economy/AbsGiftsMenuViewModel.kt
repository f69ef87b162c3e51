/*
 * Builds the gift menu's reactive state for a gift source that subclasses choose. It fetches
 * gifts, user inventory, VIP tier, subscriptions and config, and combines them per tab into lists
 * of gifts marked unlocked, locked or hidden. Gift taps arrive as selected-product events from the
 * base class and pass through a filter that starts only once a non-null currency amount is known.
 * That filter then exposes the product, shows an info dialog, opens recharge, or routes locked
 * gifts to the learn-more or subscribe streams. Batching start and stop calls feed subjects that
 * resolve a product and hand it back to selection, and plain flag fields are read each time the
 * tab lists are recomputed.
 */
package io.wondrous.sns.economy

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.meetme.utils.rxjava.emit
import com.meetme.utils.rxjava.latestAllTrue
import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.switchIfDefinedOrElseEmptyOption
import com.meetme.utils.rxjava.switchIfTrue
import com.meetme.utils.rxjava.switchIfTrueOrElseEmptyOption
import com.meetme.utils.rxjava.toResult
import com.selvetor.sns.features.SnsFeatures
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.SnsEconomyManager
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.InventoryRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.economy.TmgGiftsSortHelper
import io.wondrous.sns.data.economy.TmgGiftsSortOrder
import io.wondrous.sns.data.exception.ConnectionFailedException
import io.wondrous.sns.data.exception.TemporarilyUnavailableException
import io.wondrous.sns.data.model.EmptyUserInventory
import io.wondrous.sns.data.model.ProductLockReason
import io.wondrous.sns.data.model.SnsBadgeTier
import io.wondrous.sns.data.model.UnlockableProductState
import io.wondrous.sns.data.model.UserInventory
import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.data.model.gifts.GiftSource
import io.wondrous.sns.data.model.gifts.hasSubscriptionRequirement
import io.wondrous.sns.data.model.gifts.isLocked
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.economy.data.ProductCatalogState
import io.wondrous.sns.economy.data.PurchasableMenuData
import io.wondrous.sns.economy.data.TabCategories
import sns.live.subs.data.SubscriptionUserInfo
import sns.live.subs.data.SubscriptionsRepository
import sns.option.Option
import sns.option.toOption
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import io.wondrous.sns.util.SnsClock
import io.reactivex.Observable
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import androidx.lifecycle.MutableLiveData

/**
 * Subclasses supply giftSource, which picks the gifts that are fetched, the update events that
 * count as loading, and the favorites and level-progress settings.
 */
abstract class AbsGiftsMenuViewModel(
    giftsRepository: GiftsRepository,
    configRepository: ConfigRepository,
    inventoryRepository: InventoryRepository,
    subscriptionsRepository: SubscriptionsRepository,
    profileRepository: SnsProfileRepository,
    giftsSortHelper: TmgGiftsSortHelper,
    economyManager: SnsEconomyManager,
    economy: SnsEconomy,
    features: SnsFeatures,
    private val clock: SnsClock
) : AbsPurchasableMenuViewModel<LockableVideoGiftProduct>(economyManager, economy, configRepository, features) {

    /**
     * Fed by handleLockedGift for products with a VIP tier; each item becomes one LearnMoreData.
     */
    private val vipTierLockedProductSubject = PublishSubject.create<VideoGiftProduct>()
    /**
     * Fed by handleLockedGift when the lock reason is SUBSCRIPTION; drives
     * navigateToSubscribePurchase.
     */
    private val subscriptionLockedProductSubject = PublishSubject.create<VideoGiftProduct>()
    /**
     * Emitted by onMysteryWheelGiftSelected only when the balance covers the price or is unknown.
     */
    private val mysteryWheelGiftSelected = PublishSubject.create<VideoGiftProduct>()
    /**
     * A defined value starts a batching request and an empty value stops it; both are resolved
     * against the streaking config in init.
     */
    private val giftBatchingSubject = PublishSubject.create<Option<LockableVideoGiftProduct>>()
    /**
     * A defined video product is resolved and passed to startGiftBatching; an empty value calls
     * stopGiftBatching.
     */
    private val videoGiftBatchingSubject = PublishSubject.create<Option<VideoGiftProduct>>()
    /**
     * A pulse that re-emits the last gift list, so the tabs are recomputed with the current flag
     * values.
     */
    private val updateGiftMenu = PublishSubject.create<Unit>()
    /**
     * Starts empty so that availableGifts can emit before any recipient is set, and so that
     * subscribe navigation sees the current recipient at once.
     */
    private val recipientUserIdSubject = BehaviorSubject.createDefault<Option<String>>(Option.empty())
    /**
     * Holds the product whose info dialog is shown; onMysteryWheelGiftSelected reads it back.
     */
    private val showProductSelectedInfoDialog = MutableLiveData<AbsPurchasableMenuViewModel.SelectedProduct<LockableVideoGiftProduct>>()

    protected var isCycledScrollEnabledObservable: Observable<Boolean>

    private val availableGifts: Observable<List<PurchasableMenuData<LockableVideoGiftProduct>>>
    private val isLoading: Observable<Boolean>
    private val isInMaintenance: Observable<Boolean>
    private val isNoConnection: Observable<Boolean>

    @get:VisibleForTesting
    val allGifts: Observable<List<VideoGiftProduct>>

    /**
     * Observers get only this LiveData through getSelectedProduct; it gets product events only
     * after the first non-null currency amount.
     */
    private val filteredSelectedProduct: MediatorLiveData<LockableVideoGiftProduct> = MediatorLiveData()

    /**
     * VIEWER only when the progress view is enabled and this giftSource is not among the excluded
     * modes; otherwise NONE.
     */
    val showLevelProgress: Observable<LevelsGiftsViewModel.LevelProgressType> = configRepository.levelsConfig
        .map {
            if (it.shouldShowLevelProgressView && !it.levelProgressInGiftMenuExcludedModes.contains(giftSource)) {
                LevelsGiftsViewModel.LevelProgressType.VIEWER
            } else {
                LevelsGiftsViewModel.LevelProgressType.NONE
            }
        }
        .subscribeOn(Schedulers.io())

    /**
     * Each subscription-locked tap switches to the recipient stream. It emits the current
     * recipient if one is set, or else the first one set after the tap, and then no more.
     */
    val navigateToSubscribePurchase: Observable<String> = subscriptionLockedProductSubject
        .switchMap {
            recipientUserIdSubject
                .filter { it.isDefined }
                .map { it.get() }
                .take(1)
        }

    /**
     * Flags read by the filter predicates at recompute time, not subscribed to, so a change shows
     * only on the next emission of the combined list.
     */
    private var hideOnboardingGift = false
    private var showOnlyPremiumGifts = false
    /**
     * Set from the gifts config once the sort helper emits an order other than NONE; otherwise it
     * stays false.
     */
    private var showUnlockedGiftsFirst = false

    /**
     * replay(1) with refCount shares one upstream subscription and hands the latest config to
     * later subscribers while at least one subscriber remains.
     */
    private val giftsConfig = configRepository.giftsConfig
        .replay(1)
        .refCount()

    private val liveConfig = configRepository.liveConfig
        .replay(1)
        .refCount()

    private val subscriptionsConfig = liveConfig.map { it.streamerSubscriptionConfig }
        .replay(1)
        .refCount()

    /**
     * Pairs each VIP-locked tap with the latest live config; taps made before liveConfig has
     * emitted are dropped, because withLatestFrom has nothing to pair them with.
     */
    private val learnMoreData: Observable<LearnMoreData> = vipTierLockedProductSubject
        .withLatestFrom(liveConfig) { lockedProduct, liveConfig ->
            LearnMoreData(
                SnsBadgeTier.findByLevel(lockedProduct.vipTier),
                liveConfig.topGifterConfig.learnMoreUrl,
                liveConfig.announcementsConfig.modalDisplayEnabled
            )
        }

    init {
        // A config error turns into false, so cycled scroll is off instead of the stream failing.
        isCycledScrollEnabledObservable = giftsConfig
            .map { it.cycledScrollEnabled }
            .onErrorReturnItem(false)
            .subscribeOn(Schedulers.io())

        // Inventory errors fall back to the empty inventory, so the combined gift list can still
        // emit.
        val userInventory = inventoryRepository.getUserInventory()
            .onErrorReturnItem(EmptyUserInventory.INSTANCE)
            .subscribeOn(Schedulers.io())
            .replay(1)
            .refCount()

        // The highest tier among the user's VIP tiers, or TIER_NONE when the inventory lists none.
        val userVipTier = userInventory.map { inventory -> inventory.vipTiers.maxByOrNull { it.tier } ?: SnsBadgeTier.TIER_NONE }

        // Product filtering is wired up only after currency first becomes non-null, so the balance
        // checks in it start from a known balance.
        waitForInitialCurrency(Runnable { this.initializeProductFiltering() })

        // Only a non-NONE sort order subscribes to giftsConfig; each new order restarts that
        // subscription through switchMap.
        val savedCustomGiftsFlowable = giftsSortHelper.sortOrder
                .filter { it != TmgGiftsSortOrder.NONE }
                .switchMap { giftsConfig }

        // Config errors leave showUnlockedGiftsFirst false; the subscription lives in disposables.
        disposables += savedCustomGiftsFlowable.map { it.showUnlockedGiftsFirst }.onErrorReturnItem(false).subscribeOn(Schedulers.io()).subscribe {
            showUnlockedGiftsFirst = it
        }

        val giftStreakingConfig = liveConfig
            .map { it.giftStreakingConfig }
            .distinctUntilChanged()

        // Each result carries either the gift list or an error, and is shared by allGifts,
        // isLoading, isInMaintenance and isNoConnection.
        val fetchedGifts = giftsRepository.getGifts(giftSource)
            .subscribeOn(Schedulers.io())
            .toResult()
            .replay(1)
            .refCount()

        val unlockablesConfig = configRepository.unlockablesConfig
            .subscribeOn(Schedulers.io())
            .replay(1)
            .refCount()

        // Inventory and VIP tier flow only after unlockablesConfig emits; each config emission
        // resubscribes to the shared inventory stream.
        val intermediateUserInventory = unlockablesConfig.switchMap { userInventory }

        val intermediateVipTier = unlockablesConfig.switchMap {
            userVipTier
        }.onErrorReturn {
            SnsBadgeTier.TIER_NONE
        }

        // Shared so that the subscriptions stream and maybeCanSubscribe reuse one evaluation.
        val subscriptionsEnabled = isSubscriptionsActive.switchIfTrue { subscriptionsConfig.map { it.enabled } }
            .replay(1)
            .refCount()

        val subscriptions = subscriptionsEnabled
            .switchIfTrueOrElseEmptyOption { subscriptionsRepository.subscriptions().map { it.toOption() } }
            .distinctUntilChanged()

        val currentUserId = profileRepository.currentUserId().distinctUntilChanged()

        // A defined recipient is checked with the repository; an empty recipient gives false, and
        // each new recipient cancels the previous check.
        val maybeCanSubscribe = subscriptionsEnabled
            .switchIfTrueOrElseEmptyOption { recipientUserIdSubject }
            .switchMap { recipient -> if (recipient.isDefined()) subscriptionsRepository.canSubscribe(recipient.get()) else Observable.just(false) }
            .distinctUntilChanged()

        // A null success value becomes an empty list.
        allGifts = fetchedGifts
            .success()
            .map { it ?: emptyList() }

        // updateGiftMenu re-emits the latest gift list, so combineLatest recomputes every tab with
        // the current flags without refetching.
        val allGiftsInternal = Observable.merge(allGifts, updateGiftMenu.withLatestFrom(allGifts) { _, gifts ->
            gifts
        })

        // The vault is locked when the config names an unlock key that the user's inventory lacks;
        // with no key configured it is unlocked. For example, a key the user does not hold gives
        // isVaultLocked true.
        val vaultAvailable = vaultGiftConfig.switchMap { vaultGiftConfig ->
            userInventory.map { inventory ->
                VaultAvailability(vaultGiftConfig.inventoryKeyToUnlockVault?.let { !inventory.hasAny(setOf(it)) } ?: false, vaultGiftConfig.keyValueToUnlockVault)
            }
        }

        // combineLatest waits until all nine sources have emitted once; after that, any change
        // rebuilds every tab synchronously inside this function.
        availableGifts = Observable.combineLatest(
            tabCategories,
            allGiftsInternal,
            intermediateVipTier,
            intermediateUserInventory,
            subscriptions,
            maybeCanSubscribe,
            recipientUserIdSubject,
            currentUserId,
            vaultAvailable
        ) { tabs: List<TabCategories>, gifts: List<VideoGiftProduct>, vipTier: SnsBadgeTier, userInventory: UserInventory, subscriptionsList: Option<List<SubscriptionUserInfo>>, canSubscribe: Boolean, recipient: Option<String>, currentUserId: String, vault: VaultAvailability ->
            tabs.map { data ->
                val mappedGifts = mapAvailableGifts(gifts, data.categories, vipTier, userInventory, data.tab, subscriptionsList, canSubscribe, recipient.orNull(), currentUserId)
                // A locked vault shows EmptySpecific with the unlock key value, whatever the vault
                // tab's gifts are; other tabs are Empty or Content by list size.
                val catalogState = when (data.tab) {
                    PurchasableMenuTab.VAULT -> if (vault.isVaultLocked) ProductCatalogState.EmptySpecific(vault.keyValueToUnlock) else getProductCatalogState(mappedGifts)
                    else -> getProductCatalogState(mappedGifts)
                }
                // Each rebuilt tab keeps the inner scroll index saved for it.
                PurchasableMenuData(data.tab, catalogState, mappedGifts, getSavedInnerIndexForTab(data.tab))
            }
        }.replay(1)
            .refCount()

        // Update events for other gift sources are ignored.
        val startWithTrue = giftsRepository.updatingGifts()
            .filter { it == giftSource }
            .map { true }

        val stopWithFalse = fetchedGifts.map { false }

        // Loading begins true until the first fetch result. Each later update event for this
        // source sets it true, and each new result sets it false.
        isLoading = Observable.merge(
            startWithTrue,
            stopWithFalse
        ).startWith(true)

        // Both flags come from the same fetch result, so at most one is true for a given result.
        isInMaintenance = fetchedGifts.map { it.error is TemporarilyUnavailableException }
        isNoConnection = fetchedGifts.map { it.error is ConnectionFailedException }

        // Each batching request is paired with the latest streaking config, and invalid pairs are
        // dropped. switchMap cancels any resolution still running when a new request, including a
        // stop, arrives. Defined results go to handleProductSelected on the main thread.
        disposables += giftBatchingSubject
            .withLatestFrom(giftStreakingConfig) { product, config ->
                StreakingGiftData(product, config)
            }
            .filter { it.isValid }
            .switchMap { it.resolve() }
            .filter { it.isDefined }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { handleProductSelected(it.get()) }

        disposables += videoGiftBatchingSubject
            .switchIfDefinedOrElseEmptyOption {
                // Wraps the video product as a selection and turns the resolved value into an
                // Option, so an empty result reaches the stop branch below.
                resolveVideoGiftProduct(
                    AbsPurchasableMenuViewModel.SelectedProduct(it)
                ).map { it.toOption() }
            }
            .subscribe {
                // The resolved selection is assumed to hold a product; a null product would throw
                // here.
                it.orNull()?.let { product ->
                    startGiftBatching(product.product!!)
                } ?: kotlin.run {
                    stopGiftBatching()
                }
            }
    }

    override val purchasableMenuData: Observable<List<PurchasableMenuData<LockableVideoGiftProduct>>>
        get() = availableGifts

    override fun getCategoriesForTabs(menuTab: PurchasableMenuTab): Observable<List<String>> =
        giftsConfig.map { it.categoriesFor(menuTab.tabId) }

    fun setHideOnboardingGift(hide: Boolean) {
        hideOnboardingGift = hide
        // Triggers a recompute so the onboarding filter is applied at once.
        updateGiftMenu.emit()
    }

    fun setShowOnlyPremiumGifts(show: Boolean) {
        // Not followed by a recompute, so it takes effect on the next emission of the combined
        // list.
        showOnlyPremiumGifts = show
    }

    fun setRecipientUserId(@TmgUserId userId: String?) {
        recipientUserIdSubject.onNext(userId.toOption())
    }

    fun favoriteGiftsEnabled(): Observable<Boolean> {
        val isFavoriteGiftsEnabled = giftsConfig.map { it.favoritesConfig.enabled(giftSource) }
        // startWith(false) lets the result emit before the first fetch; the result is true only
        // while favorites are enabled and the menu is not in maintenance.
        val notInMaintenance = isInMaintenance.startWith(false).map { !it }
        return latestAllTrue(isFavoriteGiftsEnabled, notInMaintenance)
            .distinctUntilChanged()
    }

    fun onMysteryWheelGiftSelected() {
        showProductSelectedInfoDialog.value?.product?.let { product ->
            val currentBalance = currencyAmount.value
            // An unknown balance counts as enough. For example, a balance of 50 and a price of 100
            // opens recharge instead of emitting.
            if (currentBalance != null && currentBalance < product.purchaseValue.amount) {
                openRecharge()
            } else {
                mysteryWheelGiftSelected.onNext(product)
            }
        }
    }

    fun mysteryWheelGiftSelected(): Observable<VideoGiftProduct> {
        return mysteryWheelGiftSelected
    }

    fun showLearnMore(): LiveData<LearnMoreData> {
        return LiveDataUtils.toLiveDataStream(learnMoreData)
    }

    override fun getSelectedProduct(): LiveData<LockableVideoGiftProduct> {
        return filteredSelectedProduct
    }

    fun showProductSelectedInfoDialog(): LiveData<AbsPurchasableMenuViewModel.SelectedProduct<LockableVideoGiftProduct>> {
        return showProductSelectedInfoDialog
    }

    override fun isCycledScrollEnabled(): Observable<Boolean> {
        // Emits nothing until the tabs adapter has been created; after that, it follows the config
        // flag.
        return tabsAdapterCreated.switchMap { isCycledScrollEnabledObservable }
    }

    override fun isLoading(): Observable<Boolean> {
        return isLoading
    }

    override fun isInMaintenance(): Observable<Boolean> {
        return isInMaintenance
    }

    override fun isNoConnection(): Observable<Boolean> {
        return isNoConnection
    }

    private fun getProductCatalogState(list: List<LockableVideoGiftProduct>): ProductCatalogState {
        return if (list.isEmpty()) ProductCatalogState.EmptyGeneric else ProductCatalogState.Content
    }

    private fun initializeProductFiltering() {
        // The empty handler keeps currencyAmount observed while this mediator is active, so the
        // balance read below stays current.
        filteredSelectedProduct.addSource(currencyAmount) { }
        filteredSelectedProduct.addSource(getSelectedProductEvents()) {
            val product: LockableVideoGiftProduct? = it.product
            // A null product clears the selection.
            if (product == null) {
                filteredSelectedProduct.value = null
                return@addSource
            }
            val currentBalance = currencyAmount.value
            if (it.isRegularClick) {
                if (product.isUnlocked) {
                    if (product.showDialogOnGiftSelection) {
                        showProductSelectedInfoDialog.value = AbsPurchasableMenuViewModel.SelectedProduct(product, it.isLongCLick)
                    } else if (product.isOnboardingGift || currentBalance == null || currentBalance >= product.purchaseValue.amount) {
                        filteredSelectedProduct.value = product
                    } else {
                        openRecharge()
                    }
                } else {
                    handleLockedGift(product)
                }
            } else if (it.isLongCLick && product.showDialogOnGiftSelection) {
                if (product.isUnlocked) {
                    showProductSelectedInfoDialog.value = AbsPurchasableMenuViewModel.SelectedProduct(product, it.isLongCLick)
                } else {
                    handleLockedGift(product)
                }
            }
        }
    }

    /**
     * The two checks are independent, so a product with a VIP tier that is also
     * subscription-locked emits on both subjects.
     */
    private fun handleLockedGift(product: LockableVideoGiftProduct) {
        product.run {
            if (vipTier > SnsBadgeTier.TIER_NONE.tier) {
                vipTierLockedProductSubject.onNext(this)
            }
            (product.lockedState as? UnlockableProductState.Locked)
                ?.reason
                ?.let { reason ->
                    if (reason == ProductLockReason.SUBSCRIPTION) {
                        subscriptionLockedProductSubject.onNext(product)
                    }
                }
        }
    }

    fun startGiftBatching(product: LockableVideoGiftProduct) {
        giftBatchingSubject.onNext(product.toOption())
    }

    fun stopGiftBatching() {
        // The empty value makes the switchMap in init cancel any resolution still running.
        giftBatchingSubject.onNext(Option.empty())
    }

    fun startVideoGiftBatching(product: VideoGiftProduct) {
        videoGiftBatchingSubject.onNext(product.toOption())
    }

    fun stopVideoGiftBatching() {
        videoGiftBatchingSubject.onNext(Option.empty())
    }

    /**
     * Runs synchronously on the calling thread through fromIterable and blockingGet. It applies
     * the state, premium, onboarding, category and expiration filters, then computes each gift's
     * lock state. sortedBy on !isUnlocked is stable, so unlocked gifts move first and keep their
     * relative order.
     */
    private fun mapAvailableGifts(
        productList: List<VideoGiftProduct>,
        listOfCategories: List<String>,
        vipTier: SnsBadgeTier,
        userInventory: UserInventory,
        tab: PurchasableMenuTab,
        maybeSubscriptionsList: Option<List<SubscriptionUserInfo>>,
        canSubscribe: Boolean,
        recipientUserId: String?,
        currentUserId: String
    ): List<LockableVideoGiftProduct> {
        return Observable.fromIterable(productList)
            .filter(filterMatchingState(vipTier, userInventory, tab, maybeSubscriptionsList, canSubscribe, recipientUserId, currentUserId))
            .filter(filterPremiumGifts(showOnlyPremiumGifts))
            .filter(filterOnboardingGift())
            .filter(filterMatchingCategories(listOfCategories))
            .filter(filterExpiration())
            .map { product -> computeState(product, vipTier, userInventory, maybeSubscriptionsList, canSubscribe, recipientUserId, currentUserId).let { state -> LockableVideoGiftProduct(product, state) } }
            .toList()
            .blockingGet()
            .let {
                if (showUnlockedGiftsFirst) {
                    it.sortedBy { !it.isUnlocked }
                } else it
            }
    }

    /**
     * No requirement gives Unlocked. For example, a gift needing tier 3 for a user at tier 2, with
     * no inventory lock, is Locked with reason VIP_TIER if visible and Hidden if not. A
     * subscription requirement with canSubscribe false is Hidden even when visible.
     */
    private fun computeState(
        item: VideoGiftProduct,
        vipTier: SnsBadgeTier,
        userInventory: UserInventory,
        maybeSubscriptionsList: Option<List<SubscriptionUserInfo>>,
        canSubscribe: Boolean,
        recipientUserId: String?,
        currentUserId: String
    ): UnlockableProductState {
        var unlockstate: UnlockableProductState = UnlockableProductState.Unlocked
        // Inventory-style requirements checked against inventory, subscriptions, recipient and
        // current user.
        val hasInventoryRequirement = item.requirements.self.isLocked(userInventory, maybeSubscriptionsList.orNull(), recipientUserId, currentUserId)
        val hasSubscriptionReq = item.requirements.self.hasSubscriptionRequirement()
        // A gift at TIER_NONE never has a VIP lock.
        val hasVipRequirement = item.vipTier != SnsBadgeTier.TIER_NONE.tier && vipTier.tier < item.vipTier
        if (hasInventoryRequirement || hasVipRequirement) {
            val reason: ProductLockReason
            if (hasInventoryRequirement && hasSubscriptionReq) {
                reason = ProductLockReason.SUBSCRIPTION
            } else if (hasInventoryRequirement && !hasSubscriptionReq) {
                reason = ProductLockReason.INVENTORY
            } else if (hasVipRequirement) {
                reason = ProductLockReason.VIP_TIER
            } else {
                reason = ProductLockReason.NOT_AVAILABLE
            }
            unlockstate = if (hasSubscriptionReq && !canSubscribe) {
                UnlockableProductState.Hidden
            } else if (item.isVisible) {
                UnlockableProductState.Locked(reason)
            } else {
                UnlockableProductState.Hidden
            }
        }
        return unlockstate
    }

    private fun filterOnboardingGift(): Predicate<VideoGiftProduct> {
        // Onboarding gifts are dropped only while hideOnboardingGift is set.
        return Predicate { item -> !item.isOnboardingGift || !hideOnboardingGift }
    }

    private fun filterPremiumGifts(showingOnlyPremium: Boolean): Predicate<VideoGiftProduct> {
        return Predicate { item -> !showingOnlyPremium || item.isPremium }
    }

    private fun filterExpiration(): Predicate<VideoGiftProduct> {
        // Keeps a gift only while its expiration time is strictly after the clock's current time;
        // no expiration means it always passes.
        return Predicate { item -> item.expirationTime == null || (item.expirationTime!! - clock.currentTime() > 0) }
    }

    private fun filterMatchingCategories(categoriesToShow: List<String>): Predicate<VideoGiftProduct> {
        // An empty category list disables the filter; otherwise a gift with null tags is dropped,
        // and a gift with tags needs at least one of them listed.
        return Predicate { item ->
            val categoryTags = item.categoryTags
            when {
                categoriesToShow.isEmpty() -> true

                categoryTags == null -> false

                else -> categoriesToShow.any { it in categoryTags }
            }
        }
    }

    /**
     * For items that pass, computeState runs here and again in the mapping step of
     * mapAvailableGifts.
     */
    private fun filterMatchingState(
        vipTier: SnsBadgeTier,
        userInventory: UserInventory,
        tab: PurchasableMenuTab,
        maybeSubscriptionsList: Option<List<SubscriptionUserInfo>>,
        canSubscribe: Boolean,
        recipientUserId: String?,
        currentUserId: String
    ): Predicate<VideoGiftProduct> {
        // Regular gifts outside the exclusive and vault tabs always pass; the rest pass unless hidden
        return Predicate { item ->
            (tab != PurchasableMenuTab.EXCLUSIVE && tab != PurchasableMenuTab.VAULT && !item.isOnboardingGift) ||
                computeState(item, vipTier, userInventory, maybeSubscriptionsList, canSubscribe, recipientUserId, currentUserId) != UnlockableProductState.Hidden
        }
    }

    abstract val giftSource: GiftSource

    private fun waitForInitialCurrency(onCurrencyAvailable: Runnable) {
        // Removes itself at the first non-null amount, so the callback runs only once.
        filteredSelectedProduct.addSource(currencyAmount) {
            if (it != null) {
                filteredSelectedProduct.removeSource(currencyAmount)
                onCurrencyAvailable.run()
            }
        }
    }

    /**
     * keyValueToUnlock is passed into EmptySpecific for the locked vault tab.
     */
    internal data class VaultAvailability(val isVaultLocked: Boolean, val keyValueToUnlock: String?)
}
