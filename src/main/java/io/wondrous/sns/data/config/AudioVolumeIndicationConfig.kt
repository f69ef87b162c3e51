package io.wondrous.sns.data.config

/**
 * Speaker volume indications in multi-guest broadcasts, per role, with the engine's report interval
 * (ms) and smoothing factor.
 */
data class AudioVolumeIndicationConfig(
    val streamerEnabled: Boolean,
    val viewerEnabled: Boolean,
    val updateInterval: Int,
    val smoothFactor: Int
)
