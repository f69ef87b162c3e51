/*
 * A Float config value read as an experiment, falling back to its default when the key is unset.
 */
package io.wondrous.sns.data.experiment

import io.wondrous.sns.data.config.ConfigContainer

class FloatExperiment private constructor(
    key: String,
    defaultValue: Float
) : Experiment<Float>(key, defaultValue) {

    override fun getValue(config: ConfigContainer): Float = config.getFloat(key, defaultValue)

    companion object {

        // Without an explicit default, an unset key reads as 0f.
        @JvmStatic
        @JvmOverloads
        fun createExperiment(key: String, defaultValue: Float = 0f) = FloatExperiment(key, defaultValue)
    }
}
