package io.wondrous.sns.toolsmenu

import io.wondrous.sns.toolsmenu.navigation.NavigationRoute
import sns.core.R

/**
 * Opens the viewer's consumable items.
 */
object Items : GenericItem(
    R.string.sns_live_tools_menu_items,
    R.drawable.sns_ic_items_32dp,
    NavigationRoute.ITEMS
)
