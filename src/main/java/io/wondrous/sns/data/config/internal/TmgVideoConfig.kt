/*
 * Exposes the region include and exclude lists and the preemptive join and video flags, re-reading
 * the config on every property access.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.VideoConfig

/**
 * Video settings read from the "video" section of the config.
 */
internal class TmgVideoConfig(
    private val config: ConfigContainer = EmptyConfigContainer()
) : VideoConfig {

    /**
     * Unlike the video-calling button order, neither region list passes a default.
     */
    override val includeRegions: List<String>
        get() = config.getStringList("video.includeRegions")

    override val excludeRegions: List<String>
        get() = config.getStringList("video.excludeRegions")

    override val isPreemptiveJoinEnabled: Boolean
        get() = config.getBoolean("video.preemptiveJoinEnabled")

    override val isPreemptiveVideoEnabled: Boolean
        get() = config.getBoolean("video.preemptiveVideoEnabled")
}
