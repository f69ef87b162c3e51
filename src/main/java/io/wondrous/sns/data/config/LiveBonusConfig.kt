package io.wondrous.sns.data.config

/**
 * The live bonus promotion: whether it runs and under which name, how often the live tab animates
 * for it, and the timing (ms) of its sparkles and of the popup telling that a bonus is available.
 */
data class LiveBonusConfig(
    val enabled: Boolean,
    val name: String?,
    val tabAnimationRepeatCount: Int,
    val sparklesAnimationDuration: Long,
    val availablePopupDelay: Long
)
