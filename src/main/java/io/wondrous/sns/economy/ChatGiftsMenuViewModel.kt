/*
 * Passes every dependency of the chat gift menu straight to AbsGiftsMenuViewModel and overrides
 * only the gift source. The tab order and all other behaviour stay with the base class. The
 * constructor takes snsFeatures before the economy arguments but hands it to the base after them,
 * since positional arguments must follow the base's parameter order.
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

/**
 * Chat variant of the gift menu: gifts sent from a chat, with the menu's default tabs.
 */
class ChatGiftsMenuViewModel @Inject constructor(
    giftRepo: GiftsRepository,
    configRepository: ConfigRepository,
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

    /**
     * A getter with no backing field, returning CHAT on every read.
     */
    override val giftSource: GiftSource
        get() = GiftSource.CHAT
}
