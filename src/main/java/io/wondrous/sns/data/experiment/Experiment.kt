package io.wondrous.sns.data.experiment

import io.wondrous.sns.data.config.ConfigContainer

/**
 * A config value read under [key], with the [defaultValue] used when the config does not hold it.
 */
abstract class Experiment<T>(
    val key: String,
    val defaultValue: T
) {

    /**
     * The value set in [config], or [defaultValue] when it is missing.
     */
    abstract fun getValue(config: ConfigContainer): T

    /**
     * The value set in [config], or the one [defaultValue] gives when it is missing.
     */
    fun getValue(config: ConfigContainer, defaultValue: () -> T): T =
        if (config.isSet(key)) getValue(config) else defaultValue()

    override fun toString(): String = "${javaClass.simpleName}(key=$key, default=$defaultValue)"
}
