/*
 * Equality test between two icon data values that looks only at toggleIconEnabled, so values
 * differing in other fields still compare equal.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.streamerprofile.notifications.FavoritesNotificationsIconData

internal object NotificationsToggleIconComparator : (FavoritesNotificationsIconData, FavoritesNotificationsIconData) -> Boolean {
    override fun invoke(old: FavoritesNotificationsIconData, new: FavoritesNotificationsIconData) =
        old.toggleIconEnabled == new.toggleIconEnabled
}
