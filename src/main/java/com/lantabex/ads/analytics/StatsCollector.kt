package com.lantabex.ads.analytics

import android.os.Bundle

import com.lantabex.ads.plugin.AdPlugin

import unnamed.collectDefault

/**
 * Plugin for collecting ad statistics.
 */
interface StatsCollector : AdPlugin {

    /**
     * Collects the ad stats.
     *
     * @param bundle Data holding the ad stats.
     */
    fun collect(bundle: Bundle) {
        // Implementers that don't override collect fall back to collectDefault.
        collectDefault(bundle)
    }
}
