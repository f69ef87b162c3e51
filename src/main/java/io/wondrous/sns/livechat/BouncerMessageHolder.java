/*
 * Chat row holder that puts a message's text into its message view and, when given a callback,
 * sends clicks on the whole row to that callback.
 */
package io.wondrous.sns.livechat;

import android.view.View;
import android.widget.TextView;

import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.broadcast.chat.ChatMessage;
import io.wondrous.sns.ui.adapters.IAdapterCallback;

public class BouncerMessageHolder<T extends ChatMessage> extends ChatHolder<T> {

    private final TextView message;

    BouncerMessageHolder(View itemView, IAdapterCallback callback) {
        super(itemView);
        message = itemView.findViewById(R.id.message);
        // With a null callback, no click listener is set here.
        if (callback != null) {
            itemView.setOnClickListener(view -> callback.onItemClicked(view));
        }
    }

    @Override
    public void renderChatMessage(T data) {
        message.setText(data.getMessage());
    }
}
