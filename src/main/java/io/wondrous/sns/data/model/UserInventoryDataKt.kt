/*
 * Checks an inventory entry's staleness cutoff against the given clock.
 */
@file:JvmName("UserInventoryDataKt")

package io.wondrous.sns.data.model

import io.wondrous.sns.util.SnsClock

fun InventoryEntry.isDateValid(clock: SnsClock): Boolean {
    val staleAfter = this.staleAfter
    // A null staleAfter means the entry never goes stale. A cutoff equal to the current time
    // already counts as invalid.
    return staleAfter == null || staleAfter.time > clock.currentTime()
}
