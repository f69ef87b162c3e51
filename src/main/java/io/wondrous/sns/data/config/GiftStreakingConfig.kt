/*
 * Settings for gift streaks: on/off, a per-second gift rate, and a start delay.
 */
package io.wondrous.sns.data.config

data class GiftStreakingConfig(
    val enabled: Boolean,
    val giftsPerSecond: Int,
    val startAfterMills: Long,
)
