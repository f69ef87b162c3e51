/*
 * Block list tools menu entry; as a data class, equality depends only on the enabled flag.
 */
package io.wondrous.sns.toolsmenu

import io.wondrous.sns.toolsmenu.navigation.NavigationRoute
import sns.core.R

data class BlockList(val isBlockedUsersListEnabled:Boolean) : GenericItem(
    R.string.sns_live_tools_menu_block_list,
    R.drawable.sns_ic_block_32dp,
    NavigationRoute.BLOCK_LIST
)
