/*
 * Renders a viewer level-up chat line as plain message text on a background tinted by the viewer's
 * level group, ignoring subscriber colors.
 */
package io.wondrous.sns.livechat

import android.graphics.Color
import android.view.View

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.chat.ChatViewHolderConfig
import io.wondrous.sns.data.model.broadcast.chat.ParticipantChatMessage
import io.wondrous.sns.ui.adapters.IAdapterCallback

class ViewerLevelUpHolder<T : ParticipantChatMessage>(view: View, loader: SnsImageLoader, callback: IAdapterCallback<CharSequence>?) :
    ParticipantHolder<T>(view, callback, loader) {

    override fun renderChatMessage(msg: T, config: ChatViewHolderConfig) {
        super.renderChatMessage(msg, config)
        messageView.text = msg.message
        // Resets the boss-of-the-week background level to 0; when the message has no viewer level,
        // the background colors are left as they were.
        setMessageBackgroundBotwLevel(0)

        msg.viewerLevel()?.let { level ->
            setMessageBackgroundColors(intArrayOf(level.group.tintColor, Color.TRANSPARENT))
        }
    }

    override fun resetMessageBackgroundColor() {
        // does nothing, the level colors set in renderChatMessage stay
    }

    /**
     * Both subscriber hooks return false, so subscriber styling from the base class never applies
     * here.
     */
    override fun isSubscriberBackgroundColors(msg: T): Boolean = false

    override fun isSubscriberTextColors(msg: T): Boolean = false
}
