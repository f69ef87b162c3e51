package io.wondrous.sns.data.economy

import io.wondrous.sns.data.model.UserInventory

private object TargetInventoriesToMap : (Array<Any>) -> Map<String, UserInventory> {
    // The array holds one target-to-inventory pair for each loaded target
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(targetToInventoryArray: Array<Any>): Map<String, UserInventory> {
        // Duplicate target keys keep the last pair, since associate overwrites earlier entries.
        return targetToInventoryArray.associate { it as Pair<String, UserInventory> }
    }
}
