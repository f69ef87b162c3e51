/*
 * Reads typed configuration values from a key-value store whose concrete form subclasses supply
 * through the abstract extension members. It resolves dotted and bracket-indexed names such as
 * items[0].name by walking down into child containers. Each typed getter calls get and classifies
 * the raw value: a matching type is a hit, an absent value is a miss that returns the default, and
 * a convertible or wrong type is unexpected. Children are built through internalCreateContainer so
 * they inherit the callbacks, and every report uses the absolute path. The companion helpers
 * rewrite dotted indices into bracket form.
 */
package io.wondrous.sns.data.config.internal

import androidx.annotation.RestrictTo
import androidx.annotation.VisibleForTesting
import io.wondrous.sns.data.config.ConfigContainer

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal abstract class KeyValueConfigContainer<BackingType : Any>(
    @get:VisibleForTesting
    internal val values: BackingType,
    /**
     * Confusing names warning.
     *
     * In this class and nested ones, absolute path refers to the full path of the element from the root document.
     *
     * The relative path is the element path starting from the relative root of the container.
     *
     * For the root level, they're equivalent and represented by the "$" symbol.
     *
     * Previously, arrays were represented as `key.0.prop` now they are `key[0].prop`.
     * This enables rebuilding the path as a simple string concatenation.
     */
    @get:VisibleForTesting
    internal val path: String = "$"
) : ConfigContainer {

    /**
     * Subclasses build a child over an already filtered store; callers inside this class use
     * internalCreateContainer so that the callbacks are copied.
     */
    protected abstract fun createContainer(values: BackingType, path: String): KeyValueConfigContainer<BackingType>

    /**
     * Returning null marks an element that cannot serve as a store, and getContainers then drops
     * it.
     */
    protected abstract fun Any?.toBackingType(): BackingType?

    protected abstract fun BackingType.getValue(key: String): Any?

    protected abstract val BackingType.keys: Set<String>

    protected abstract fun BackingType.isEmpty(): Boolean

    protected abstract fun BackingType.hasKey(key: String): Boolean

    protected abstract fun BackingType.filterKeys(prefix: String): BackingType

    /**
     * Callbacks are copied when the child is created, so a later setCallbacks on the parent does
     * not reach children built earlier.
     */
    private fun internalCreateContainer(values: BackingType, path: String) =
        createContainer(values, path).also { it.setCallbacks(callbacks) }

    private fun onHit(name: String, value: Any?) {
        callbacks?.onHit(absolutePath(name), value)
    }

    private fun onMiss(name: String, defValue: Any?) {
        callbacks?.onMiss(absolutePath(name), defValue)
    }

    private fun onUnexpected(name: String, reconciledValue: Any?, actualValue: Any?, comment: String) {
        callbacks?.onUnexpected(absolutePath(name), reconciledValue, actualValue, comment)
    }

    /**
     * Computes the absolute path of the root + the input [name].
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    internal fun absolutePath(name: String): String {
        // relativePath returns the name unchanged when it lacks the "$path." prefix. At path "$",
        // both "foo" and "$.foo" therefore give "$.foo", while "$" itself maps back to "$" rather
        // than "$.$".
        val relativePath = relativePath(name)
        return if (relativePath == path) path else "$path.$relativePath"
    }

    /**
     * Fetch the value for the given key. Supports keys relative to the prefix.
     * eg: container({"foo":{"bar":42}}, "foo").get("bar") == 42
     */
    @VisibleForTesting
    internal fun get(name: String): Any? {
        // Names starting with "$" are treated as absolute and must lie inside this container's
        // path; relative names are never rejected here.
        if (name.startsWith("$")) {
            if (!(name == path || name.startsWith("$path."))) {
                throw IllegalAccessException("The path you're trying to access `$name` is outside the scope of this container: `$path`")
            }
        }
        // Only the first dot splits the name, so at the root "foo.bar.baz" gives ["foo",
        // "bar.baz"], and the child container resolves the remainder by calling get again.
        val keys = if (absolutePath(name) == path) listOf(name) else relativePath(name).split(".", limit = 2)
        // An empty store yields null for any name, which the typed getters then report as a miss.
        return values.takeUnless { it.isEmpty() }
            ?.let {
                if (keys.size == 2) {
                    val prefix = keys[0]
                    val suffix = keys[1]
                    if (prefix.contains("[")) {
                        // "items[2]" splits into ["items", "2", ""], so pair[1] is the index. A
                        // non-numeric index throws NumberFormatException, and an index past the
                        // end of the list throws IndexOutOfBoundsException.
                        val pair = prefix.split("[", "]")
                        val key = pair[0]
                        val index = pair[1]
                        getContainers(key)[index.toInt()].get(suffix)
                    } else {
                        getContainer(prefix).get(suffix)
                    }
                } else {
                    val key = keys[0]
                    // A single segment is looked up directly in this container's own store.
                    if (it.hasKey(key)) it.getValue(key) else null
                }
            }
    }

    override fun getBoolean(name: String, defValue: Boolean): Boolean {
        // Only an exact "true" or "false" string converts. Any number is true unless it equals
        // zero, so 0.5 gives true and 0 gives false; both cases are reported as unexpected rather
        // than as hits.
        return when (val value = get(name)) {
            is Boolean -> value.also { onHit(name, it) }
            null -> defValue.also { onMiss(name, it) }
            is String -> value.toBooleanStrictOrNull()
                ?.also { onUnexpected(name, it, value, "Converting to boolean") }
                ?: defValue.also { onUnexpected(name, it, value, "Unable to convert to boolean") }
            is Number -> (value.toFloat() != 0f)
                .also { onUnexpected(name, it, value, "Converting to boolean") }
            else -> defValue.also { onUnexpected(name, it, value, "Unexpected for boolean") }
        }
    }

    /**
     * The absolute path serves both as the filter for the child's store and as the child's own
     * path, so nested lookups report full paths.
     */
    override fun getContainer(name: String): KeyValueConfigContainer<BackingType> {
        return internalCreateContainer(
            values.filterKeys(absolutePath(name)),
            absolutePath(name)
        )
    }

    override fun getContainers(name: String): List<KeyValueConfigContainer<BackingType>> {
        // The raw name is used here, not the absolute path.
        val value = values.getValue(name)
        if (value is Iterable<*>) {
            // Elements that cannot be converted are dropped before indexing, so the indices in
            // child paths count only the kept elements.
            return value.mapNotNull { it.toBackingType() }
                .mapIndexed { index: Int, values: BackingType ->
                    internalCreateContainer(values, "${absolutePath(name)}[$index]")
                }
        } else {
            // Fallback for a flattened layout in which entries are stored under keys such as
            // name[0].x.
            val rootContainerKeys = values.filterKeys(name)
            if (rootContainerKeys.isEmpty()) {
                return emptyList()
            } else if (rootContainerKeys.filterKeys("$name[0]").isEmpty()) {
                // No Array access pattern
                return emptyList()
            } else {
                return buildList {
                    var idx = 0
                    while (true) {
                        val currentEntryKey = "$name[$idx]"
                        // The loop stops at the first index that has no keys, so a gap after
                        // items[0] hides items[2].
                        val keys = rootContainerKeys.filterKeys(currentEntryKey).takeUnless { it.isEmpty() } ?: break
                        // The list size always equals idx here, so inserting at idx++ appends.
                        add(
                            idx++,
                            internalCreateContainer(keys, absolutePath(currentEntryKey))
                        )
                        // Every entry holds at least one key, so entries cannot outnumber keys.
                        // For items[0].a, items[0].b and items[1].a the bound is 3, and the loop
                        // ends when items[2] comes back empty.
                        if (idx >= rootContainerKeys.keys.size) break
                    }
                }
            }
        }
    }

    /**
     * Strings are parsed with toFloatOrNull; a Boolean or any other type falls back to the
     * default.
     */
    override fun getFloat(name: String, defValue: Float): Float {
        return when (val value = get(name)) {
            is Number -> value.toFloat().also { onHit(name, it) }
            null -> defValue.also { onMiss(name, it) }
            is String -> value.toFloatOrNull()
                ?.also { onUnexpected(name, it, value, "Converting to float") }
                ?: defValue.also { onUnexpected(name, it, value, "Unable to convert to float") }
            else -> defValue.also { onUnexpected(name, it, value, "Unexpected for float") }
        }
    }

    /**
     * toInt truncates numbers and still counts as a hit, so 2.9 gives 2. The string "2.9" fails
     * toIntOrNull and returns the default.
     */
    override fun getInt(name: String, defValue: Int): Int {
        return when (val value = get(name)) {
            is Number -> value.toInt().also { onHit(name, it) }
            null -> defValue.also { onMiss(name, it) }
            is String -> value.toIntOrNull()
                ?.also { onUnexpected(name, it, value, "Converting to integer") }
                ?: defValue.also { onUnexpected(name, it, value, "Unable to convert to integer") }
            else -> defValue.also { onUnexpected(name, it, value, "Unexpected for integer") }
        }
    }

    /**
     * Numbers are turned into strings and reported as unexpected; Booleans and other types fall
     * back to the default.
     */
    override fun getString(name: String, defValue: String?): String? {
        return when (val value = get(name)) {
            is String -> value.also { onHit(name, it) }
            null -> defValue.also { onMiss(name, it) }
            is Number -> value.toString()
                .also { onUnexpected(name, it, value, "Converting to string") }
            else -> defValue.also { onUnexpected(name, it, value, "Unexpected for string") }
        }
    }

    /**
     * Each element goes through toString, so a null element becomes "null".
     */
    override fun getStringList(name: String, defValue: List<String>): List<String> {
        return when (val value = get(name)) {
            is Iterable<*> -> value.map { it.toString() }
                .also { onHit(name, it) }
            is Array<*> -> value.mapTo(ArrayList(value.size)) { it.toString() }
                .also { onHit(name, it) }
            // With no direct value, the list is rebuilt from array-indexed entries. Each child is
            // asked for "name[index]", and null results are dropped. An empty result counts as a
            // miss and returns the default.
            null -> getContainers(name)
                .mapIndexedNotNull { index, container -> container.getString("$name[$index]", null) }
                .takeUnless { it.isEmpty() }
                .also { if (it == null) onMiss(name, defValue) else onUnexpected(name, it, it, "String List using array notation") }
                ?: defValue
            is String -> listOf(value)
                .also { onUnexpected(name, it, value, "Converting to string list") }
            else -> defValue.also { onUnexpected(name, it, value, "Unexpected for string list") }
        }
    }

    override fun isSet(name: String): Boolean {
        // The raw name is checked against this store directly, without the scope check and the
        // dotted or indexed traversal that get performs.
        return values.hasKey(name)
    }

    /**
     * substringAfter returns the whole name when "$path." is absent. At path "$.a", "$.a.b" gives
     * "b", while "b" stays "b".
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    internal fun relativePath(name: String): String = name.substringAfter("$path.")

    override fun setCallbacks(callbacks: ConfigContainer.Callbacks?): ConfigContainer = apply {
        this.callbacks = callbacks
    }

    override fun toString(): String {
        return "${javaClass.simpleName}(path=$path, values=$values)"
    }

    private var callbacks: ConfigContainer.Callbacks? = null

    companion object {
        /**
         * Prefixes [key] with [prefix] and a dot, unless the key already starts with [prefix].
         */
        internal fun normalizePrefix(prefix: String, key: String): String {
            // With prefix "$", "foo" becomes "$.foo" and "$.foo" is kept as it is.
            return if (key.startsWith(prefix)) key else "$prefix.$key"
        }

        /**
         * Hands keySelector a function that adds the prefix and rewrites each dot-and-number
         * segment into brackets, so "items.0.name" becomes "$.items[0].name" and "items.3" becomes
         * "$.items[3]".
         */
        internal inline fun <R> normalizeKeys(
            prefix: String = "$",
            keySelector: ((String) -> String) -> R
        ): R {
            // The regex is compiled once per call and shared by every key that the selector maps.
            val dottedKeys = "\\.([0-9]+)(\\.?)".toRegex()
            return keySelector { key ->
                return@keySelector normalizePrefix(prefix, key)
                    .replace(dottedKeys) {
                        "[${it.groupValues[1]}]${it.groupValues[2]}"
                    }
            }
        }

        /**
         * Performs the same bracket rewrite as normalizeKeys but adds no prefix, so "items.0.name"
         * becomes "items[0].name".
         */
        internal inline fun <R> normalizeIndices(keySelector: ((String) -> String) -> R): R {
            val dottedKeys = "\\.([0-9]+)(\\.?)".toRegex()
            return keySelector { key ->
                return@keySelector key
                    .replace(dottedKeys) {
                        "[${it.groupValues[1]}]${it.groupValues[2]}"
                    }
            }
        }
    }
}
