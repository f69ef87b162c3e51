package io.wondrous.sns.data.experiment

/**
 * An experiment the user is assigned to: its name, phase and variant.
 */
data class ExperimentInfo(
    val name: String,
    val phaseId: Int,
    val variantId: Int
)
