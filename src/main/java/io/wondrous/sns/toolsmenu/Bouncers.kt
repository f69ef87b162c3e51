package io.wondrous.sns.toolsmenu

import io.wondrous.sns.toolsmenu.navigation.NavigationRoute
import sns.core.R

/**
 * Opens the streamer's bouncers screen.
 */
object Bouncers : GenericItem(
    R.string.sns_live_tools_menu_bouncers,
    R.drawable.sns_ic_bouncers_32dp,
    NavigationRoute.BOUNCERS
)
