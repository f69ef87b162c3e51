/*
 * Bundles three tooltip flags; any flag not passed in defaults to false.
 */
package io.wondrous.sns.followers.notifications

data class FavoritesNotificationsTooltips(
    val showIconActiveTooltip: Boolean = false,
    val showIconDisabledTooltip: Boolean = false,
    val showMenuTooltip: Boolean = false
)
