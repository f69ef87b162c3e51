package com.lantabex.ads.config

import com.google.gson.JsonElement
import io.wondrous.sns.data.config.ConfigContainer

/**
 * The JSON config helpers of ConfigUtils.kt in call form, for callers that pass the element as
 * the first argument: ConfigUtils.nestedAs(json, "key") is json.nestedAs("key").
 */
object ConfigUtils {

    @JvmStatic
    fun nestedAs(element: JsonElement, key: String) = element.nestedAs(key)

    @JvmStatic
    fun mergeJsonElements(vararg elements: JsonElement): JsonElement =
        com.lantabex.ads.config.mergeJsonElements(*elements)

    @JvmStatic
    fun mergeWith(element: JsonElement, other: JsonElement): JsonElement = element.mergeWith(other)

    @JvmStatic
    @JvmOverloads
    fun toConfigContainer(element: JsonElement, prefix: String = "$"): ConfigContainer =
        element.toConfigContainer(prefix)
}
