package io.wondrous.sns.data.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.wondrous.sns.configurations.FavoritesTooltipConfig;

/**
 * This interface is used for dependencies on the backend configuration that are not
 * covered by any of the other interfaces. The whole interface is deprecated.
 *
 * New config settings should be added to underlying interfaces depending on the context category.
 */
@Deprecated
public interface LegacyHostAppConfig extends BroadcasterConfig, BroadcastChatConfig, FeedbackConfig, FeedConfig, LiveMarqueeConfig,
        NearbyMarqueeConfigOptions {

    @Deprecated
    boolean isInStreamLeaderboardEnabled();

    @Deprecated
    boolean isLeaderboardsEnabled();

    @Deprecated
    boolean isShoutoutsEnabled();

    @Deprecated
    boolean isSayHiEnabled();

    @Deprecated
    boolean isStreamSharingEnabled();

    @Deprecated
    boolean isStreamerProfileAllowed();

    @Deprecated
    boolean isStreamerSearchEnabled();

    @Deprecated
    boolean isTopFanSectionInStreamerProfileEnabled();

    /**
     * the currency used for the gift consumables
     */
    @NonNull
    String giftCurrency();

    @Deprecated
    boolean isGuestBroadcastingEnabled();

    @Deprecated
    boolean isTopStreamerEnabled();

    /**
     * Nothing here ties this to isTopStreamerEnabled(), so callers must null-check it on its own.
     */
    @Deprecated
    @Nullable
    String getTopStreamerWebPage();

    /**
     * Carries no nullness annotation, unlike its neighbours, so the interface promises nothing
     * about null here.
     */
    @Deprecated
    FavoritesTooltipConfig getFavoritesTooltipConfig();
}
