/*
 * Idle animation timing: delay in seconds and repeat count, defaulting to 5 and 3.
 */
package io.wondrous.sns.economy

data class IdleAnimationSetting(
    val delaySeconds: Int = 5,
    val repeatCount: Int = 3
)
