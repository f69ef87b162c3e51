package io.wondrous.sns.data.config;

import androidx.annotation.Nullable;

import io.wondrous.sns.configurations.HeartbeatConfig;
import io.wondrous.sns.configurations.VideoConfig;
import unnamed.HostConfigDefaults;

/**
 * Settings of the host app for the broadcaster's side of a stream. Every method has a default,
 * given by {@link HostConfigDefaults}.
 */
public interface BroadcasterConfig {

    /**
     * The heartbeat a broadcaster sends while streaming, or null for none.
     */
    @Nullable
    default HeartbeatConfig getHeartbeat() {
        return HostConfigDefaults.getHeartbeat(this);
    }

    default boolean isTopFansInStreamEnabled() {
        return HostConfigDefaults.isTopFansInStreamEnabled(this);
    }

    default VideoConfig getVideoConfig() {
        return HostConfigDefaults.getVideoConfig(this);
    }

    /**
     * Whether the streamer can message the stream's viewers once the broadcast ended.
     */
    default boolean canSendViewersMessageAfterBroadcasting() {
        return HostConfigDefaults.canSendViewersMessageAfterBroadcasting(this);
    }

    /**
     * Whether the streamer can message fans once the broadcast ended; {@code isInDurationForMessaging}
     * tells whether the messaging window after the broadcast is still open.
     */
    default boolean canSendFansMessageAfterBroadcasting(boolean isInDurationForMessaging) {
        return HostConfigDefaults.canSendFansMessageAfterBroadcasting(this, isInDurationForMessaging);
    }
}
