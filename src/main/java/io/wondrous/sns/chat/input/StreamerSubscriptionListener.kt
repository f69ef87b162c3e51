/*
 * Opens the streamer subscription purchase flow for a streamer id, using the fragment's context
 * and child fragment manager and tagging the purchase with the chat upsell source.
 */
package io.wondrous.sns.chat.input

import io.wondrous.sns.util.extensions.safeLet
import sns.live.subs.nav.SnsStreamerSubscriptionPurchaseNavigator
import sns.live.subs.nav.SubscriptionParams

/**
 * Opens the subscription purchase flow for the given streamer id, if a
 * [SnsStreamerSubscriptionPurchaseNavigator] is available
 */
private class StreamerSubscriptionListener(
    private val streamerSubNavigator: SnsStreamerSubscriptionPurchaseNavigator?,
    private val chatInputFragment: ChatInputFragment
) : (String) -> Unit {
    override fun invoke(streamerId: String) {
        // The navigator is nullable; safeLet takes it with the id, and the block uses both as
        // non-null values.
        safeLet(streamerSubNavigator, streamerId) { sn, id ->
            sn.navigateToStreamerSubscriptionPurchase(
                context = chatInputFragment.requireContext(),
                fm = chatInputFragment.childFragmentManager,
                params = SubscriptionParams(
                    userId = id,
                    source = "chat_upsell"
                )
            )
        }
    }
}
