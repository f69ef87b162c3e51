/*
 * Takes a pair of reward provider and video gift product. It stores both on the fragment, preloads
 * the offer image, then asks the fragment to load the chat gift offer.
 */
package io.wondrous.sns.conversation

import io.wondrous.sns.data.model.VideoGiftProduct
import kotlin.Pair
import sns.rewards.RewardProvider

private class FreeGiftOfferHandler(val viewModel: ConversationInputFragment) : (Pair<RewardProvider, VideoGiftProduct>) -> Unit {
    override fun invoke(p1: Pair<RewardProvider, VideoGiftProduct>) {
        viewModel.rewardProvider = p1.first
        viewModel.freeGiftOffer = p1.second
        // When the product image URL is null, no preload happens.
        viewModel.freeGiftOffer?.productImageUrl?.let {
            // Preloads the offer image; the loaded bitmap itself is not used here
            viewModel.imageLoader.getBitmapAsync(it) { }
        }
        // Called last, after both the provider and the offer have been assigned.
        viewModel.loadChatGiftOffer()
    }
}
