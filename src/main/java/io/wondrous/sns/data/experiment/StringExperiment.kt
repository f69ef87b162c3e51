package io.wondrous.sns.data.experiment

import io.wondrous.sns.data.config.ConfigContainer

/**
 * A text value; null when neither the config nor the default holds one.
 */
class StringExperiment private constructor(
    key: String,
    defaultValue: String?
) : Experiment<String?>(key, defaultValue) {

    override fun getValue(config: ConfigContainer): String? = config.getString(key, defaultValue)

    companion object {

        @JvmStatic
        @JvmOverloads
        fun createExperiment(key: String, defaultValue: String? = null) = StringExperiment(key, defaultValue)
    }
}

fun stringExperimentOf(key: String, defaultValue: String? = null) =
    StringExperiment.createExperiment(key, defaultValue)
