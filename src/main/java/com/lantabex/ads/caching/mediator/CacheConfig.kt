/*
 * Turns experiment values from a ConfigContainer into cache settings for one ad type, and rewrites
 * older config JSON that keeps cache sections inside each ad type so that they sit under one
 * top-level "cache" object. CacheConfig reads every experiment once, in its constructor, so an
 * instance keeps the same values for its whole life. patchCacheConfig returns its receiver
 * untouched unless the JSON needs rewriting.
 */
package com.lantabex.ads.caching.mediator

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.lantabex.ads.config.ConfigUtils
import com.lantabex.ads.utils.convertMillisToSeconds
import com.lantabex.ads.utils.getJsonElement
import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.experiment.BooleanExperiment
import io.wondrous.sns.data.experiment.IntegerExperiment
import io.wondrous.sns.data.experiment.variant.BooleanVariant

/**
 * adUnitIds is stored as given and is not read in this class; it defaults to an empty list.
 */
internal class CacheConfig(
    config: ConfigContainer,
    val adUnitIds: List<String> = emptyList()
) {
    private companion object {
        private val CACHE_SIZE = IntegerExperiment.createExperiment("size", 0)
        private val DEFER_UNTIL_FIRST = BooleanExperiment.createExperiment(
            "waitUntilFirstRequestToFill",
            BooleanVariant.OFF
        )
        private val REUSE_INTERVAL = IntegerExperiment.createExperiment("postReuseInterval", 30)
        private val RELOAD_ON_REUSE =
            BooleanExperiment.createExperiment("reloadOnReuse", BooleanVariant.OFF)
        private val REUSE_INFLIGHT =
            BooleanExperiment.createExperiment("reuseInflight", BooleanVariant.ON)
    }

    /**
     * CachingMediator builds a cache only when this is above zero, so a size of 0 or a negative
     * size means no cache for that ad type.
     */
    val size = CACHE_SIZE.getValue(config)
    val waitUntilFirstRequestToFill = DEFER_UNTIL_FIRST.isOn(config)
    /**
     * Read as an Int and widened to Long; no unit conversion happens here.
     */
    val reuseInterval: Long = REUSE_INTERVAL.getValue(config).toLong()
    val reloadOnReuse = RELOAD_ON_REUSE.isOn(config)
    val reuseInflight = REUSE_INFLIGHT.isOn(config)
}

// Configs without a top-level "cache" key keep it nested inside the ad types ("banner.cache",
// "mrec.cache", "native.cache") with "postReuseInterval" in millis: move those under "cache"
// and convert the interval to seconds
internal fun JsonElement.patchCacheConfig(): JsonElement {
    // A non-object element, or an object that already has "cache", is returned as is, so patching
    // an already patched config changes nothing.
    if (isJsonObject && !asJsonObject.has("cache")) {
        // This is null when the section is absent, and the safe call then skips the conversion.
        val bannerConfig = asJsonObject.getJsonElement("banner.cache")
            ?.convertMillisToSeconds("postReuseInterval")
        val mrecConfig = asJsonObject.getJsonElement("mrec.cache")
            ?.convertMillisToSeconds("postReuseInterval")
        val nativeConfig = asJsonObject.getJsonElement("native.cache")
            ?.convertMillisToSeconds("postReuseInterval")
        // An ad type without a section adds an empty object, so the merged "cache" object holds
        // only the types that were present, each under its own type name.
        return ConfigUtils.mergeWith(
            this,
            ConfigUtils.nestedAs(
                ConfigUtils.mergeJsonElements(
                    bannerConfig?.run { ConfigUtils.nestedAs(this, "banner") } ?: JsonObject(),
                    mrecConfig?.run { ConfigUtils.nestedAs(this, "mrec") } ?: JsonObject(),
                    nativeConfig?.run { ConfigUtils.nestedAs(this, "native") } ?: JsonObject()
                ), "cache"
            )
        )
    } else {
        return this
    }
}
