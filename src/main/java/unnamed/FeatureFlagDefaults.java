package unnamed;

import androidx.annotation.Nullable;

import com.belranix.android.connector.serverconfiguration.ServerConfiguration;
import com.belranix.android.connector.serverconfiguration.ServerConfigurationConstants;

import io.wondrous.sns.configurations.FavoritesTooltipConfig;
import io.wondrous.sns.data.config.LegacyHostAppConfig;

/**
 * The live features a host app has when it does not say: those the server's configuration turns
 * on (shout-outs, the top streamer and its page, streamer profiles, streamer search, guest
 * broadcasting, sharing a broadcast); the others (top fans in a streamer's profile, leaderboards,
 * say hi, the favorites tooltip) are off.
 */
public final class FeatureFlagDefaults {

    private FeatureFlagDefaults() {
    }

    private static boolean flag(String key) {
        return ServerConfiguration.getInstance().getBoolean(key, false);
    }

    public static boolean isShoutoutsEnabled(LegacyHostAppConfig config) {
        return flag(ServerConfigurationConstants.LIVE_ENABLE_SHOUTOUTS);
    }

    public static boolean isTopStreamerEnabled(LegacyHostAppConfig config) {
        return flag(ServerConfigurationConstants.LIVE_ENABLE_TOP_STREAMER);
    }

    @Nullable
    public static String getTopStreamerWebPage(LegacyHostAppConfig config) {
        String url = ServerConfiguration.getInstance().getString(ServerConfigurationConstants.LIVE_TOP_STREAMER_URL, null);
        return url == null || url.isEmpty() ? null : url;
    }

    public static boolean isStreamerProfileAllowed(LegacyHostAppConfig config) {
        return flag(ServerConfigurationConstants.LIVE_STREAMER_PROFILE_ENABLED);
    }

    public static boolean isStreamerSearchEnabled(LegacyHostAppConfig config) {
        return flag(ServerConfigurationConstants.STREAMER_SEARCH_ENABLED);
    }

    public static boolean isGuestBroadcastingEnabled(LegacyHostAppConfig config) {
        return flag(ServerConfigurationConstants.LIVE_ENABLE_GUEST_BROADCASTING);
    }

    public static boolean isStreamSharingEnabled(LegacyHostAppConfig config) {
        return flag(ServerConfigurationConstants.LIVE_VIEWER_SHARE_BROADCAST_ENABLED);
    }

    public static boolean isTopFanSectionInStreamerProfileEnabled(LegacyHostAppConfig config) {
        return false;
    }

    public static boolean isInStreamLeaderboardEnabled(LegacyHostAppConfig config) {
        return false;
    }

    public static boolean isLeaderboardsEnabled(LegacyHostAppConfig config) {
        return false;
    }

    public static boolean isSayHiEnabled(LegacyHostAppConfig config) {
        return false;
    }

    @Nullable
    public static FavoritesTooltipConfig getFavoritesTooltipConfig(LegacyHostAppConfig config) {
        return null;
    }
}
