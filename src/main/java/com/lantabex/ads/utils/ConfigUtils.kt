/*
 * Parses JSON strings with the shared Gson instance and merges them through ConfigUtils, or turns
 * one string into a ConfigContainer.
 */
package com.lantabex.ads.utils

import androidx.annotation.RestrictTo
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.lantabex.ads.TmgAds
import com.lantabex.ads.config.ConfigUtils
import io.wondrous.sns.data.config.ConfigContainer

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
fun mergeJson(vararg trees: Pair<String, String>): JsonObject {
    // Each pair holds a path and a JSON string; each parsed tree goes through nestedAs with its
    // path, and any null result is dropped before merging.
    val objects = trees.mapNotNull { (path, json) ->
        TmgAds.gson.fromJson(json, JsonElement::class.java)
                ?.let { ConfigUtils.nestedAs(it, path) }
    }.toTypedArray()
    // asJsonObject throws if the merged result is not a JSON object.
    return ConfigUtils.mergeJsonElements(*objects).asJsonObject
}

fun mergeJsonStrings(vararg strings: String): JsonElement {
    val objects = strings.mapNotNull { TmgAds.gson.fromJson(it, JsonElement::class.java) }
            .toTypedArray()
    return ConfigUtils.mergeJsonElements(*objects)
}

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
fun String.toConfigContainer(prefix: String = "\$"): ConfigContainer = ConfigUtils.toConfigContainer(TmgAds.gson.fromJson(this, JsonElement::class.java), prefix)
