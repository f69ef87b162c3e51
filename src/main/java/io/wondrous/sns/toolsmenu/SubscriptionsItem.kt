package io.wondrous.sns.toolsmenu

import io.wondrous.sns.toolsmenu.navigation.NavigationRoute
import sns.core.R

/**
 * Opens the streamer's subscription tools; shown when streamer subscriptions are on.
 */
object SubscriptionsItem : GenericItem(
    R.string.sns_live_tools_menu_subscriptions,
    R.drawable.sns_ic_live_subscription_32dp,
    NavigationRoute.SUBSCRIPTIONS
)
