package io.wondrous.sns.data.config

/**
 * Video ads in live streams: who sees them (inventory keys a user must hold or must not hold), how
 * often, for how long, and how the stream behaves meanwhile. Times are in milliseconds except
 * maxAdDuration, in seconds.
 */
interface LiveVideoAdsConfig {

    val isEnabled: Boolean

    val requiredKeys: List<String>

    val excludedKeys: List<String>

    val firstCheckDelayInMillis: Long

    val adIntervalInMillis: Long

    val delayTimerInMillis: Long

    val maxTimeInAdModeInMillis: Long

    val maxAdDuration: Long

    val isLeavingTheStreamAllowed: Boolean

    val shouldMuteStreamAudio: Boolean
}
