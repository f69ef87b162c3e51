package io.wondrous.sns.profile.modular.data

/**
 * The settings of one profile module, read by key with a default for keys it lacks.
 */
interface ProfileModulePayload {
    fun getBool(key: String, defaultValue: Boolean): Boolean
    fun getInt(key: String, defaultValue: Int): Int
    fun getString(key: String, defaultValue: String): String
}
