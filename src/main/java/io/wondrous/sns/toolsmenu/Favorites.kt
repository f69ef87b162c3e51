package io.wondrous.sns.toolsmenu

import io.wondrous.sns.toolsmenu.navigation.NavigationRoute
import sns.core.R

/**
 * Opens the favorites screen on the following tab.
 */
object Favorites : GenericItem(
    R.string.sns_live_tools_menu_favorites,
    R.drawable.sns_ic_favorites_32dp,
    NavigationRoute.FAVORITES
)
