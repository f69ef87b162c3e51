package unnamed;

import com.belranix.android.connector.serverconfiguration.ServerConfiguration;
import com.belranix.android.connector.serverconfiguration.ServerConfigurationConstants;

import io.wondrous.sns.data.config.BroadcastChatConfig;

/**
 * The stream chat's limits when the host app does not set them, from the server's configuration:
 * how often a viewer may repeat a message ("LVDuplicateMessagesThreshold"), how many gift
 * messages go to the chat (no limit unless "EnableMaxGiftMessagesInChat"), and photo messages from
 * the stream ("miniprofilePhotoUploadEnabled", while the messaging window is open).
 */
public final class MessagingConfigDefaults {

    private MessagingConfigDefaults() {
    }

    public static int getDuplicateMessageThreshold(BroadcastChatConfig config) {
        return ServerConfiguration.getInstance().getInt(ServerConfigurationConstants.LIVE_DUPLICATE_MESSAGES_THRESHOLD, 3);
    }

    public static int getMaxGiftMessagesInChatThreshold(BroadcastChatConfig config) {
        ServerConfiguration configuration = ServerConfiguration.getInstance();
        if (!configuration.getBoolean(ServerConfigurationConstants.ENABLED_MAX_GIFT_MESSAGES_IN_CHAT, false)) {
            return Integer.MAX_VALUE;
        }
        return configuration.getInt(ServerConfigurationConstants.MAX_GIFTS_MESSAGES_IN_CHAT, 3);
    }

    public static boolean canSendPhotoMessageFromStream(BroadcastChatConfig config, boolean isInDurationForMessaging) {
        return isInDurationForMessaging
                && ServerConfiguration.getInstance().getBoolean(ServerConfigurationConstants.LIVE_ENABLE_MINI_PROFILE_PHOTO_MESSAGES, false);
    }
}
