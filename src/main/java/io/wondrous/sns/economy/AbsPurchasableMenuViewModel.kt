/*
 * Drives a purchasable-products menu by turning remote configuration, the economy's wallets and UI
 * callbacks into Rx streams and LiveData that a screen observes. The chain runs from the tab order
 * to the parsed tabs, then to per-tab categories and the default or chosen tab. From the selected
 * tab it derives the currency code, then that currency's wallet, then the formatted balance.
 * Clicks enter through PublishSubjects and are resolved against the latest currency code or button
 * action, so they are dropped until those streams have emitted. Subclasses supply the product data
 * and can override tab ordering, categories and the default tab.
 */
package io.wondrous.sns.economy

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.meetme.utils.rxjava.emit
import com.meetme.utils.rxjava.latestAllTrue
import com.meetme.utils.rxjava.onErrorComplete
import com.selvetor.sns.features.SnsFeature
import com.selvetor.sns.features.SnsFeatures
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import io.wondrous.sns.SnsEconomyManager
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.config.EmptyBalanceCustomization
import io.wondrous.sns.data.config.VaultGiftConfig
import io.wondrous.sns.data.economy.CurrencyBalance
import io.wondrous.sns.data.model.Product
import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.economy.data.PurchasableMenuData
import io.wondrous.sns.economy.data.TabCategories
import io.wondrous.sns.profile.roadblock.ProfileRoadblockTriggerViewModel
import io.wondrous.sns.rewards.RewardsViewModel
import io.wondrous.sns.util.SingleEventLiveData
import javax.inject.Inject
import kotlin.jvm.JvmField

/**
 * Construction fails unless the economy is enabled. Most of the outputs below are cold or
 * refCounted chains, so nothing runs until a view subscribes.
 */
