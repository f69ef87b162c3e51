/*
 * Forwards match click and page-view events to the events repository. Viewing the match module
 * asks the optional permission-state tracker to record notification permission state if it decides
 * that is needed.
 */
package io.wondrous.sns.match.tracking

import io.wondrous.sns.match.data.MatchClickEvent
import io.wondrous.sns.match.data.MatchEventsRepository
import io.wondrous.sns.match.data.MatchPageViewEvent
import io.wondrous.sns.tracking.SnsPermissionStateEventsTracker

import javax.inject.Inject

class MatchEventsLogger @Inject constructor(
    private val repo: MatchEventsRepository,
    private val snsPermissionStateEventsTracker: SnsPermissionStateEventsTracker?
) {

    fun trackClick(event: MatchClickEvent) {
        repo.trackClick(event)
    }

    fun trackMatchModuleView() {
        // When no tracker was injected, this does nothing.
        snsPermissionStateEventsTracker?.trackNotificationPermissionStateIfNeeded()
    }

    fun trackPageView(event: MatchPageViewEvent) {
        repo.trackPageView(event)
    }
}
