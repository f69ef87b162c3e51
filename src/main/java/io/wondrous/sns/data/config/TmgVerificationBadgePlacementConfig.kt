/*
 * Reads whether verification badges show in one placement, using a single boolean experiment keyed
 * "enabled" inside the config container it was given. With no container passed in, the read runs
 * against an empty container.
 */
package io.wondrous.sns.data.config

import io.wondrous.sns.data.config.internal.EmptyConfigContainer
import io.wondrous.sns.data.experiment.BooleanExperiment
import io.wondrous.sns.data.experiment.variant.BooleanVariant

/**
 * The container is often a per-placement sub-container, so the plain "enabled" key is resolved
 * inside that scope.
 */
class TmgVerificationBadgePlacementConfig(
    private val config: ConfigContainer = EmptyConfigContainer()
) : VerificationBadgePlacementConfig {

    override fun isEnabled(): Boolean {
        return IS_ENABLED.isOn(config)
    }

    private companion object {
        @Deprecated("")
        val IS_ENABLED = BooleanExperiment.createExperiment("enabled", BooleanVariant.OFF)
    }
}
