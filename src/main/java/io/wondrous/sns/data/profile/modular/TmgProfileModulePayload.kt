/*
 * Wraps a ConfigContainer so profile modules can read boolean, integer and string settings by key,
 * each falling back to the caller's default. With no container given, it reads from an empty one.
 */
package io.wondrous.sns.data.profile.modular

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.internal.EmptyConfigContainer
import io.wondrous.sns.profile.modular.data.ProfileModulePayload

/**
 * This is configuration data holder, compared by its [config] in [equals].
 */
class TmgProfileModulePayload constructor(
        private val config: ConfigContainer = EmptyConfigContainer()
) : ProfileModulePayload {

    override fun getBool(key: String, defaultValue: Boolean): Boolean = config.getBoolean(key, defaultValue)

    override fun getInt(key: String, defaultValue: Int): Int = config.getInt(key, defaultValue)

    /**
     * A null from the container also yields defaultValue, so callers never get a null string.
     */
    override fun getString(key: String, defaultValue: String): String = config.getString(key, defaultValue) ?: defaultValue

    override fun equals(other: Any?): Boolean {
        if (other is TmgProfileModulePayload) {
            return config == other.config
        } else {
            return super.equals(other)
        }
    }
}
