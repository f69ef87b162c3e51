/*
 * Forces a reload of face mask products and then background products for an inventory, with both
 * using the same face unity category read once per call.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.UserInventory
import io.wondrous.sns.economy.FaceUnityHelper

internal class GesturesProductsReloader(private val viewModel: BroadcastViewModel) : Function1<UserInventory, Unit> {

    override fun invoke(inventory: UserInventory) {
        val category = FaceUnityHelper.getFaceUnityCategory()
        viewModel.giftsRepository.forceReloadOfFaceMasksProducts(inventory, category)
        viewModel.giftsRepository.forceReloadOfBackgroundsProducts(inventory, category)
    }
}
