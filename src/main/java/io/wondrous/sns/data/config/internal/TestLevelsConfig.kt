/*
 * Implements LevelsConfig with plain constructor values and no lookups, so each property returns
 * exactly what was passed in or its default.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.LevelsConfig
import io.wondrous.sns.data.model.gifts.GiftSource

/**
 * Defaults enable levels for streamer and viewer, leave every other flag false and both URLs null,
 * and exclude no gift modes.
 */
data class TestLevelsConfig(
    override val enabledForStreamer: Boolean = true,
    override val assetBaseUrl: String? = null,
    override val streamerProfileBadgeEnabled: Boolean = false,
    override val streamerBroadcastEndEnabled: Boolean = false,
    override val enabledForViewer: Boolean = true,
    override val viewerProfileBadgeEnabled: Boolean = false,
    override val shouldShowOverflowStreamerMenuButton: Boolean = false,
    override val grantedXpBgUrl: String? = null,
    override val shouldShowLevelProgressView: Boolean = false,
    override val levelProgressInGiftMenuExcludedModes: List<GiftSource> = emptyList()
) : LevelsConfig
