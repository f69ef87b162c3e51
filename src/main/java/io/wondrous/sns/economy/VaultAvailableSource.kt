/*
 * Turns a vault gift config into a stream of vault availability, computed from one read of the
 * user's inventory via the Single.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.data.config.VaultGiftConfig
import io.wondrous.sns.data.model.UserInventory
import io.reactivex.ObservableSource
import io.reactivex.Single

private class VaultAvailableSource(
    private val userInventory: Single<UserInventory>
) : (VaultGiftConfig) -> ObservableSource<AbsGiftsMenuViewModel.VaultAvailability> {

    override fun invoke(vaultGiftConfig: VaultGiftConfig): ObservableSource<AbsGiftsMenuViewModel.VaultAvailability> =
        userInventory.map { inventory ->
            // doesn't have the key
            val showKey = !inventory.hasAny(setOfNotNull(vaultGiftConfig.inventoryKeyToUnlockVault))
            // showKey is true when the inventory lacks the configured key; a null key leaves the
            // checked set empty.
            AbsGiftsMenuViewModel.VaultAvailability(showKey, vaultGiftConfig.keyValueToUnlockVault)
        }.toObservable()
}
