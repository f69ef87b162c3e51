/*
 * View model for the consumables purchase menu that passes its dependencies to the shared
 * purchasable menu base. It answers each of the base's queries with fixed values. Menu data
 * completes without emitting, tab order and tab categories are empty lists, and the loading,
 * no-connection and maintenance states are all false.
 */
package io.wondrous.sns.consumables.purchase

import com.selvetor.sns.features.SnsFeatures

import io.wondrous.sns.SnsEconomyManager
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.consumables.ConsumablesProduct
import io.wondrous.sns.economy.AbsPurchasableMenuViewModel
import io.wondrous.sns.economy.PurchasableMenuTab
import io.wondrous.sns.economy.SnsEconomy
import io.wondrous.sns.economy.data.PurchasableMenuData

import javax.inject.Inject

import io.reactivex.Observable

class PurchaseConsumablesViewModel @Inject constructor(
    economyManager: SnsEconomyManager,
    economy: SnsEconomy,
    snsFeatures: SnsFeatures,
    configRepository: ConfigRepository
) : AbsPurchasableMenuViewModel<ConsumablesProduct>(
    economyManager,
    economy,
    configRepository,
    snsFeatures
) {

    override val purchasableMenuData: Observable<List<PurchasableMenuData<ConsumablesProduct>>>
        get() = Observable.empty()

    override fun getTabsOrder(): Observable<List<String>> = Observable.just(emptyList())

    override fun getCategoriesForTabs(menuTab: PurchasableMenuTab): Observable<List<String>> =
        Observable.just(emptyList())

    override fun isLoading(): Observable<Boolean> = Observable.just(false)

    override fun isNoConnection(): Observable<Boolean> = Observable.just(false)

    override fun isInMaintenance(): Observable<Boolean> = Observable.just(false)

    /**
     * Emits false once for each emission of tabsAdapterCreated, so cycled scrolling stays off
     * whenever the tabs adapter is set up.
     */
    override fun isCycledScrollEnabled(): Observable<Boolean> = tabsAdapterCreated.map { false }
}
