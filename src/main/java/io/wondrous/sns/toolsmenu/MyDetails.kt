package io.wondrous.sns.toolsmenu

import io.wondrous.sns.toolsmenu.navigation.NavigationRoute
import sns.core.R

/**
 * Opens the editor of the user's profile details.
 */
object MyDetails : GenericItem(
    R.string.sns_live_tools_menu_my_details,
    R.drawable.sns_ic_my_details_32dp,
    NavigationRoute.MY_DETAILS
)
