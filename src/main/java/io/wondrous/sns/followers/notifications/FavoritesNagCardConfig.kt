/*
 * Holds the nag card's enabled flag, close-button flag and copy version number.
 */
package io.wondrous.sns.followers.notifications

data class FavoritesNagCardConfig(
    val isEnabled: Boolean, val isCloseButtonEnabled: Boolean, val copyVersion: Int
)
