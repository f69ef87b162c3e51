/*
 * A function object that pairs each received UserInventory with the fixed target id given at
 * construction.
 */
package io.wondrous.sns.data.economy

import io.wondrous.sns.data.model.UserInventory

private class TargetInventoryPair(
    private val target: String
) : (UserInventory) -> Pair<String, UserInventory> {
    override operator fun invoke(it: UserInventory): Pair<String, UserInventory> {
        return target to it
    }
}
