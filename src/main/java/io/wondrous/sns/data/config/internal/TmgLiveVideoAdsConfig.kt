/*
 * Exposes live video ad settings by reading each value from the "liveVideoAds" section of the
 * backing ConfigContainer on every property access. Nothing is cached, so later changes in that
 * container show up without creating a new object. Timing values are read as Int and widened to
 * Long, so they are limited to the Int range, and each falls back to a fixed default when unset.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.LiveVideoAdsConfig

/**
 * Live video ads settings read from the "liveVideoAds" section of the config.
 */
internal class TmgLiveVideoAdsConfig(
    private val config: ConfigContainer = EmptyConfigContainer()
) : LiveVideoAdsConfig {

    /**
     * Resolved anew on each access, and every property below reads through it.
     */
    private val ads: ConfigContainer
        get() = config.getContainer("liveVideoAds")

    override val isEnabled: Boolean
        get() = ads.getBoolean("enabled")

    override val requiredKeys: List<String>
        get() = ads.getStringList("requiredKeys")

    override val excludedKeys: List<String>
        get() = ads.getStringList("excludedKeys")

    override val firstCheckDelayInMillis: Long
        get() = ads.getInt("firstCheckDelayInMillis", 5_000).toLong()

    override val adIntervalInMillis: Long
        get() = ads.getInt("adIntervalInMillis", 300_000).toLong()

    override val delayTimerInMillis: Long
        get() = ads.getInt("delayTimerInMillis", 30_000).toLong()

    override val maxTimeInAdModeInMillis: Long
        get() = ads.getInt("maxTimeInAdModeInMillis", 60_000).toLong()

    override val maxAdDuration: Long
        get() = ads.getInt("maxAdDuration", 30).toLong()

    override val isLeavingTheStreamAllowed: Boolean
        get() = ads.getBoolean("leavingTheStreamAllowed")

    /**
     * This is the only boolean read here that passes an explicit default, so it is true when the
     * key is absent.
     */
    override val shouldMuteStreamAudio: Boolean
        get() = ads.getBoolean("muteStreamAudio", true)
}
