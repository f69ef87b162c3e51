/*
 * Settings for the goals feature. Every value defaults to off or zero, and the diamonds target
 * takes GoalsTargetConfig's own defaults.
 */
package io.wondrous.sns.data.config

data class GoalsConfig(
    val enabled: Boolean = false,
    val canCreate: Boolean = false,
    val onboardingTooltipEnabled: Boolean = false,
    val streamerMenuTooltipEnabled: Boolean = false,
    val autoHideDuration: Int = 0,
    val diamondsGoalConfig: GoalsTargetConfig = GoalsTargetConfig()
)
