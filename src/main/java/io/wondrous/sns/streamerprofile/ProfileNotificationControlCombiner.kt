/*
 * Builds the profile's notification control data from a settings-and-profile pair plus the
 * favorites icon data passed as the second argument.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.data.model.metadata.StreamerProfile
import io.wondrous.sns.data.model.pushnotifications.PushNotificationsSettingsData
import io.wondrous.sns.streamerprofile.notifications.FavoritesNotificationsIconData
import io.wondrous.sns.streamerprofile.notifications.ProfileNotificationControlSettingsData

internal object ProfileNotificationControlCombiner : (Any, Any) -> Any {
    override fun invoke(t1: Any, t2: Any): Any {
        // The first argument must be a Pair shaped like the output of
        // NotificationSettingsWithProfile. The generic cast is unchecked, so a pair with other
        // contents fails only when its parts reach the constructor.
        return (t1 as Pair<PushNotificationsSettingsData, StreamerProfile>)
            .let { (toggleData, profile) ->
                ProfileNotificationControlSettingsData(
                    toggleData,
                    profile,
                    t2 as FavoritesNotificationsIconData
                )
            }
    }
}
