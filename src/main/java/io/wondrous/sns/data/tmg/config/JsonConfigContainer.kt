package io.wondrous.sns.data.tmg.config

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import io.wondrous.sns.data.config.internal.KeyValueConfigContainer

/**
 * A config container over a JSON document, as the config API returns it. [path] is the absolute
 * path of [json] in the root document ("$" for the root itself).
 */
internal class JsonConfigContainer(
    json: JsonElement?,
    path: String = "$"
) : KeyValueConfigContainer<JsonObject>(json.toJsonObject(), path) {

    override fun createContainer(values: JsonObject, path: String): KeyValueConfigContainer<JsonObject> =
        JsonConfigContainer(values, path)

    override fun Any?.toBackingType(): JsonObject? = this as? JsonObject

    override fun JsonObject.getValue(key: String): Any? = find(key)?.toValue()

    override val JsonObject.keys: Set<String>
        get() = keySet()

    override fun JsonObject.isEmpty(): Boolean = size() == 0

    override fun JsonObject.hasKey(key: String): Boolean = find(key).let { it != null && !it.isJsonNull }

    /**
     * The object found at [prefix] (relative, or absolute under this container's path); an empty
     * object when there is none.
     */
    override fun JsonObject.filterKeys(prefix: String): JsonObject = find(prefix) as? JsonObject ?: JsonObject()

    /**
     * Walks the dotted path [name] from this object; `key[i]` picks the i-th element of an array.
     */
    private fun JsonObject.find(name: String): JsonElement? {
        val relative = if (name == path) return this else relativePath(name)
        var current: JsonElement? = this
        for (segment in relative.split(".")) {
            val key = segment.substringBefore("[")
            val node = current as? JsonObject ?: return null
            current = node.get(key)
            if (segment.contains("[")) {
                val index = segment.substringAfter("[").substringBefore("]").toIntOrNull() ?: return null
                val array = current as? JsonArray ?: return null
                current = if (index in 0 until array.size()) array.get(index) else return null
            }
        }
        return current
    }

    private companion object {

        fun JsonElement?.toJsonObject(): JsonObject = this as? JsonObject ?: JsonObject()

        /**
         * JSON values as the container's getters expect them: primitives as Boolean, Number or
         * String, arrays as lists, objects as they are, JSON null as null.
         */
        fun JsonElement.toValue(): Any? = when {
            isJsonNull -> null
            isJsonPrimitive -> (this as JsonPrimitive).let {
                when {
                    it.isBoolean -> it.asBoolean
                    it.isNumber -> it.asNumber
                    else -> it.asString
                }
            }
            isJsonArray -> (this as JsonArray).map { it.toValue() }
            else -> this
        }
    }
}
