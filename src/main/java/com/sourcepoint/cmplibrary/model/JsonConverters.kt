/*
 * Converts org.json trees into plain Kotlin values: toTreeMap and toList pass each element through
 * convert, which recurses into nested objects and arrays.
 */
package com.sourcepoint.cmplibrary.model

import org.json.JSONArray
import org.json.JSONObject
import java.util.TreeMap

/**
 * The JSON object as sorted maps and lists (JSONObject.NULL becomes null).
 */
fun JSONObject.toTreeMap(): TreeMap<String, Any?> {
    val map = TreeMap<String, Any?>()
    keys().forEach { key -> map[key] = convert(get(key)) }
    return map
}

fun JSONArray.toList(): List<Any?> = (0 until length()).map { convert(get(it)) }

private fun convert(value: Any?): Any? = when (value) {
    is JSONObject -> value.toTreeMap()
    is JSONArray -> value.toList()
    // Turns JSON nulls into Kotlin null.
    JSONObject.NULL -> null
    else -> value
}
