/*
 * Shows a treasure drop message as a participant row. It renders through the base participant
 * holder, then replaces the visible text with a fixed string resource.
 */
package io.wondrous.sns.livechat;

import android.view.View;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.chat.ChatViewHolderConfig;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.broadcast.chat.ParticipantChatMessage;
import io.wondrous.sns.ui.adapters.IAdapterCallback;

public class TreasureDropMessageHolder<T extends ParticipantChatMessage> extends ParticipantHolder<T> {

    TreasureDropMessageHolder(View itemView, IAdapterCallback itemCallback, SnsImageLoader imageLoader) {
        super(itemView, itemCallback, imageLoader);
    }

    @Override
    public void renderChatMessage(T chatMessage, ChatViewHolderConfig config) {
        super.renderChatMessage(chatMessage, config);
        // This runs after the base render, so the fixed string is what stays in messageView,
        // whatever the base render wrote there.
        messageView.setText(R.string.sns_activate_td_message);
    }
}
