/*
 * Flags for favorites notification icon features; each defaults to false, so an empty instance
 * enables none.
 */
package io.wondrous.sns.streamerprofile.notifications

data class FavoritesNotificationsIconData(
    val toggleIconEnabled: Boolean = false,
    val toggleIconTooltipEnabled: Boolean = false,
    val toggleIconDisabledStateTooltipEnabled: Boolean = false,
    val takeoverOffStateScreenEnabled: Boolean = false
)
