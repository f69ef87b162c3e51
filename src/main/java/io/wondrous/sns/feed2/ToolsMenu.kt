/*
 * A visible tools-menu state carrying the menu item types to show.
 */
package io.wondrous.sns.feed2

import io.wondrous.sns.data.config.ToolsMenuItemType

data class ToolsMenu(val items: List<ToolsMenuItemType>) : ToolsMenuVisibility(visibility = true)
