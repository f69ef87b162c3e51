/*
 * Maps keys from the "levels" section of the config onto the LevelsConfig properties. The keys
 * fall into a "streamer." group and a "viewer." group. Most properties pass one key straight
 * through, but the progress-view flag combines two keys and the excluded gift sources are
 * converted from names.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.LevelsConfig
import io.wondrous.sns.data.model.gifts.GiftSource

/**
 * Levels settings read from the "levels" section of the config, again on every access.
 */
internal class TmgLevelsConfig(
    private val config: ConfigContainer = EmptyConfigContainer()
) : LevelsConfig {

    private val levels: ConfigContainer
        get() = config.getContainer("levels")

    override val enabledForStreamer: Boolean
        get() = levels.getBoolean("streamer.enabled")

    override val enabledForViewer: Boolean
        get() = levels.getBoolean("viewer.enabled")

    override val assetBaseUrl: String?
        get() = levels.getString("assetBaseUrl")

    override val streamerProfileBadgeEnabled: Boolean
        get() = levels.getBoolean("streamer.profileBadgeEnabled")

    override val streamerBroadcastEndEnabled: Boolean
        get() = levels.getBoolean("streamer.broadcastEndEnabled")

    override val viewerProfileBadgeEnabled: Boolean
        get() = levels.getBoolean("viewer.profileBadgeEnabled")

    override val shouldShowOverflowStreamerMenuButton: Boolean
        get() = levels.getBoolean("streamer.overflowMenuButtonEnabled")

    override val grantedXpBgUrl: String?
        get() = levels.getString("viewer.grantedXpBgUrl")

    /**
     * The progress view needs both flags. When viewer levels are off, the && stops before
     * "viewer.progressViewEnabled" is read.
     */
    override val shouldShowLevelProgressView: Boolean
        get() = enabledForViewer && levels.getBoolean("viewer.progressViewEnabled")

    /**
     * A name must equal a GiftSource constant's name, ignoring case but not underscores. Names
     * that match no constant are dropped, and a repeated name gives that source twice.
     */
    override val levelProgressInGiftMenuExcludedModes: List<GiftSource>
        get() = levels.getStringList("viewer.progressViewExcludedGiftSources")
            .mapNotNull { name -> GiftSource.values().firstOrNull { it.name.equals(name, ignoreCase = true) } }
}
