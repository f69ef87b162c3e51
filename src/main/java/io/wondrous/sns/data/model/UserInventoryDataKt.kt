@file:JvmName("UserInventoryDataKt")

package io.wondrous.sns.data.model

import unnamed.Clock

/**
 * A null staleAfter never goes stale; a staleAfter equal to the current time already counts as
 * stale.
 */
fun InventoryEntry.isDateValid(clock: Clock): Boolean {
    val staleAfter = this.staleAfter
    return staleAfter == null || staleAfter.time > clock.currentTime()
}
