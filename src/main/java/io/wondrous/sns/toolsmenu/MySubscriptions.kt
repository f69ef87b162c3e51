package io.wondrous.sns.toolsmenu

import io.wondrous.sns.toolsmenu.navigation.NavigationRoute
import sns.core.R

/**
 * Opens the streamer subscriptions the user holds.
 */
object MySubscriptions : GenericItem(
    R.string.sns_live_tools_menu_my_subscriptions,
    R.drawable.sns_ic_live_my_subscriptions,
    NavigationRoute.MY_SUBSCRIPTIONS
)
