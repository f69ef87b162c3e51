/*
 * Passes each ad statistics bundle it is given on to the app's analytics, as one event under a
 * fixed name.
 */
package com.belranix.android.activityfeatures.adwhirl

import android.os.Bundle

import com.belranix.android.utils.wrappers.AnalyticsWrapper
import com.lantabex.ads.analytics.StatsCollector

import javax.inject.Inject

/**
 * The ads' statistics go to the app's analytics.
 */
class BelranixAdStatsCollector @Inject constructor() : StatsCollector {

    override fun collect(bundle: Bundle) {
        AnalyticsWrapper.logEvent(EVENT, bundle)
    }

    private companion object {
        /**
         * Every collected bundle is logged under this one event name.
         */
        const val EVENT = "Ad Stats"
    }
}
