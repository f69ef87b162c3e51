/*
 * A list-of-strings config value read as an experiment. The declared type is non-null, and unless
 * a default is given, an unset key yields an empty list.
 */
package io.wondrous.sns.data.experiment

import io.wondrous.sns.data.config.ConfigContainer

class StringListExperiment private constructor(
    key: String,
    defaultValue: List<String>
) : Experiment<List<String>>(key, defaultValue) {

    /**
     * The default list is passed straight to the config lookup, which returns it when the key is
     * missing.
     */
    override fun getValue(config: ConfigContainer): List<String> = config.getStringList(key, defaultValue)

    companion object {

        @JvmStatic
        @JvmOverloads
        fun createExperiment(key: String, defaultValue: List<String> = emptyList()) =
            StringListExperiment(key, defaultValue)
    }
}

/**
 * Top-level shorthand for createExperiment, with the same empty-list default.
 */
fun stringListExperimentOf(key: String, defaultValue: List<String> = emptyList()) =
    StringListExperiment.createExperiment(key, defaultValue)
