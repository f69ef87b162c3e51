/*
 * Supplies the battle variant of the gifts menu state, passing every dependency to the shared base
 * view model. It fixes the gift source to battles and takes the tab order from the gifts config.
 */
package io.wondrous.sns.economy

import com.selvetor.sns.features.SnsFeatures
import io.wondrous.sns.SnsEconomyManager
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.InventoryRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.economy.TmgGiftsSortHelper
import io.wondrous.sns.data.model.gifts.GiftSource
import javax.inject.Inject
import sns.live.subs.data.SubscriptionsRepository
import io.wondrous.sns.util.SnsClock
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable

class BattlesGiftMenuViewModel @Inject constructor(
        giftRepo: GiftsRepository,
        private val configRepository: ConfigRepository,
        inventoryRepository: InventoryRepository,
        subscriptionsRepository: SubscriptionsRepository,
        profileRepository: SnsProfileRepository,
        giftsSortHelper: TmgGiftsSortHelper,
        snsFeatures: SnsFeatures,
        economyManager: SnsEconomyManager,
        economy: SnsEconomy,
        clock: SnsClock
) : AbsGiftsMenuViewModel(
        giftRepo, configRepository, inventoryRepository, subscriptionsRepository, profileRepository, giftsSortHelper,
        economyManager, economy, snsFeatures, clock
) {
    override val giftSource: GiftSource
        get() = GiftSource.BATTLES

    /**
     * Maps each config emission to the battle tab list, and uses the live tab list when the battle
     * list is null; the config is subscribed to on the io scheduler.
     */
    override fun getTabsOrder(): Observable<List<String>> {
        return configRepository.giftsConfig
                .map { it.battleGiftTabs ?: it.liveGiftTabs }
                .subscribeOn(Schedulers.io())
    }
}
