/*
 * Reads banner cache settings from a ConfigContainer. Each setting goes through a deprecated
 * experiment that pairs a config key with a default value.
 */
package com.lantabex.ads.banner.config

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.experiment.BooleanExperiment
import io.wondrous.sns.data.experiment.IntegerExperiment
import io.wondrous.sns.data.experiment.variant.BooleanVariant

/**
 * Every value is read once, at construction, so later config changes only take effect in a new
 * instance.
 */
class CacheConfig(config: ConfigContainer) {
    @get:JvmName("getSize")
    val size: Int = CACHE_SIZE.getValue(config)

    @get:JvmName("getRetryLimit")
    val retryLimit: Int = RETRY_LIMIT.getValue(config)

    @get:JvmName("getRetryFailureDisableDurationSeconds")
    val retryFailureDisableDurationSeconds: Long = RETRY_BACKOFF.getValue(config).toLong()

    @get:JvmName("getWaitUntilFirstRequestToFill")
    val waitUntilFirstRequestToFill: Boolean = DEFER_UNTIL_FIRST.isOn(config)

    /**
     * Comes from the key postReuseInterval, not reuseInterval. Its default of 30000 ms is 30
     * seconds.
     */
    @get:JvmName("getReuseIntervalMillis")
    val reuseIntervalMillis: Long = REUSE_INTERVAL.getValue(config).toLong()

    @get:JvmName("getReloadOnReuse")
    val reloadOnReuse: Boolean = RELOAD_ON_REUSE.isOn(config)

    @get:JvmName("getReuseInflight")
    val reuseInflight: Boolean = REUSE_INFLIGHT.isOn(config)

    private companion object {
        @Deprecated("Uses experiment functionality.")
        private val CACHE_SIZE = IntegerExperiment.createExperiment("size", 0)

        @Deprecated("Uses experiment functionality.")
        private val RETRY_LIMIT = IntegerExperiment.createExperiment("retryLimit", 3)

        @Deprecated("Uses experiment functionality.")
        private val RETRY_BACKOFF = IntegerExperiment.createExperiment("retryFailureDisableDurationSeconds", 60)

        // Filling is not deferred until the first request unless the config turns this on.
        @Deprecated("Uses experiment functionality.")
        private val DEFER_UNTIL_FIRST = BooleanExperiment.createExperiment("waitUntilFirstRequestToFill", BooleanVariant.OFF)

        @Deprecated("Uses experiment functionality.")
        private val REUSE_INTERVAL = IntegerExperiment.createExperiment("postReuseInterval", 30000)

        @Deprecated("Uses experiment functionality.")
        private val RELOAD_ON_REUSE = BooleanExperiment.createExperiment("reloadOnReuse", BooleanVariant.OFF)

        // This is the only one of the three boolean settings whose default is on.
        @Deprecated("Uses experiment functionality.")
        private val REUSE_INFLIGHT = BooleanExperiment.createExperiment("reuseInflight", BooleanVariant.ON)
    }
}
