package io.wondrous.sns.livechat;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.wondrous.sns.chat.ChatViewHolderConfig;
import io.wondrous.sns.data.model.broadcast.chat.ChatMessage;

/**
 * A row of the broadcast chat. Each bind renders the whole message again, as rows are recycled.
 */
public abstract class ChatHolder<T extends ChatMessage> extends RecyclerView.ViewHolder {

    public ChatHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Shows {@code message}, decorated as {@code config} (the broadcast's mode, badges and colours)
     * says.
     */
    public abstract void renderChatMessage(@NonNull T message, @NonNull ChatViewHolderConfig config);
}
