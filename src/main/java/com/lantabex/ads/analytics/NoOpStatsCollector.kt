package com.lantabex.ads.analytics

import android.os.Bundle

/**
 * The collector used while no StatsCollector plugin is mounted: stats are dropped.
 */
object NoOpStatsCollector : StatsCollector {
    override fun collect(bundle: Bundle) = Unit
}
