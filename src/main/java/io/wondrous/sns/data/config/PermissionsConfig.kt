package io.wondrous.sns.data.config

/**
 * Asking for the notification permission: whether a rationale is shown first, and how long (ms)
 * to wait before asking again.
 */
interface PermissionsConfig {

    val notificationRationaleEnabled: Boolean

    val nagIntervalNotificationPermissionMs: Long
}
