/*
 * Maps any Throwable to a new TmgPushNotificationsConfig built with no arguments; the error itself
 * goes unused.
 */
package io.wondrous.sns.data

import io.wondrous.sns.data.config.PushNotificationsConfig
import io.wondrous.sns.data.config.internal.TmgPushNotificationsConfig

internal object PushNotificationsConfigFallback : (Throwable) -> PushNotificationsConfig {
    override fun invoke(error: Throwable) = TmgPushNotificationsConfig()
}
