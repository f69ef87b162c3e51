package io.wondrous.sns.data.config;

import unnamed.MessagingConfigDefaults;

/**
 * Limits of the chat in a broadcast. Every method has a default, given by
 * {@link MessagingConfigDefaults}.
 */
public interface BroadcastChatConfig {

    /**
     * How many times a user may send the same message before the host mutes it.
     */
    default int getDuplicateMessageThreshold() {
        return MessagingConfigDefaults.getDuplicateMessageThreshold(this);
    }

    /**
     * How many gift messages a user may send to the chat.
     */
    default int getMaxGiftMessagesInChatThreshold() {
        return MessagingConfigDefaults.getMaxGiftMessagesInChatThreshold(this);
    }

    default boolean canSendPhotoMessageFromStream(boolean isInDurationForMessaging) {
        return MessagingConfigDefaults.canSendPhotoMessageFromStream(this, isInDurationForMessaging);
    }
}
