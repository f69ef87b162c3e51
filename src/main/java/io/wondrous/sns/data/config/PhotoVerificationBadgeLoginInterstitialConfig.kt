/*
 * Login interstitial settings that are off by default, with a zero millisecond interval.
 */
package io.wondrous.sns.data.config

data class PhotoVerificationBadgeLoginInterstitialConfig(
    val isEnabled: Boolean = false,
    val intervalMillis: Long = 0L
)
