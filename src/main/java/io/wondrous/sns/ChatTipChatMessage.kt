/*
 * Wraps a chat tip string as a chat message, and picks a random tip from string resources. When
 * gifts are enabled, the tip comes from a larger pool.
 */
package io.wondrous.sns

import android.content.res.Resources
import androidx.annotation.VisibleForTesting
import io.wondrous.sns.data.model.broadcast.chat.ChatMessage
import sns.core.R

class ChatTipChatMessage @VisibleForTesting constructor(override val message: String?) : ChatMessage {
    override fun toString(): String {
        // A null message falls back to the default object string.
        return message ?: super.toString()
    }

    companion object {
        private val CHAT_TIPS = intArrayOf(
            R.string.sns_broadcast_tip_1,
            R.string.sns_broadcast_tip_2,
            R.string.sns_broadcast_tip_3,
            R.string.sns_broadcast_tip_4
        )

        /**
         * Holds the same four tips as CHAT_TIPS plus two more, so gift-enabled broadcasts can show
         * any of six.
         */
        private val CHAT_TIPS_WITH_GIFTS = intArrayOf(
            R.string.sns_broadcast_tip_1,
            R.string.sns_broadcast_tip_2,
            R.string.sns_broadcast_tip_3,
            R.string.sns_broadcast_tip_4,
            R.string.sns_broadcast_tip_5,
            R.string.sns_broadcast_tip_6
        )

        @JvmStatic
        fun getChatTip(res: Resources, withGifts: Boolean): ChatMessage =
            ChatTipChatMessage(res.getString(
                if (withGifts) {
                    // Each call picks one id at random, so repeated calls may return the same tip.
                    CHAT_TIPS_WITH_GIFTS.random()
                } else {
                    CHAT_TIPS.random()
                }
            ))
    }
}
