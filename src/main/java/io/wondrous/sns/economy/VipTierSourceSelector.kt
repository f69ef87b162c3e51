/*
 * Picks the VIP tier stream for an unlockables config: an empty stream when unlocking is
 * inventory-only, otherwise the user's VIP tier observable unchanged.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.data.config.UnlockablesConfig
import io.wondrous.sns.data.model.SnsBadgeTier
import io.reactivex.ObservableSource
import io.reactivex.Observable

private class VipTierSourceSelector(
    private val userVipTier: Observable<SnsBadgeTier>
) : (UnlockablesConfig) -> ObservableSource<SnsBadgeTier> {

    override fun invoke(config: UnlockablesConfig): ObservableSource<SnsBadgeTier> =
        if (config.unlockedBy == UnlockablesConfig.UnlockSource.INVENTORY_ONLY) Observable.empty() else userVipTier

}
