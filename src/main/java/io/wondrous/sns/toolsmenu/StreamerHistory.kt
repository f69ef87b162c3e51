package io.wondrous.sns.toolsmenu

import io.wondrous.sns.toolsmenu.navigation.NavigationRoute
import sns.core.R

/**
 * Opens the streamer's stream history.
 */
object StreamerHistory : GenericItem(
    R.string.sns_live_tools_menu_streamer_history,
    R.drawable.sns_ic_streamer_history_32dp,
    NavigationRoute.STREAMER_HISTORY
)
