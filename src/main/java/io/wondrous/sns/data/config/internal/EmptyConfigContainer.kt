/*
 * Stands in for a configuration that holds no values. Every typed getter returns its default and
 * reports a miss, isSet is always false, and getContainers is always empty. Nested containers
 * carry a dotted prefix, so reported names show the full path.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer

internal class EmptyConfigContainer(
    rootPrefix: String? = null
) : ConfigContainer {

    /**
     * A null root gives an empty prefix, so names are reported as given; a root of "a" gives "a.",
     * so a lookup of "x" is reported as "a.x".
     */
    private val prefix = rootPrefix?.plus(".") ?: ""

    /**
     * Equality uses only the prefix and ignores callbacks, which matches hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is EmptyConfigContainer) {
            prefix == other.prefix
        } else {
            super.equals(other)
        }
    }

    override fun getBoolean(name: String, defValue: Boolean): Boolean {
        callbacks?.onMiss("$prefix$name", defValue)
        return defValue
    }

    /**
     * The child starts with no callbacks, so its misses are reported only after setCallbacks is
     * called on it. Prefixes chain: under "a", getContainer("b") builds a child with prefix
     * "a.b.".
     */
    override fun getContainer(name: String): EmptyConfigContainer {
        return EmptyConfigContainer("$prefix$name")
    }

    override fun getContainers(name: String): List<ConfigContainer> = emptyList()

    override fun getFloat(name: String, defValue: Float): Float {
        callbacks?.onMiss("$prefix$name", defValue)
        return defValue
    }

    override fun getInt(name: String, defValue: Int): Int {
        callbacks?.onMiss("$prefix$name", defValue)
        return defValue
    }

    override fun getString(name: String, defValue: String?): String? {
        callbacks?.onMiss("$prefix$name", defValue)
        return defValue
    }

    override fun getStringList(name: String, defValue: List<String>): List<String> {
        callbacks?.onMiss("$prefix$name", defValue)
        return defValue
    }

    override fun isSet(name: String): Boolean = false

    override fun hashCode(): Int = prefix.hashCode()

    override fun setCallbacks(callbacks: ConfigContainer.Callbacks?): EmptyConfigContainer = apply {
        this.callbacks = callbacks
    }

    private var callbacks: ConfigContainer.Callbacks? = null
}
