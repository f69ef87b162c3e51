/*
 * Combines push notification settings with a streamer profile into one Pair, settings first, so
 * both travel together as a single value.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.data.model.metadata.StreamerProfile
import io.wondrous.sns.data.model.pushnotifications.PushNotificationsSettingsData

internal object SettingsProfilePair : (PushNotificationsSettingsData, StreamerProfile) -> Pair<PushNotificationsSettingsData, StreamerProfile> {
    override fun invoke(settings: PushNotificationsSettingsData, profile: StreamerProfile) = Pair(settings, profile)
}
