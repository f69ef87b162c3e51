/*
 * Answers three treasure drop on/off questions: whether the feature is enabled and whether
 * streamers or viewers may start one. Each answer comes from its own boolean experiment key in the
 * config container.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.TreasureDropConfig
import io.wondrous.sns.data.experiment.BooleanExperiment
import io.wondrous.sns.data.experiment.variant.BooleanVariant

class TmgTreasureDropConfig(private val config: ConfigContainer = EmptyConfigContainer()) : TreasureDropConfig {

    override fun isEnabled(): Boolean {
        return IS_ENABLED.isOn(config)
    }

    override fun isStartEnabledForStreamer(): Boolean {
        return CAN_START_STREAMER.isOn(config)
    }

    override fun isStartEnabledForViewer(): Boolean {
        return CAN_START_VIEWER.isOn(config)
    }

    /**
     * All three experiments carry OFF as their default variant, and the checks are independent, so
     * turning on a start flag does not turn on IS_ENABLED.
     */
    companion object {
        val IS_ENABLED =
            BooleanExperiment.createExperiment("treasuredrop.enabled", BooleanVariant.OFF)

        val CAN_START_STREAMER =
            BooleanExperiment.createExperiment("treasuredrop.canStart.streamer", BooleanVariant.OFF)

        val CAN_START_VIEWER =
            BooleanExperiment.createExperiment("treasuredrop.canStart.viewer", BooleanVariant.OFF)
    }
}
