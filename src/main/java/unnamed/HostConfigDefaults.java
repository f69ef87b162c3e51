package unnamed;

import androidx.annotation.Nullable;

import io.wondrous.sns.configurations.HeartbeatConfig;
import io.wondrous.sns.configurations.VideoConfig;
import io.wondrous.sns.data.config.BroadcasterConfig;

/**
 * What a host app's broadcaster settings are when it does not say: no heartbeat, no top fans in
 * the stream, no video settings of its own, no message to the viewers after a broadcast, and a
 * message to the fans only while the messaging window after it is open.
 */
public final class HostConfigDefaults {

    private static final VideoConfig NO_VIDEO_CONFIG = new VideoConfig() {
    };

    private HostConfigDefaults() {
    }

    @Nullable
    public static HeartbeatConfig getHeartbeat(BroadcasterConfig config) {
        return null;
    }

    public static boolean isTopFansInStreamEnabled(BroadcasterConfig config) {
        return false;
    }

    public static VideoConfig getVideoConfig(BroadcasterConfig config) {
        return NO_VIDEO_CONFIG;
    }

    public static boolean canSendViewersMessageAfterBroadcasting(BroadcasterConfig config) {
        return false;
    }

    public static boolean canSendFansMessageAfterBroadcasting(BroadcasterConfig config, boolean isInDurationForMessaging) {
        return isInDurationForMessaging;
    }
}
