/*
 * Renders a participant chat entry as a fixed notice. It reuses the parent holder's binding, then
 * replaces the message text with the sns_broadcast_chat_msg_banned string resource and turns off
 * both subscriber colour hooks.
 */
package io.wondrous.sns.livechat;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.chat.ChatViewHolderConfig;
import io.wondrous.sns.data.model.broadcast.chat.ParticipantChatMessage;

import sns.core.R;

public class BannedChatMessageHolder extends ParticipantHolder<ParticipantChatMessage> {

    BannedChatMessageHolder(@NonNull View itemView, SnsImageLoader loader) {
        super(itemView, null, loader);

        // Styling is set once per holder rather than on each bind, so every message this holder
        // shows stays on one line at 13sp in bold italic.
        messageView.setMaxLines(1);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        messageView.setTypeface(null, Typeface.BOLD_ITALIC);
    }

    @Override
    public void renderChatMessage(@NonNull ParticipantChatMessage chatMessage, @NonNull ChatViewHolderConfig config) {
        // The parent runs first so that the fixed string below overwrites any message text it set.
        super.renderChatMessage(chatMessage, config);
        TextView messageView = this.messageView;
        messageView.setText(messageView.getContext().getString(R.string.sns_broadcast_chat_msg_banned));
    }

    @Override
    protected boolean isSubscriberBackgroundColors(@NonNull ParticipantChatMessage message) {
        return false;
    }

    @Override
    protected boolean isSubscriberTextColors(@NonNull ParticipantChatMessage message) {
        return false;
    }
}
