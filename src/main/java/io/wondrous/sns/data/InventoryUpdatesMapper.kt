/*
 * Maps a user inventory to its set of SKU strings, turning inventory updates into SKU set updates.
 */
package io.wondrous.sns.data

import io.reactivex.functions.Function as RxFunction
import io.wondrous.sns.data.model.UserInventory

internal object InventoryUpdatesMapper : RxFunction<UserInventory, Set<String>> {
    override fun apply(it: UserInventory): Set<String> {
        return it.skus
    }
}
