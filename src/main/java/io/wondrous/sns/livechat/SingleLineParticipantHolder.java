/*
 * Binds a participant chat message to a one-line row showing an avatar and text. The row's message
 * background, avatar ring and crown come from level-list drawables. The constructor looks up the
 * views once and keeps the drawables. renderChatMessage then sets the text, loads the avatar,
 * applies the text color, and picks each drawable's level from the message's rank. For a top
 * gifter's follow message, the text is rebuilt as first name, a badge image, then the message.
 */
package io.wondrous.sns.livechat;

import android.graphics.drawable.LevelListDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import io.wondrous.sns.FollowChatMessage;
import io.wondrous.sns.LiveUtils;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.SnsBadgeTier;
import io.wondrous.sns.data.model.broadcast.chat.ParticipantChatMessage;
import io.wondrous.sns.ui.adapters.IAdapterCallback;
import io.wondrous.sns.util.CenteredImageSpan;
import io.wondrous.sns.util.Truss;

public class SingleLineParticipantHolder<T extends ParticipantChatMessage> extends ChatHolder<T> {

    final SnsImageLoader mImageLoader;

    final TextView message;

    private final ImageView avatar;

    private final LevelListDrawable avatarBackground;

    private final LevelListDrawable messageBackground;

    private final LevelListDrawable avatarCrown;

    private final View stars;

    /**
     * Rounded avatar options that fall back to the default profile image when loading fails. They
     * are built once per holder and reused for every render.
     */
    private final SnsImageLoader.Options mImageOptions = SnsImageLoader.Options.ROUNDED.buildUpon()
            .error(R.drawable.sns_ic_default_profile_50)
            .build();

    SingleLineParticipantHolder(View itemView, SnsImageLoader imageLoader, IAdapterCallback callback) {
        super(itemView);
        message = itemView.findViewById(R.id.message);
        avatar = itemView.findViewById(R.id.img);
        // These casts require the layout's avatar background and both image drawables to be
        // LevelListDrawable. Any other drawable makes construction throw a ClassCastException.
        avatarBackground = (LevelListDrawable) avatar.getBackground();
        messageBackground = (LevelListDrawable) ((ImageView) itemView.findViewById(R.id.sns_chat_message_bg)).getDrawable();
        avatarCrown = (LevelListDrawable) ((ImageView) itemView.findViewById(R.id.sns_avatar_crown)).getDrawable();
        stars = itemView.findViewById(R.id.sns_chat_message_bg_stars);
        mImageLoader = imageLoader;

        // With a null callback no listener is attached, so the row does nothing when tapped.
        if (callback != null) {
            itemView.setOnClickListener(callback::onItemClicked);
        }
    }

    @Override
    public void renderChatMessage(T messageItem) {
        final CharSequence text;
        // Only a FollowChatMessage whose isTopGifter is true gets the badge text; every other
        // message shows its plain message.
        if (isTopGifterFollowChatMessage(messageItem)) {
            text = getTopGifterFollowChatMessageText(messageItem);
        } else {
            text = messageItem.getMessage();
        }
        message.setText(text);
        mImageLoader.loadVideoProfileAvatar(messageItem.getParticipantAvatarUrl(), avatar, mImageOptions);
        // The value from getMessageTextColor is used as a color resource id, resolved against the
        // message view's context.
        message.setTextColor(ContextCompat.getColor(message.getContext(), messageItem.getMessageTextColor()));
        // All three drawables share one level per rank: NONE 0, BRONZE 1, SILVER 2, GOLD 3. Stars
        // are shown only for SILVER and GOLD. A rank outside these four changes nothing, leaving
        // whatever the previous render set.
        switch (messageItem.botwRank()) {
            case NONE:
                messageBackground.setLevel(0);
                avatarBackground.setLevel(0);
                avatarCrown.setLevel(0);
                stars.setVisibility(View.GONE);
                break;
            case BRONZE:
                messageBackground.setLevel(1);
                avatarBackground.setLevel(1);
                avatarCrown.setLevel(1);
                stars.setVisibility(View.GONE);
                break;
            case SILVER:
                messageBackground.setLevel(2);
                avatarBackground.setLevel(2);
                avatarCrown.setLevel(2);
                stars.setVisibility(View.VISIBLE);
                break;
            case GOLD:
                messageBackground.setLevel(3);
                avatarBackground.setLevel(3);
                avatarCrown.setLevel(3);
                stars.setVisibility(View.VISIBLE);
                break;
        }
    }

    private boolean isTopGifterFollowChatMessage(T chatMessage) {
        return chatMessage instanceof FollowChatMessage && chatMessage.isTopGifter();
    }

    /**
     * For example, the name "Ann" and the message "followed" give "Ann", then a space, the badge
     * image and a space, then "followed".
     */
    private CharSequence getTopGifterFollowChatMessageText(T chatMessage) {
        return new Truss()
                .append(chatMessage.getParticipant().getFirstName())
                .append(createTopGifterBadgeImage(chatMessage.getBadgeTier(), " _ "))
                .append(chatMessage.getMessage())
                .build();
    }

    @NonNull
    protected SpannableString createTopGifterBadgeImage(SnsBadgeTier badgeTier, String chatText) {
        SpannableString spannableString = new SpannableString(chatText);
        CenteredImageSpan span = new CenteredImageSpan(itemView.getContext(), LiveUtils.getTopGifterBadgeIcon(badgeTier));
        // The span covers index 1 to 2, the underscore in " _ ". The badge image replaces only
        // that character, and the spaces on either side stay as plain text.
        spannableString.setSpan(span, 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
