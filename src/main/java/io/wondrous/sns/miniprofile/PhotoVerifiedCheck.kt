/*
 * Tests whether an inventory holds a positive quantity of the given sku.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.model.UserInventory

internal class PhotoVerifiedCheck(
    private val sku: String
) : (UserInventory) -> Boolean {

    override fun invoke(inventory: UserInventory) = inventory.getQuantity(sku) > 0
}
