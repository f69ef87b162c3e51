package io.wondrous.sns.data.config

import io.wondrous.sns.data.model.gifts.GiftSource

/**
 * Streamer and viewer levels: whether each is on, where level badges show, and where the level
 * assets are served from.
 */
interface LevelsConfig {

    val enabledForStreamer: Boolean

    val enabledForViewer: Boolean

    val assetBaseUrl: String?

    val streamerProfileBadgeEnabled: Boolean

    val streamerBroadcastEndEnabled: Boolean

    val viewerProfileBadgeEnabled: Boolean

    /** Whether the streamer's overflow menu shows the levels button. */
    val shouldShowOverflowStreamerMenuButton: Boolean

    /**
     * The background image of the granted experience points notice, or null for none.
     */
    val grantedXpBgUrl: String?

    /** Whether the viewer's level progress shows in the gift menu. */
    val shouldShowLevelProgressView: Boolean

    /** The gift sources whose gift menu leaves the level progress out. */
    val levelProgressInGiftMenuExcludedModes: List<GiftSource>

    /**
     * The streamer's level placement shows at the end of a broadcast when streamer levels and
     * that placement are on.
     */
    val shouldShowStreamerEndBroadcastPlacement: Boolean
        get() = enabledForStreamer && streamerBroadcastEndEnabled

    /**
     * The viewer level badge shows on profiles when viewer levels and the profile badge are on.
     */
    val shouldShowViewerProfileBadge: Boolean
        get() = enabledForViewer && viewerProfileBadgeEnabled

    /**
     * The streamer level badge shows on streamer profiles when streamer levels and the profile
     * badge are on.
     */
    val shouldShowViewerProfileBadgeForStreamer: Boolean
        get() = enabledForStreamer && streamerProfileBadgeEnabled

    /**
     * Granted experience points are shown wherever viewer levels are on.
     */
    val shouldShowGrantedXp: Boolean
        get() = enabledForViewer
}
