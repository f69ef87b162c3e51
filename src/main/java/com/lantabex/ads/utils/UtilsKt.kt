package com.lantabex.ads.utils

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject

internal fun JsonElement.convertMillisToSeconds(field: String): JsonElement {
    if (isJsonObject && asJsonObject.has(field)) {
        // Integer division truncates, so 1999 ms becomes 1 s.
        asJsonObject.get(field)?.let { asJsonObject.addProperty(field, it.asInt / 1000) }
    }
    return this
}

/**
 * @see EnumSet.
 */
internal inline fun <reified T : Enum<T>> enumSetOf(): Set<T> {
    return emptyArray<T>().toSet()
}

/**
 * Quick and dirty way to get an object's identity hash code as a string.
 */
internal val Any?.identityHash: String
    get() = Integer.toString(System.identityHashCode(this), 16)

/**
 * Get a JsonElement from this JsonElement by a path formatted value.
 *
 * Supports both JsonArrays and JsonObjects
 */
internal fun JsonElement.getJsonElement(path: String): JsonElement? {
    // Splits on '.', '[' and ']'. For example, "a.b[2].c" gives a, b, 2, "", c.
    val intPath = path.split("[.\\[\\]]".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
    var map: JsonElement? = this
    for (pathId in intPath) {
        val trimmedPathId = pathId.trim { it <= ' ' }
        if (trimmedPathId.isEmpty()) {
            // empty segments come from adjacent separators such as "]."
            continue
        }
        // A missing key before the last segment yields JsonNull. A missing last segment yields
        // null.
        if (map == null) {
            map = JsonNull.INSTANCE
            break
        }
        if (map.isJsonObject) {
            map = (map as JsonObject)[trimmedPathId]
        } else if (map.isJsonArray) {
            // Indices are 1-based: "[1]" selects element 0.
            map = (map as JsonArray)[Integer.parseInt(trimmedPathId) - 1]
        } else {
            // Reaching a primitive before the path ends returns that primitive.
            break
        }
    }

    return map
}
