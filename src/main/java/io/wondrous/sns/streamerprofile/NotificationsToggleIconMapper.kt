/*
 * Copies icon data, keeping toggleIconEnabled only if the captured profile is followed; for
 * example, enabled true with isFollowing false yields false.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.data.model.metadata.StreamerProfile
import io.wondrous.sns.streamerprofile.notifications.FavoritesNotificationsIconData

internal class NotificationsToggleIconMapper(private val profile: StreamerProfile) : (FavoritesNotificationsIconData) -> FavoritesNotificationsIconData {
    override fun invoke(it: FavoritesNotificationsIconData) = it.copy(toggleIconEnabled = profile.isFollowing && it.toggleIconEnabled)
}
