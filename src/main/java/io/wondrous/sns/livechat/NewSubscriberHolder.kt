/*
 * Join-layout holder for new-subscriber messages. It calls the base highlight with NONE so the
 * base applies no highlight of its own. For either battle side it then paints a two-stop gradient
 * from the battler color to transparent. Top-gifter styling is skipped and subscriber colors are
 * enabled.
 */
package io.wondrous.sns.livechat

import android.graphics.Color
import android.view.View

import io.wondrous.sns.JoinChatMessage
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.chat.ChatViewHolderConfig
import io.wondrous.sns.data.model.ChatHighlightType
import io.wondrous.sns.ui.adapters.IAdapterCallback
import io.wondrous.sns.util.extensions.getColor

class NewSubscriberHolder<T : JoinChatMessage>(view: View, imageLoader: SnsImageLoader, callback: IAdapterCallback<CharSequence>?)
    : ViewerJoinHolder<T>(view, imageLoader, callback) {

    override fun decorateChatHighlight(type: ChatHighlightType) {
        super.decorateChatHighlight(ChatHighlightType.NONE)
        when (type) {
            ChatHighlightType.BATTLER_1 -> setMessageBackgroundColors(
                intArrayOf(
                    getColor(sns.battles.res.R.color.sns_battler_indicator_left_start),
                    Color.TRANSPARENT
                )
            )
            ChatHighlightType.BATTLER_2 -> setMessageBackgroundColors(
                intArrayOf(
                    getColor(sns.battles.res.R.color.sns_battler_indicator_right_start),
                    Color.TRANSPARENT
                )
            )
            ChatHighlightType.NONE -> Unit // no styling
        }
    }

    override fun decorateTopGifter(msg: T) {
        // override to skip styling of top-gifters
    }

    override fun isSubscriberBackgroundColors(msg: T) = true

    override fun isSubscriberTextColors(msg: T) = true

    /**
     * After the base tier-four styling, a participant who is a subscriber gets the configured
     * subscriber colors when the config has them. A null subsChatColor leaves the base result
     * unchanged.
     */
    override fun decorateTierFourTopGifter(msg: T, config: ChatViewHolderConfig) {
        super.decorateTierFourTopGifter(msg, config)
        val colors = config.subsChatColor.takeIf { msg.getParticipant().isSubscriber }
        if (colors != null) {
            setSubscriberBackgroundColors(colors)
        }
    }
}
