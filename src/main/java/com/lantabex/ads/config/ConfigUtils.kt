package com.lantabex.ads.config

import androidx.annotation.RestrictTo
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.tmg.config.JsonConfigContainer

/**
 * Merge all [elements] into one.
 *
 * This method calls [mergeWith] on the elements in order,
 * so it fails whenever [mergeWith] fails (e.g. for elements of different types).
 *
 * Returns [JsonNull.INSTANCE] if no elements are given.
 */
internal fun mergeJsonElements(vararg elements: JsonElement): JsonElement = when {
    // reduce() throws on an empty array, so the no-elements case must be handled first.
    elements.isEmpty() -> JsonNull.INSTANCE
    else -> elements.reduce { acc, elem -> acc.mergeWith(elem) }
}

internal fun JsonElement.mergeWith(other: JsonElement): JsonElement {
    // Runtime classes must match exactly, so an array merged with an object, or any JsonNull or
    // primitive pair, fails here or below with IllegalStateException.
    check(this.javaClass == other.javaClass) { "mergeWith() only works with same-type elements. ${this.javaClass} != ${other.javaClass}" }
    return when (this) {
        is JsonArray -> {
            return (other as JsonArray).let {
                // Only the receiver is deep-copied, so it is left unchanged. Example: [1,2] merged
                // with [3] gives [1,2,3].
                val element = this.deepCopy()
                element.addAll(it)
                element
            }
        }
        is JsonObject -> {
            return (other as JsonObject).let {
                val element = this.deepCopy()
                for (key in it.keySet()) {
                    // Merging is shallow and keys must be disjoint. {"a":1} with {"b":2} gives
                    // {"a":1,"b":2}, but {"a":1} with {"a":1} throws, even with equal values.
                    if (element.has(key)) {
                        throw IllegalStateException("JsonObject.mergeWith() supports only merging distinct root keys. Both elements contain key `$key'.")
                    }
                    element.add(key, it[key])
                }
                element
            }
        }
        else -> throw IllegalStateException("Unable to merge types ${other.javaClass} into ${this.javaClass}.")
    }
}

/**
 * Create a nest in current Json root with [key] as the key.
 * Use this method to get merge-ready [JsonObject]
 */
internal fun JsonElement.nestedAs(key: String): JsonObject = JsonObject().apply { this.add(key, this@nestedAs) }

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
fun JsonElement.toConfigContainer(prefix: String = "$" /* Only root elements. */): ConfigContainer {
    return JsonConfigContainer(this, prefix)
}
