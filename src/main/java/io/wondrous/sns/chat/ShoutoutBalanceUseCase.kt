/*
 * Turns the user's inventory stream into a stream of shoutout balances by reading the quantity
 * stored under the shoutout consumable key and logging each emitted value.
 */
package io.wondrous.sns.chat

import androidx.annotation.RestrictTo
import io.wondrous.sns.data.InventoryRepository
import javax.inject.Inject
import sns.rxjava.log.logOnNext
import io.reactivex.Observable

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class ShoutoutBalanceUseCase @Inject constructor(
    val inventoryRepository: InventoryRepository
) {

    internal fun getBalance(): Observable<Long> {
        return inventoryRepository.getUserInventory()
            .map { inventory ->
                inventory.getQuantity(SHOUTOUT_CURRENCY).toLong()
            }
            .logOnNext(TAG) { "Shout out balance = $it" }
    }

    companion object {
        private const val TAG = "ShoutoutBalanceUseCase"
        /**
         * Inventory key whose quantity is reported as the balance, widened to Long.
         */
        private const val SHOUTOUT_CURRENCY = "consumable:shoutout"
    }
}
