package io.wondrous.sns.data

import io.wondrous.sns.data.model.UserInventory
import io.wondrous.sns.data.model.inventory.VipStatus
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.data.model.vip.VipUpsellMessage
import io.wondrous.sns.data.rx.Resource
import kotlin.Unit
import sns.experimental.SnsInternal
import io.reactivex.Observable

/**
 * Inventory data for the current user and for others. Only inventoryUpdates wraps each value in a
 * Resource. getUserInventory and the public lookups emit a bare UserInventory. Only one
 * getUserInventory overload narrows the result by a set of skus.
 */
interface InventoryRepository {
    /**
     * Emits the user's product inventory whenever it has changed.
     */
    fun inventoryUpdates(): Observable<Resource<UserInventory>>

    /**
     * Emits the current VIP status and its updates.
     */
    fun vipStatus(): Observable<VipStatus>

    /**
     * Get the VIP upsell events.
     */
    @SnsInternal
    fun vipUpsellEvents(): Observable<VipUpsellMessage>

    /**
     * Invalidates all cached product inventories of all users.
     */
    fun forceReload()

    /**
     * Get the current user's inventory.
     */
    fun getUserInventory(): Observable<UserInventory>

    /**
     * Get the inventory of [userId] for the given [sku] products.
     */
    fun getUserInventory(@TmgUserId userId: String, sku: Set<String>): Observable<UserInventory>

    /**
     * Get the public inventory of [userId].
     */
    fun getPublicInventory(userId: String): Observable<UserInventory>

    /**
     * Same as [getPublicInventory] for a list of users.
     */
    fun getPublicInventories(userIds: List<String>): Observable<Map<String, UserInventory>>

    /**
     * Event fired when user received a new gifter bonus
     */
    fun onNewGifterBonusAvailable(): Observable<Unit>
}