abstract class AbsPurchasableMenuViewModel<T: Product>(
    private val economyManager: SnsEconomyManager,
    private val economy: SnsEconomy,
    private val configRepository: ConfigRepository,
    private val snsFeatures: SnsFeatures
) : RxViewModel() {

    /**
     * A product picked in the menu, together with whether it came from a long press.
     */
    data class SelectedProduct<P : Product>(
        val product: P,
        val isLongCLick: Boolean = false
    ) {
        /**
         * Computed once at construction as the inverse of isLongCLick.
         */
        val isRegularClick = !isLongCLick
    }

    @Inject
    lateinit var rewardsViewModel: RewardsViewModel

    @Inject
    lateinit var roadblockViewModel: ProfileRoadblockTriggerViewModel

    /**
     * These BehaviorSubjects replay their latest value to late subscribers. They start empty, so
     * streams combining them stay silent until setArguments or updateRewards has run.
     */
    private val isCurrencyMenuEnabledSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    private val isRewardsAvailableSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    protected val isRechargeAvailableSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    private val currencyClickSubject = PublishSubject.create<Unit>()
    private val openRechargeSubject = PublishSubject.create<Unit>()
    private val rechargeButtonClickSubject = PublishSubject.create<Unit>()
    private val rewardButtonClickSubject = PublishSubject.create<Unit>()
    private val videoGiftProductSelected = PublishSubject.create<SelectedProduct<VideoGiftProduct>>()
    /**
     * The action subjects start at the default action, so a button click resolves to RECHARGE or
     * REWARD even if the action was never changed.
     */
    private val rechargeButtonActionSubject = BehaviorSubject.createDefault(SnsCurrencyButtonAction.RECHARGE)
    private val rewardButtonActionSubject = BehaviorSubject.createDefault(SnsCurrencyButtonAction.REWARD)

    @JvmField
    val isRechargeMenuCustomizationEnabled: Observable<Boolean> =
        configRepository.economyConfig.map { it.rechargeCustomization.rechargeMenuItems.enabled }

    /**
     * The feature flag is read once at construction; later changes to it are not seen by this
     * stream.
     */
    protected val isSubscriptionsActive: Observable<Boolean> =
        Observable.just(snsFeatures.isActive(SnsFeature.STREAMER_SUBSCRIPTIONS))

    private val isOpenFromChatLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private var isBroadcaster: Boolean = false
    private var isTabbedRechargeFragmentEnabled: Boolean = false
    private var isEconomyIapEnabled: Boolean = false
    /**
     * Holds product selections as events; getSelectedProduct derives its LiveData from it.
     */
    private val selectedProduct = SingleEventLiveData<SelectedProduct<T>>()

    /**
     * If the config stream fails, the stream falls back to false instead of erroring, so IAP is
     * treated as disabled.
     */
    private val isEconomyIapEnabledObservable: Observable<Boolean> = configRepository.economyConfig
        .map { it.isIapEnabled }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .onErrorReturnItem(false)

    private val isEconomyIapEnabledLiveData: LiveData<Boolean> =
        LiveDataUtils.toLiveDataStream(isEconomyIapEnabledObservable)

    private val onRechargeMenuOpened: PublishSubject<RechargeMenuSource> = PublishSubject.create<RechargeMenuSource>()
    @JvmField
    protected val selectedTabSubject: Subject<PurchasableMenuTab> = PublishSubject.create()
    @JvmField
    protected val tabsAdapterCreated: Subject<Unit> = PublishSubject.create()
    private val rewardButtonEnabledSubject: BehaviorSubject<Boolean> = BehaviorSubject.create<Boolean>()
    private val rewardAvailableFromProvidersSubject: PublishSubject<Boolean> = PublishSubject.create<Boolean>()
    private val rewardForCurrencyUpdatedSubject = PublishSubject.create<String>()
    /**
     * Per-currency enable flags. A code with no entry counts as disabled in the visibility streams
     * below.
     */
    private val rewardButtonEnabledForCurrency: MutableMap<String, Boolean> = mutableMapOf()
    private val rechargeForCurrencyUpdatedSubject = PublishSubject.create<String>()
    private val rechargeButtonEnabledForCurrency: MutableMap<String, Boolean> = mutableMapOf()
    /**
     * Remembers the scroll position inside each tab so it can be restored when the user returns to
     * that tab.
     */
    private val savedTabInnerPosition: MutableMap<PurchasableMenuTab, Int> = mutableMapOf()

    init {
        // Throwing here aborts ViewModel creation, so no subscriptions below are made for a
        // disabled economy.
        if (economyManager == SnsEconomyManager.DISABLED) {
            throw UnsupportedOperationException("Economy and gifts must be enabled")
        }

        // map is used only for its side effect of forcing a balance refresh whenever config asks
        // for it. onErrorComplete ends the chain quietly if config fails.
        disposables += configRepository.economyConfig
            .map { config ->
                if (config.invalidateBalanceOnDisplay) {
                    economy.forceUpdate()
                }
            }
            .onErrorComplete()
            .subscribe()

        // Caches the flag for the synchronous getter. It reads false until the first config value
        // is delivered on the main thread.
        disposables += configRepository.liveConfig
            .map { it.tabbedRechargeMenuScreenEnabled }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturnItem(false)
            .subscribe {
                isTabbedRechargeFragmentEnabled = it
            }

        // Mirrors the IAP flag into a plain field for the deprecated synchronous getter. The field
        // is false until the observable delivers.
        disposables += isEconomyIapEnabledObservable
            .subscribe {
                isEconomyIapEnabled = it
            }

        // switchMap cancels a still-pending resolution when a newer video selection arrives, so
        // only the latest pick is delivered.
        disposables += videoGiftProductSelected
            .switchMap { resolveVideoGiftProduct(it) }
            .subscribe {
                // Long presses go straight to the SelectedProduct overload. Regular clicks go
                // through the product overload, which wraps them again with isLongCLick = false,
                // so overrides of either overload are honoured.
                if (it.isLongCLick) {
                    handleProductSelected(it)
                } else {
                    handleProductSelected(it.product)
                }
            }
    }

    protected open fun getTabsOrder(): Observable<List<String>> =
        Observable.just(emptyList())

    protected open fun getCategoriesForTabs(menuTab: PurchasableMenuTab): Observable<List<String>> =
        Observable.just(emptyList())

    /**
     * defer postpones the call to the overridable getTabsOrder until subscription. Calling it
     * during base-class construction would run subclass code before the subclass's own fields are
     * initialized.
     */
    private val tabsOrderObservable = Observable.defer { getTabsOrder() }
        .replay(1)
        .refCount()

    protected val vaultGiftConfig: Observable<VaultGiftConfig> = configRepository.giftsConfig
        .map { it.vaultGiftConfig }
        .replay(1)
        .refCount()

    /**
     * Each id is matched to a PurchasableMenuTab name ignoring case, and ids that match no name
     * are dropped. For example, an order of one unrecognised id yields an empty tab list.
     */
    private val tabsObservable: Observable<List<PurchasableMenuTab>> = tabsOrderObservable
        .map { tabsOrder ->
            tabsOrder
                .map { id ->
                    PurchasableMenuTab.values().firstOrNull { it.name.equals(id, ignoreCase = true) }
                        ?: PurchasableMenuTab.UNKNOWN
                }
                .filter { it != PurchasableMenuTab.UNKNOWN }
        }
        .replay(1)
        .refCount()

    /**
     * concatMap keeps the categories in tab order. toList emits only after every
     * getCategoriesForTabs stream completes, so an override that never completes leaves this
     * stream silent.
     */
    val tabCategories: Observable<List<TabCategories>> = tabsObservable
        .switchMapSingle { tabs ->
            Observable.fromIterable(tabs)
                .concatMap { tab ->
                    getCategoriesForTabs(tab).map { categories -> TabCategories(tab, categories) }
                }.toList()
        }
        .replay(1)
        .refCount()

    /**
     * The tab strip is shown only when there are at least two recognised tabs.
     */
    val tabsVisible: Observable<Boolean> = tabsObservable
        .map { it.size > 1 }

    /**
     * Starts with the default tab and then follows explicit setSelectedTab calls. replay(1) gives
     * late observers the current tab.
     */
    private val selectedTabObservable: Observable<PurchasableMenuTab> =
        Observable
            .defer { getDefaultTab() }
            .mergeWith(selectedTabSubject)
            .replay(1)
            .refCount()

    val selectedTab =
        LiveDataUtils.toLiveDataStream(selectedTabObservable)

    /**
     * Uses the tab's enum name as a currency code when a wallet is registered under that name,
     * otherwise the economy's default currency. distinctUntilChanged stops two tabs that map to
     * the default currency from rebuilding the wallet and balance streams downstream.
     */
    val currencyCodeForTab: Observable<String> = selectedTabObservable
        // currency code for a tab
        .map { tab -> tab.name }
        .switchMap { tabId ->
            configRepository.economyConfig
                .map { it.defaultCurrencyCode }
                .switchMap { economyCurrencyCode ->
                    Observable.just(if (economy.getWallet(tabId) != null) tabId else economyCurrencyCode)
                }
        }
        .distinctUntilChanged()
        .replay(1)
        .refCount()

    /**
     * Throwing here terminates the shared stream with an error for every subscriber, which
     * includes balanceInfo and currencyAmount.
     */
    private val walletForTab: Observable<SnsWallet> = currencyCodeForTab
        // wallet for a tab
        .map { currencyCode ->
            economy.getWallet(currencyCode)
                ?: throw IllegalArgumentException("Wallet with the currency code = $currencyCode is not registered")
        }
        .replay(1)
        .refCount()

    /**
     * switchMap drops the previous wallet's balance when the currency changes. The empty-balance
     * flag is set when customization is enabled and the balance is at or below the trigger value.
     * For example, with a trigger of 10, a balance of 10 sets it and 11 does not.
     */
    val balanceInfo: Observable<BalanceInfo> = walletForTab
        .switchMap { wallet ->
            Observable.combineLatest(
                wallet.balance,
                configRepository.economyConfig.map { it.rechargeCustomization.emptyBalanceCustomization },
                { balance: CurrencyBalance, emptyBalanceCustomization: EmptyBalanceCustomization ->
                    BalanceInfo(
                        wallet.currency.iconResourceId,
                        economyManager.formatCurrencyAmount(balance.balance),
                        emptyBalanceCustomization.enabled && balance.balance <= emptyBalanceCustomization.triggerValue,
                        emptyBalanceCustomization.colors
                    )
                }
            )
        }

    /**
     * Raw balance of the current tab's wallet, without the formatting used in balanceInfo.
     */
    @JvmField
    protected val currencyAmount: LiveData<Long> =
        LiveDataUtils.toLiveDataStream(
            walletForTab.switchMap {
                it.balance
            }
                .map { it.balance }
        )

    /**
     * withLatestFrom discards clicks made before currencyCodeForTab has produced a code.
     */
    val showCurrencyInfo: Observable<String> = currencyClickSubject.withLatestFrom(
        currencyCodeForTab,
        BiFunction { _: Unit, code: String ->
            code
        }
    )

    val openRechargeEvent: Observable<String> =
        openRechargeSubject.withLatestFrom(
            currencyCodeForTab,
            { _: Unit, currencyCode: String ->
                currencyCode
            }
        )

    /**
     * Each currency change re-emits the default action, so an action set through
     * onRechargeButtonActionChanged lasts only until the currency code next changes. The same
     * holds for the reward button below.
     */
    private val rechargeButtonActionObservable: Observable<SnsCurrencyButtonAction> = currencyCodeForTab
        .map { SnsCurrencyButtonAction.RECHARGE }
        .mergeWith(rechargeButtonActionSubject)

    private val rewardButtonActionObservable: Observable<SnsCurrencyButtonAction> = currencyCodeForTab
        .map { SnsCurrencyButtonAction.REWARD }
        .mergeWith(rewardButtonActionSubject)

    /**
     * Clicks from both buttons are merged and resolved to their current action, then shared by the
     * three filtered streams below. Because the reward button's action can also be changed, either
     * button can open any of the three destinations.
     */
    private val actionButtonEvent: Observable<SnsCurrencyButtonAction> = Observable.merge(
        rechargeButtonClickSubject.withLatestFrom(
            rechargeButtonActionObservable,
            { _: Unit, action: SnsCurrencyButtonAction -> action }),
        rewardButtonClickSubject.withLatestFrom(
            rewardButtonActionObservable,
            { _: Unit, action: SnsCurrencyButtonAction -> action }
        )
    )
        .replay(1)
        .refCount()

    val openRechargeMenu: Observable<Unit> = actionButtonEvent
        .filter { it == SnsCurrencyButtonAction.RECHARGE }
        .map { }

    val openRewardMenu: Observable<Unit> = actionButtonEvent
        .filter { it == SnsCurrencyButtonAction.REWARD }
        .map { }

    val openChallenges: Observable<Unit> = actionButtonEvent
        .filter { it == SnsCurrencyButtonAction.CHALLENGES }
        .map { }

    /**
     * Requires both inputs. The provider flag comes from a PublishSubject, so nothing is emitted
     * until onRewardsAvailableFromProviders is called while this stream is subscribed.
     */
    private val isRewardsAvailable: Observable<Boolean> = Observable.combineLatest(
        isRewardsAvailableSubject,
        rewardAvailableFromProvidersSubject,
        { rewardsAvailable: Boolean, rewardsFromProvidersAvailable: Boolean ->
            rewardsAvailable && rewardsFromProvidersAvailable
        }
    )
        .distinctUntilChanged()

    /**
     * Re-evaluated whenever any currency's flag is reported, looking up the map entry for the code
     * reported most recently. A missing entry yields false.
     */
    val isRewardButtonVisible: Observable<Boolean> = Observable.combineLatest(
        isRewardsAvailable,
        rewardButtonEnabledSubject,
        rewardForCurrencyUpdatedSubject,
        Function3 { rewardsAvailable: Boolean, enabled: Boolean, currencyCodeToUpdate: String ->
            rewardsAvailable && enabled && (rewardButtonEnabledForCurrency[currencyCodeToUpdate] ?: false)
        }
    )
        .distinctUntilChanged()

    /**
     * Like the reward visibility stream, this uses the most recently reported currency code and
     * treats a missing entry as false.
     */
    val isRechargeButtonVisible: Observable<Boolean> = Observable.combineLatest(
        isRechargeAvailableSubject,
        rechargeForCurrencyUpdatedSubject,
        { rechargeAvailable: Boolean, currencyCodeToUpdate: String ->
            rechargeAvailable &&
                (rechargeButtonEnabledForCurrency[currencyCodeToUpdate] ?: false)
        }
    )
        .distinctUntilChanged()

    /**
     * Broadcasters get neither recharge nor rewards. Calling this seeds the BehaviorSubjects,
     * which several visibility streams need before they can emit.
     */
    fun setArguments(isBroadcaster: Boolean, enableCurrencyMenu: Boolean, isOpenFromChat: Boolean) {
        this.isBroadcaster = isBroadcaster
        if (this.isBroadcaster) {
            isRechargeAvailableSubject.onNext(false)
            isRewardsAvailableSubject.onNext(false)
        } else {
            isRechargeAvailableSubject.onNext(true)
            isRewardsAvailableSubject.onNext(true)
        }
        isOpenFromChatLiveData.value = isOpenFromChat
        isCurrencyMenuEnabledSubject.onNext(enableCurrencyMenu)
    }

    abstract val purchasableMenuData: Observable<List<PurchasableMenuData<T>>>

    abstract fun isCycledScrollEnabled(): Observable<Boolean>

    abstract fun isInMaintenance(): Observable<Boolean>

    abstract fun isNoConnection(): Observable<Boolean>

    abstract fun isLoading(): Observable<Boolean>

    @get:JvmName("isOpenFromChat")
    val isOpenFromChat: LiveData<Boolean>
        get() = isOpenFromChatLiveData

    val isCurrencyMenuEnabled: Observable<Boolean>
        get() = isCurrencyMenuEnabledSubject

    val isEarnCurrencyVisible: Observable<Boolean>
        get() = isRewardsAvailableSubject

    val isRechargeAvailable: Observable<Boolean>
        get() = isRechargeAvailableSubject

    fun isEconomyIapEnabledLiveData(): LiveData<Boolean> = isEconomyIapEnabledLiveData

    /**
     * Returns the cached field, which reads false until the config has been delivered on the main
     * thread.
     */
    @Deprecated("Consider using  {@link #isEconomyIapEnabledLiveData()} for more consistent results.")
    fun isEconomyIapEnabled() = isEconomyIapEnabled

    /**
     * The offer wall is never offered while broadcasting, whatever the economy manager reports.
     */
    protected fun isOfferWallEnabled() =
        if (isBroadcasting()) {
            false
        } else {
            economyManager.isOfferWallEnabled
        }

    /**
     * Both the cached remote flag and the local feature must be on. The cached flag reads false
     * until config arrives.
     */
    fun getIsTabbedRechargeFragmentEnabled() =
        isTabbedRechargeFragmentEnabled && snsFeatures.isActive(SnsFeature.TABBED_ACCOUNT_RECHARGE)

    fun updateRewards(hasRewards: Boolean) {
        isRewardsAvailableSubject.onNext(hasRewards)
    }

    /**
     * Keeps only the product and drops the long-press flag.
     */
    open fun getSelectedProduct(): LiveData<T> =
        selectedProduct.map { it.product }

    open fun getSelectedProductEvents(): LiveData<SelectedProduct<T>> = selectedProduct

    /**
     * Wraps a product as a regular (non-long) click.
     */
    open fun handleProductSelected(product: T) {
        handleProductSelected(SelectedProduct(product))
    }

    open fun handleProductSelected(selected: SelectedProduct<T>) {
        selectedProduct.value = selected
    }

    fun handleVideoProductSelected(selected: SelectedProduct<VideoGiftProduct>) {
        videoGiftProductSelected.onNext(selected)
    }

    fun onTabInnerPositionChanged(tab: PurchasableMenuTab, position: Int) {
        savedTabInnerPosition[tab] = position
    }

    /**
     * Returns null for a tab whose inner position was never saved.
     */
    fun getSavedInnerIndexForTab(tab: PurchasableMenuTab): Int? {
        return savedTabInnerPosition[tab]
    }

    fun updateRewards() {
        updateRewards(hasRewards())
    }

    /**
     * Waits for the menu data to emit once and then re-wraps the chosen video gift as T, keeping
     * the long-press flag. If the menu data errors, the selection is silently discarded.
     */
    protected fun resolveVideoGiftProduct(selectedVideo: SelectedProduct<VideoGiftProduct>): Observable<SelectedProduct<T>> {
        return purchasableMenuData
            .take(1)
            .map {
                @Suppress("UNCHECKED_CAST")
                SelectedProduct(
                    selectedVideo.product as T,
                    selectedVideo.isLongCLick)
            }
            .onErrorComplete()
    }

    /**
     * Rewards count as available when not broadcasting and either rewarded video or the offer wall
     * is available. updateRewards() pushes this result into the rewards subject.
     */
    protected open fun hasRewards(): Boolean =
        !isBroadcasting() &&
            (economyManager.isRewardedVideoAvailable || economyManager.isOfferWallEnabled)

    @JvmName("isBroadcasting")
    fun isBroadcasting() = isBroadcaster

    @StringRes
    fun getCurrencyName(): Int =
        economyManager.currencyName

    fun handleCurrencyClick() {
        currencyClickSubject.emit()
    }

    fun openRecharge() {
        openRechargeSubject.emit()
    }

    fun handleRechargeClick() {
        rechargeButtonClickSubject.emit()
    }

    fun handleRewardClick() {
        rewardButtonClickSubject.emit()
    }

    fun onTabsAdapterCreated() {
        tabsAdapterCreated.onNext(Unit)
    }

    fun setSelectedTab(tab: PurchasableMenuTab) {
        selectedTabSubject.onNext(tab)
    }

    /**
     * Picks the first tab of the first non-empty categories list. Empty lists are skipped, so this
     * stays silent when no recognised tabs exist.
     */
    protected open fun getDefaultTab(): Observable<PurchasableMenuTab> =
        tabCategories.filter { it.isNotEmpty() }.map { it[0].tab }

    val isProfileRoadblockEnabled get() = snsFeatures.isActive(SnsFeature.PROFILE_ROADBLOCK)

    fun onRechargeButtonActionChanged(action: SnsCurrencyButtonAction) {
        rechargeButtonActionSubject.onNext(action)
    }

    fun onRewardButtonActionChanged(action: SnsCurrencyButtonAction) {
        rewardButtonActionSubject.onNext(action)
    }

    fun onRewardButtonEnabled(enabled: Boolean) {
        rewardButtonEnabledSubject.onNext(enabled)
    }

    fun onRewardsAvailableFromProviders(isAvailable: Boolean) {
        rewardAvailableFromProvidersSubject.onNext(isAvailable)
    }

    /**
     * The map is updated before notifying, so the visibility stream reads the new value for this
     * code.
     */
    fun onRewardButtonEnabledForCurrency(currencyCode: String, enabled: Boolean) {
        rewardButtonEnabledForCurrency.put(currencyCode, enabled)
        rewardForCurrencyUpdatedSubject.onNext(currencyCode)
    }

    fun onRechargeButtonEnabledForCurrency(currencyCode: String, enabled: Boolean) {
        rechargeButtonEnabledForCurrency.put(currencyCode, enabled)
        rechargeForCurrencyUpdatedSubject.onNext(currencyCode)
    }

    fun onRechargeMenuOpened(source: RechargeMenuSource) {
        onRechargeMenuOpened.onNext(source)
    }

    /**
     * Combines the offers-config flag, the currency-menu flag and recharge availability through
     * latestAllTrue. distinctUntilChanged suppresses repeated results.
     */
    fun tooltipsEnabled(): Observable<Boolean> {
        return listOf(
            configRepository.economyConfig.map { it.purchaseConfig.offersConfig.isEnabled }.subscribeOn(Schedulers.io()),
            isCurrencyMenuEnabledSubject,
            isRechargeAvailableSubject
        )
            .latestAllTrue()
            .distinctUntilChanged()
    }
}
