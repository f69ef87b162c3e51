/*
 * Wraps a boost-activation chat message for display. It shows a supplied text instead of the
 * wrapped message's text, and picks its colors by whether the viewer bought the boost.
 */
package io.wondrous.sns.streamerboost

import io.wondrous.sns.ScmChatMessage
import io.wondrous.sns.data.model.ChatMessageOptions
import io.wondrous.sns.data.model.SnsChatMessage
import sns.core.R

data class SnsSpBoostActivatedParticipantChatMessage(
    val snsChatMessage: SnsChatMessage,
    val chatMessageOptions: ChatMessageOptions,
    private val messageText: String,
    private val isPurchasedByViewer: Boolean
) : ScmChatMessage(snsChatMessage, chatMessageOptions) {

    /**
     * Resource ids for a background gradient. A viewer purchase gives the three-stop list; any
     * other case gives an empty list. It is read on each access, after construction has filled the
     * backing list.
     */
    val backgroundGradientColors: List<Int>
        get() {
            return when {
                isPurchasedByViewer -> purchasedByViewGradientColors
                else -> emptyList()
            }
        }

    private val purchasedByViewGradientColors = arrayListOf(
        R.color.sns_streamer_sp_boost_activated_message_background_color_start,
        R.color.sns_streamer_sp_boost_activated_message_background_color_center,
        android.R.color.transparent
    )

    override val message: String
        get() = messageText

    /**
     * This is the inverse of the gradient rule. A viewer purchase keeps the inherited text color,
     * and any other case uses the boost message color resource.
     */
    override fun getMessageTextColor(): Int =
        when {
            isPurchasedByViewer -> super.getMessageTextColor()
            else -> R.color.sns_streamer_sp_boost_activated_message_color
        }

    override fun getNameTextColor(): Int =
        when {
            isPurchasedByViewer -> super.getNameTextColor()
            else -> R.color.sns_streamer_sp_boost_activated_name_color
        }
}
