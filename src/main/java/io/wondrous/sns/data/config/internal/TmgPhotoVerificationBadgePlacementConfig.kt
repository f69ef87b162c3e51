/*
 * Reads one placement's enabled flag, which is off by default, from a container already scoped to
 * that placement, so the relative key "enabled" resolves under that placement's path.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.PhotoVerificationPlacementConfig
import io.wondrous.sns.data.experiment.BooleanExperiment
import io.wondrous.sns.data.experiment.variant.BooleanVariant

class TmgPhotoVerificationBadgePlacementConfig(private val config: ConfigContainer = EmptyConfigContainer()) : PhotoVerificationPlacementConfig {

    override fun isEnabled(): Boolean = IS_ENABLED.isOn(config)

    private companion object {

        val IS_ENABLED = BooleanExperiment.createExperiment("enabled", BooleanVariant.OFF)
    }
}
