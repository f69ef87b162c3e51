/*
 * Exposes the notification permission settings from the "permissions.notification" keys and
 * converts the nag interval from hours to milliseconds.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.PermissionsConfig
import java.util.concurrent.TimeUnit

/**
 * Permission settings read from the "permissions" section of the config.
 */
internal class TmgPermissionsConfig(
    private val config: ConfigContainer = EmptyConfigContainer()
) : PermissionsConfig {

    override val notificationRationaleEnabled: Boolean
        get() = config.getBoolean("permissions.notification.rationaleEnabled")

    /**
     * The fallback is 24 * 7 = 168 hours, one week, which becomes 604,800,000 ms after widening to
     * Long.
     */
    override val nagIntervalNotificationPermissionMs: Long
        get() = TimeUnit.HOURS.toMillis(config.getInt("permissions.notification.nagIntervalInHours", 24 * 7).toLong())
}
