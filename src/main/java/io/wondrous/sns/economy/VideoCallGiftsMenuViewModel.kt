package io.wondrous.sns.economy

import com.selvetor.sns.features.SnsFeatures
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.SnsEconomyManager
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.InventoryRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.economy.TmgGiftsSortHelper
import io.wondrous.sns.data.model.gifts.GiftSource
import io.wondrous.sns.util.SnsClock
import javax.inject.Inject
import sns.live.subs.data.SubscriptionsRepository

/**
 * Gift menu of a video call: the video call's gifts, in the tabs the gifts config orders for the
 * live video. The call screen decides whether recharge may be offered from it.
 */
class VideoCallGiftsMenuViewModel @Inject constructor(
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
        get() = GiftSource.VIDEO_CHAT

    override fun getTabsOrder(): Observable<List<String>> =
        configRepository.giftsConfig
            .map { it.liveGiftTabs }
            .subscribeOn(Schedulers.io())

    /**
     * Shows or hides the recharge button of the menu.
     */
    fun setRechargeEnabled(enabled: Boolean) {
        isRechargeAvailableSubject.onNext(enabled)
    }
}
