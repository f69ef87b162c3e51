package io.wondrous.sns.data.config

/**
 * How a goal's target steps up: the first step, the multiplier of later steps, the targets (as
 * strings) at which the step grows, and the highest target.
 */
data class GoalsTargetConfig(
    val initialStepAmount: Int = 100,
    val increaseStepMultiplier: Int = 2,
    val increaseStepAmountAt: List<String> = emptyList(),
    val max: Int = 100_000
)
