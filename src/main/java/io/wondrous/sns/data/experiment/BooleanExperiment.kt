/*
 * Turns a config flag into an experiment. The factory methods pick a default variant, and getValue
 * reads the flag, falling back to that variant's value.
 */
package io.wondrous.sns.data.experiment

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.experiment.variant.BooleanVariant

/**
 * An on/off experiment: on when the config holds true under the key, else the default variant.
 */
class BooleanExperiment private constructor(
    key: String,
    defaultVariant: BooleanVariant
) : Experiment<Boolean>(key, defaultVariant.value) {

    override fun getValue(config: ConfigContainer): Boolean = config.getBoolean(key, defaultValue)

    /**
     * Returns the same result as getValue; it only gives call sites a clearer name.
     */
    fun isOn(config: ConfigContainer): Boolean = getValue(config)

    companion object {

        // @JvmOverloads gives Java callers a one-argument form that defaults to OFF.
        @JvmStatic
        @JvmOverloads
        fun createExperiment(key: String, defaultVariant: BooleanVariant = BooleanVariant.OFF) =
            BooleanExperiment(key, defaultVariant)
    }
}

/**
 * Kotlin shorthand for createExperiment, with the same OFF default.
 */
fun booleanExperimentOf(key: String, defaultVariant: BooleanVariant = BooleanVariant.OFF) =
    BooleanExperiment.createExperiment(key, defaultVariant)
