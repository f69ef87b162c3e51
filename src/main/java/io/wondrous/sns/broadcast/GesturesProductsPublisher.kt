/*
 * Forces the gifts repository to reload gesture products for the inventory in the face unity
 * category, and returns that reload as a publisher.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.UserInventory
import io.wondrous.sns.economy.FaceUnityHelper
import org.reactivestreams.Publisher

internal class GesturesProductsPublisher(private val viewModel: BroadcastViewModel) : Function1<UserInventory, Publisher<*>> {

    override fun invoke(inventory: UserInventory) =
        viewModel.giftsRepository.forceReloadOfGesturesProducts(inventory, FaceUnityHelper.getFaceUnityCategory())
}
