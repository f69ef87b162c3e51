/*
 * Overflow entry holding the item types it lists; its title comes from the common UI resources,
 * its icon from the core ones.
 */
package io.wondrous.sns.toolsmenu

import io.wondrous.sns.data.config.ToolsMenuItemType
import io.wondrous.sns.toolsmenu.navigation.NavigationRoute
import sns.common.ui.R

data class Overflow(val items: List<ToolsMenuItemType>) : GenericItem(
    titleStringResource = R.string.sns_more,
    iconDrawableResource = sns.core.R.drawable.sns_ic_tools_overflow_32dp,
    navigationRoute = NavigationRoute.OVERFLOW
)
