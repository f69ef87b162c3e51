package io.wondrous.sns.toolsmenu.adapter

import io.wondrous.sns.toolsmenu.ToolsMenuItem
import io.wondrous.sns.toolsmenu.navigation.NavigationRoute

/**
 * Receives a tap on a tools menu item, with where it leads and its adapter position.
 */
interface OnMenuItemClickListener {
    fun onItemClicked(item: ToolsMenuItem, navigationRoute: NavigationRoute, position: Int)
}
