package io.wondrous.sns.tracking

/**
 * Reports the state of the app's permissions (push notifications) when it changed since the last
 * report.
 */
interface SnsPermissionStateEventsTracker {
    fun trackNotificationPermissionStateIfNeeded()
}
