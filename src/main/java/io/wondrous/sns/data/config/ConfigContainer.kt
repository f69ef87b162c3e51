package io.wondrous.sns.data.config

/**
 * Read access to a tree of config values. Names are dotted paths relative to the container
 * (`a.b`, `items[0].name`), or absolute from the root document when they start with `$`.
 * Every getter returns the caller's default when the value is missing, and reports the lookup to
 * the attached [Callbacks].
 */
interface ConfigContainer {

    fun getBoolean(name: String, defValue: Boolean = false): Boolean

    fun getContainer(name: String): ConfigContainer

    fun getContainers(name: String): List<ConfigContainer>

    fun getFloat(name: String, defValue: Float = 0f): Float

    fun getInt(name: String, defValue: Int = 0): Int

    fun getString(name: String, defValue: String? = null): String?

    fun getStringList(name: String, defValue: List<String> = emptyList()): List<String>

    fun isSet(name: String): Boolean

    fun setCallbacks(callbacks: Callbacks?): ConfigContainer

    /**
     * Told about every lookup: a value found, a value missing (the default is used), or a value
     * of an unexpected type (reconciled to what the caller asked for).
     */
    interface Callbacks {

        fun onHit(name: String, value: Any?)

        fun onMiss(name: String, defValue: Any?)

        fun onUnexpected(name: String, reconciledValue: Any?, actualValue: Any?, comment: String)
    }
}
