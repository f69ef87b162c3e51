/*
 * Enumerates the screens that can open the notifications takeover. Each constant carries the two
 * strings that the takeover fragment reports as the previous screen's name and type when it tracks
 * its opening.
 */
package io.wondrous.sns.favorites.notifications

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
enum class NotificationsActionViewLocation(
    val locationName: String,
    val sourceType: String
) : Parcelable {
    FAVORITES_TAB(
        locationName = "favoritesTab",
        sourceType = "tab"
    ),

    FAVORITES_LIST(
        locationName = "manageFavoritesList",
        sourceType = "list"
    ),

    BROADCAST_NOTIFICATIONS_TOAST(
        locationName = "broadcastPushNagToast",
        sourceType = "broadcast"
    ),

    PROFILE_NOTIFICATIONS_ICON(
        locationName = "disabledStateIcon",
        sourceType = "miniProfile"
    )
}
