/*
 * Carries the required live duration in milliseconds, the credit reward and a first-time flag.
 */
package io.wondrous.sns.livebonus

data class ShowLiveBonusAvailableInfo(
    val requiredDurationMs: Long,
    val credits: Int,
    val showFirstTime: Boolean
)
