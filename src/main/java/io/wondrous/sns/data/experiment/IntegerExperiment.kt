/*
 * An Int config value read as an experiment, with 0 as the fallback when no default is given.
 */
package io.wondrous.sns.data.experiment

import io.wondrous.sns.data.config.ConfigContainer

class IntegerExperiment private constructor(
    key: String,
    defaultValue: Int
) : Experiment<Int>(key, defaultValue) {

    override fun getValue(config: ConfigContainer): Int = config.getInt(key, defaultValue)

    companion object {

        @JvmStatic
        @JvmOverloads
        fun createExperiment(key: String, defaultValue: Int = 0) = IntegerExperiment(key, defaultValue)
    }
}

/**
 * Top-level shorthand for createExperiment, with the same default of 0.
 */
fun integerExperimentOf(key: String, defaultValue: Int = 0) =
    IntegerExperiment.createExperiment(key, defaultValue)
