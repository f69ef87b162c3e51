package com.lantabex.ads.bidding.config

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.experiment.IntegerExperiment

/**
 * Client config for legacy bid requests.
 */
class LegacyBiddingRequestConfig(private val config: ConfigContainer) {
    /**
     * Gets the timeout in milliseconds that we should wait for a response.
     */
    internal val timeoutMillis: Long
        get() = TIMEOUT.getValue(config).toLong()

    fun forBidder(name: String) = config.getContainer(name)
    private companion object {
        // Defaults to 2000 ms. It is re-read on every timeoutMillis access, so config updates
        // apply without a new instance.
        @Deprecated("Uses experiment functionality.")
        val TIMEOUT = IntegerExperiment.createExperiment("timeoutMillis", 2_000)
    }
}
