package io.wondrous.sns.broadcast

import io.wondrous.sns.androidx.lifecycle.RxViewModel
import sns.live.subs.data.StreamPromptConfig

class BroadcastViewModel : RxViewModel() {

    companion object

    /**
     * Data class, so two values with the same uid, streamerId and broadcastId compare equal.
     */
    private data class BattleRemoteSvCreated(
        val uid: Int,
        val streamerId: String,
        val broadcastId: String
    )

    data class FollowState(
        val following: Boolean,
        val initial: Boolean
    )

    data class StreamPromptManagerConfig(
            val favoritesConfig: StreamPromptConfig,
            val subscriptionsConfig: StreamPromptConfig)

    data class TooltipPrompt(
            val trigger: TooltipPromptTrigger,
            val streamerId: String,
            val isFollowing: Boolean)

    /**
     * Reordering these constants changes their ordinal values.
     */
    enum class TooltipPromptTrigger {
        FAVORITE, GIFT, LIKES,
        LONG_WATCH
    }
}
