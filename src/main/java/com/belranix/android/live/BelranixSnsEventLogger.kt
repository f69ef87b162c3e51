/*
 * Each tracking call maps to one static call on AnalyticsWrapper or CrashReporter. Batched event
 * items are also sent to the app's analytics, one event per item.
 */
package com.belranix.android.live

import android.os.Bundle

import com.belranix.android.utils.wrappers.AnalyticsWrapper
import com.belranix.android.utils.wrappers.CrashReporter

import io.wondrous.sns.logger.SnsLoggedEvent
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.tracking.EventItem
import io.wondrous.sns.tracking.redshift.Redshift

import javax.inject.Inject

/**
 * The live part's tracker in this app: its events go to the app's analytics, the errors it
 * handles to the crash reporter.
 */
class BelranixSnsEventLogger @Inject constructor() : SnsTracker() {

    override fun track(event: SnsLoggedEvent) {
        AnalyticsWrapper.logEvent(event.eventName)
    }

    override fun track(event: SnsLoggedEvent, params: Bundle) {
        AnalyticsWrapper.logEvent(event.eventName, params)
    }

    override fun trackException(t: Throwable) {
        CrashReporter.logException(t)
    }

    /**
     * Each item becomes one analytics event under its event's name, in list order; an empty list
     * logs nothing.
     */
    override fun sendEvents(redshift: Redshift, loggedEvents: List<EventItem>) {
        loggedEvents.forEach { item ->
            val params = Bundle()
            // Every property value is turned into text with toString, so a number such as 3
            // arrives as the string 3, and a later key cannot repeat an earlier one in the Bundle.
            item.event.properties.forEach { (key, value) -> params.putString(key, value.toString()) }
            AnalyticsWrapper.logEvent(item.event.eventName, params)
        }
    }
}
