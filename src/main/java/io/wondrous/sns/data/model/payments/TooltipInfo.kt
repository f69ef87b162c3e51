/*
 * Tooltip text with three millisecond timings: delay, cooldown and auto-dismissal.
 */
package io.wondrous.sns.data.model.payments

data class TooltipInfo(
    val message: String,
    val showDelayMs: Long,
    val cooldownMs: Long,
    val autoDismissMs: Long
)
