/*
 * Pairs a user inventory with the consumables config's assets base URL, which may be null and is
 * not checked here.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.config.ConsumablesConfig
import io.wondrous.sns.data.model.UserInventory

object InventoryWithAssetsBaseUrl {

    operator fun invoke(
        inventory: UserInventory,
        config: ConsumablesConfig
    ): Pair<UserInventory, String?> = Pair(
        inventory,
        config.assetsBaseUrl
    )

}
