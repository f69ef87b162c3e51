/*
 * Chooses how gifts are sorted from the user's owned SKUs and an optional configured inventory
 * key, both read on the computation scheduler. The combined order is shared through
 * replay(1).refCount(), so new subscribers get the latest order while any subscription is active.
 */
package io.wondrous.sns.data.economy

import com.meetme.utils.rxjava.combineWith
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.InventoryRepository
import io.wondrous.sns.data.rx.Resource
import javax.inject.Inject
import javax.inject.Singleton
import sns.option.Option
import sns.option.toOption
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

@Singleton
class TmgGiftsSortHelper @Inject constructor(
        configRepository: ConfigRepository,
        inventoryRepository: InventoryRepository
) {

    /**
     * cache() subscribes to the gifts config once and replays its mapped keys to all later
     * subscribers.
     */
    private val inventoryKetToReloadGifts: Observable<Option<String>> = configRepository.giftsConfig
            .subscribeOn(Schedulers.computation())
            .map { it.inventoryKeyToReloadGifts.toOption() }
            .cache()
    // An inventory that fails to load counts as owning nothing, so the gifts still load.
    private val userSkus: Observable<Set<String>> = inventoryRepository.inventoryUpdates()
            .subscribeOn(Schedulers.computation())
            .map { (it as? Resource.Value)?.value?.skus ?: emptySet() }

    // Sort by purchase price until the user owns the configured inventory item
    val sortOrder: Observable<TmgGiftsSortOrder> = userSkus.combineWith(inventoryKetToReloadGifts) { ownSkusSet, inventoryKey ->
        when {
            inventoryKey.isEmpty -> TmgGiftsSortOrder.DEFAULT
            // Key x with owned {x, y} gives DEFAULT; with {y} it falls through to PURCHASE_PRICE.
            inventoryKey.get() in ownSkusSet -> TmgGiftsSortOrder.DEFAULT
            else -> TmgGiftsSortOrder.PURCHASE_PRICE
        }
    }
            .replay(1)
            .refCount()

}
