/*
 * Fallback holder for chat entries that have no specific view: its render does nothing, so the
 * item view stays exactly as inflated.
 */
package io.wondrous.sns.livechat;

import android.view.View;

import androidx.annotation.NonNull;

import io.wondrous.sns.chat.ChatViewHolderConfig;
import io.wondrous.sns.data.model.broadcast.chat.ChatMessage;

class UnknownMessageHolder extends ChatHolder<ChatMessage> {

    UnknownMessageHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void renderChatMessage(@NonNull ChatMessage obj, @NonNull ChatViewHolderConfig config) {

    }
}
