/*
 * Binds a stream description entry into a row. The constructor looks up the name, message and
 * image views once. Each render then sets the full name and message text and loads the avatar
 * through the image loader with rounded options.
 */
package io.wondrous.sns.livechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.chat.ChatViewHolderConfig;
import io.wondrous.sns.data.model.broadcast.chat.StreamDescriptionChatMessage;
import io.wondrous.sns.util.Users;

import sns.common.ui.R;

public class StreamDescriptionHolder extends ChatHolder<StreamDescriptionChatMessage> {

    @NonNull
    final TextView userName;

    @NonNull
    final TextView message;

    @NonNull
    final ImageView avatar;

    /**
     * Rounded image options with a default profile drawable shown when the avatar load fails; they
     * are built once per holder.
     */
    private final SnsImageLoader.Options mImageOptions = SnsImageLoader.Options.ROUNDED.buildUpon()
            .error(R.drawable.sns_ic_default_profile_50)
            .build();

    private final SnsImageLoader mImageLoader;

    StreamDescriptionHolder(@NonNull View itemView, SnsImageLoader imageLoader) {
        super(itemView);

        mImageLoader = imageLoader;

        // These ids must exist in the inflated layout, because findViewById returns null otherwise
        // and render would then throw.
        userName = itemView.findViewById(sns.core.R.id.name);
        message = itemView.findViewById(sns.core.R.id.message);
        avatar = itemView.findViewById(sns.core.R.id.img);

    }

    @Override
    public void renderChatMessage(@NonNull StreamDescriptionChatMessage message, @NonNull ChatViewHolderConfig config) {
        userName.setText(message.getFullName());
        // The parameter named message shadows the field, so this. is needed to reach the TextView.
        this.message.setText(message.getMessage());

        Users.loadProfilePhoto(message.getAvatar(), mImageLoader, avatar, mImageOptions);
    }
}
