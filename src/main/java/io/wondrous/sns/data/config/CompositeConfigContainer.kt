/*
 * Merges several config containers into one view, asking them in their given order. Value lookups
 * go through getValue, nested lookups build a new composite over the matching children, and list
 * lookups concatenate results. Each lookup reports a hit or miss to the callbacks set through
 * setCallbacks. The prefix accumulates nested names so misses can be reported with a dotted path.
 */
package io.wondrous.sns.data.config

import io.wondrous.sns.data.config.internal.EmptyConfigContainer

/**
 * Iterates over [containers] in order from first to last until needed key is found in one of those container.
 * After key is found works exactly same way as [ConfigContainer] used to find a key wins.
 *
 */
class CompositeConfigContainer(
    private val containers: Iterable<ConfigContainer>,
    prefix: String? = null
) : ConfigContainer {

    /**
     * Lets callers pass an array; it is copied into a list and delegates to the primary
     * constructor.
     */
    constructor(containers: Array<ConfigContainer>, prefix: String? = null) : this(
        listOf(*containers),
        prefix
    )

    /**
     * A prefix of "chat" becomes "chat." and null becomes an empty string, so prefix + name gives
     * "chat.size" or just "size".
     */
    private val prefix = prefix?.let { "$prefix." } ?: ""

    private var callbacks: ConfigContainer.Callbacks? = null

    override fun setCallbacks(callbacks: ConfigContainer.Callbacks?): ConfigContainer = apply {
        this.callbacks = callbacks
    }

    /**
     * Every container that has the name contributes its child, and they are wrapped in a composite
     * with prefix "parent.name", keeping fallback order for nested keys. The new composite starts
     * with no callbacks. A hit reports the bare name, while a miss reports the prefixed name.
     */
    override fun getContainer(name: String): ConfigContainer =
        containers
            .filter { it.isSet(name) }
            .map { it.getContainer(name) }
            .takeIf { it.isNotEmpty() }
            ?.let {
                CompositeConfigContainer(it, prefix + name)
                    .also { callbacks?.onHit(name, it) }
            }
            ?: EmptyConfigContainer().also { callbacks?.onMiss(prefix + name, it) }

    /**
     * Unlike value lookups, results from all containers are concatenated in container order rather
     * than stopping at the first match.
     */
    override fun getContainers(name: String): List<ConfigContainer> {
        val result = containers
            .flatMap { it.getContainers(name) }

        if (result.isEmpty()) {
            callbacks?.onMiss(prefix + name, result)
        } else {
            callbacks?.onHit(name, result)
        }

        return result
    }

    override fun isSet(name: String): Boolean =
        containers.any { it.isSet(name) }

    override fun getBoolean(name: String, defValue: Boolean): Boolean =
        getValue(name, defValue, {getBoolean(it, defValue)})

    override fun getFloat(name: String, defValue: Float): Float =
        getValue(name, defValue, {getFloat(it, defValue)})

    override fun getInt(name: String, defValue: Int): Int =
        getValue(name, defValue, {getInt(it, defValue)})

    override fun getString(name: String, defValue: String?): String? =
        getValue(name, defValue, {getString(it, defValue)})

    override fun getStringList(name: String, defValue: List<String>): List<String> =
        getValue(name, defValue, {getStringList(it, defValue)})

    /**
     * Only the first container where isSet is true is asked; if its getter returns null, the
     * default is used and later containers are not tried. For example, with containers [A, B],
     * where only B sets "x" to 5, the lookup returns 5.
     */
    private inline fun <T> getValue(name: String, defValue: T, getter: ConfigContainer.(String) -> T?): T {
        val value = containers
            .firstOrNull { it.isSet(name) }
            ?.getter(name)
        return if (value != null) {
            callbacks?.onHit(name, value)
            value
        } else {
            callbacks?.onMiss(prefix + name, defValue)
            defValue
        }
    }
}
