/*
 * Casts two untyped inputs into a pair of push notification settings and a profile.
 * ProfileNotificationControlCombiner later takes this same pair shape apart.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.data.model.metadata.StreamerProfile
import io.wondrous.sns.data.model.pushnotifications.PushNotificationsSettingsData

internal object NotificationSettingsWithProfile : (Any, Any) -> Any {
    override fun invoke(t1: Any, t2: Any): Any {
        return t1 as PushNotificationsSettingsData to t2 as StreamerProfile
    }
}
