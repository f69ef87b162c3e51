/*
 * Picks the inventory stream for an unlockables config: an empty stream when unlocking is
 * VIP-only, otherwise the user's inventory observable unchanged.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.data.config.UnlockablesConfig
import io.wondrous.sns.data.model.UserInventory
import io.reactivex.ObservableSource
import io.reactivex.Observable

private class InventorySourceSelector(
    private val userInventory: Observable<UserInventory>
) : (UnlockablesConfig) -> ObservableSource<UserInventory> {

    override fun invoke(config: UnlockablesConfig): ObservableSource<UserInventory> =
        if (config.unlockedBy == UnlockablesConfig.UnlockSource.VIP_ONLY) Observable.empty() else userInventory

}
