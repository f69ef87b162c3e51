/*
 * Routes reaction gift panel events to ChatInputFragment and its view models. Outside a battle, a
 * chosen gift goes to the fragment's gift selection; inside one, it becomes a vote for the
 * streamer showing the given video. Show-more opens either the general gift menu or one battler's
 * gift menu.
 */
package io.wondrous.sns.chat.input

import io.wondrous.sns.data.model.ProductTrackingInfo
import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.data.model.battles.SnsBattle
import io.wondrous.sns.economy.RechargeMenuSource
import io.wondrous.sns.economy.reaction.ReactionGiftsPanelFragment
import io.wondrous.sns.economy.reaction.ReactionGiftsPanelViewModel
import io.wondrous.sns.gifts.SendBattleVoteParams

/**
 * Callback for reaction gifts events that triggers the corresponding callback on the chat [ChatInputFragment]
 */
internal class ReactionGiftsCallback(
    private val chatInputFragment: ChatInputFragment
) : ReactionGiftsPanelFragment.Callback {
    /**
     * Recharge is reached through the not-enough-credits path, tagged with the reaction menu
     * source.
     */
    override fun showRecharge() {
        chatInputFragment.showNotEnoughCreditsToSendGift(RechargeMenuSource.REACTION)
    }

    override fun onGiftSelected(product: VideoGiftProduct, battle: SnsBattle?, video: SnsVideo?) {
        // Both the plain gift path and the battle vote path carry this reaction tracking source.
        val tracking = ProductTrackingInfo(source = "reaction")
        // With a battle but a null video, neither branch runs and the selection is dropped.
        if (battle == null) {
            chatInputFragment.onGiftSelected(product, tracking)
        } else if (video != null) {
            // The video id picks the battler: a video whose id equals the right streamer's
            // broadcast id votes for the right streamer.
            val battler = when (video.objectId) {
                battle.leftStreamer.broadcastId -> battle.leftStreamer
                battle.rightStreamer.broadcastId -> battle.rightStreamer
                else -> null
            }
            // A video matching neither streamer, or a streamer without a user id, sends no vote.
            battler?.takeIf { it.userId != null }?.also {
                chatInputFragment.battlesViewModel.sendBattleVote(
                    params = SendBattleVoteParams(
                        battleId = battle.battleId,
                        battlerUserId = it.userId!!,
                        gift = product,
                        productTrackingInfo = tracking,
                        battlerName = it.profile.displayName.orEmpty()
                    )
                )
            }
        }
    }

    override fun onShowMoreSelected(battlerType: ReactionGiftsPanelViewModel.BattlerType) {
        // NONE opens the fragment's own send-gift flow, while LEFT and RIGHT open that battler's
        // gift menu.
        when (battlerType) {
            ReactionGiftsPanelViewModel.BattlerType.NONE -> chatInputFragment.onSendGiftClicked()
            ReactionGiftsPanelViewModel.BattlerType.LEFT -> chatInputFragment.broadcastViewModel.onShowLeftBattlerGiftMenu()
            ReactionGiftsPanelViewModel.BattlerType.RIGHT -> chatInputFragment.broadcastViewModel.onShowRightBattlerGiftMenu()
            else -> {} // no-op
        }
    }
}
