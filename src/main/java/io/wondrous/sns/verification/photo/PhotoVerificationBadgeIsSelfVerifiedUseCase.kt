/*
 * Emits whether the user owns the photo badge SKU, and records the reverify flag as a side effect
 * once ownership is seen.
 */
package io.wondrous.sns.verification.photo

import io.reactivex.Observable
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.InventoryRepository
import javax.inject.Inject

class PhotoVerificationBadgeIsSelfVerifiedUseCase @Inject constructor(
    private val inventoryRepository: InventoryRepository,
    private val configRepository: ConfigRepository,
    private val reverifyPreference: PhotoVerificationBadgeShowReverifyPreference
) : Function0<Observable<Boolean>> {

    override fun invoke(): Observable<Boolean> {
        val verificationConfig = configRepository.verificationConfig
        val userInventory = inventoryRepository.getUserInventory()
        // combineLatest emits nothing until both config and inventory have emitted, then
        // recomputes whenever either one changes.
        return Observable.combineLatest(
            verificationConfig,
            userInventory
        ) { config, inventory -> inventory.getQuantity(config.photoBadgeConfig.sku) > 0 }
            .doOnNext {
                // Only true writes the flag, and false never clears it, so the flag stays set once
                // ownership has been observed.
                if (it) {
                    reverifyPreference.set(true)
                }
            }
    }
}
