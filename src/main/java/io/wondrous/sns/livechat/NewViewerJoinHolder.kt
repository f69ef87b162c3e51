/*
 * Renders a new-viewer join chat row by overriding only the text step of the viewer-join holder,
 * showing the message text in the message color from getTextColors.
 */
package io.wondrous.sns.livechat

import android.graphics.drawable.Drawable
import android.view.View

import io.wondrous.sns.NewViewerJoinChatMessage
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.chat.ChatViewHolderConfig
import io.wondrous.sns.ui.adapters.IAdapterCallback

class NewViewerJoinHolder(view: View, loader: SnsImageLoader, callback: IAdapterCallback<CharSequence>?)
    : ViewerJoinHolder<NewViewerJoinChatMessage>(view, loader, callback) {

    /**
     * The badges list is not used here; only the message text and its color are set.
     */
    override fun setViewerText(msg: NewViewerJoinChatMessage, badges: List<Drawable>, config: ChatViewHolderConfig) {
        messageView.text = msg.message
        messageView.setTextColor(getTextColors(msg, config).messageColor)
    }
}
