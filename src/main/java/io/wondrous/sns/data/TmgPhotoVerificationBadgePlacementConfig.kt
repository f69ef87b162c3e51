/*
 * Reports whether the photo verification badge placement is turned on. It reads a boolean
 * experiment keyed "enabled" from the given config container. When no container is passed, an
 * empty container is used.
 */
package io.wondrous.sns.data

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.PhotoVerificationPlacementConfig
import io.wondrous.sns.data.config.internal.EmptyConfigContainer
import io.wondrous.sns.data.experiment.BooleanExperiment
import io.wondrous.sns.data.experiment.variant.BooleanVariant

class TmgPhotoVerificationBadgePlacementConfig(
    private val config: ConfigContainer = EmptyConfigContainer()
) : PhotoVerificationPlacementConfig {
    override fun isEnabled() = IS_ENABLED.isOn(config)

    private companion object {
        val IS_ENABLED = BooleanExperiment.createExperiment("enabled", BooleanVariant.OFF)
    }
}
