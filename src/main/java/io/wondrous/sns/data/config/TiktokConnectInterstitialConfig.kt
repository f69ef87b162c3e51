/*
 * Immutable pair of an enabled flag and an interval in milliseconds.
 */
package io.wondrous.sns.data.config

data class TiktokConnectInterstitialConfig (
    val isEnabled: Boolean,
    val intervalMillis: Long
)
