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

import unnamed.Observable2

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

    override fun getPurchasableMenuData(): Observable2<List<PurchasableMenuData<ConsumablesProduct>>> {
        return Observable2.empty()
    }

    /**
     * Tabs and categories each come as a single empty list.
     */
    override fun getTabsOrder(): Observable2<List<String>> = Observable2.just(emptyList())

    override fun getCategoriesForTabs(menuTab: PurchasableMenuTab): Observable2<List<String>> =
        Observable2.just(emptyList())

    /**
     * Fixed states: never loading, offline or in maintenance.
     */
    override fun isLoading(): Observable2<Boolean> = Observable2.just(false)

    override fun isNoConnection(): Observable2<Boolean> = Observable2.just(false)

    override fun isInMaintenance(): Observable2<Boolean> = Observable2.just(false)

    /**
     * Emits false each time tabsAdapterCreated emits, so the value arrives only after the tabs
     * adapter exists.
     */
    override fun isCycledScrollEnabled(): Observable2<Boolean> = tabsAdapterCreated.map { false }
}
