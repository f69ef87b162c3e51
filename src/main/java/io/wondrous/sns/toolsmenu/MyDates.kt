package io.wondrous.sns.toolsmenu

import io.wondrous.sns.toolsmenu.navigation.NavigationRoute
import sns.core.R

/**
 * Opens the next date "my dates" sheet; shown only when next date is on.
 */
object MyDates : GenericItem(
    R.string.sns_live_tools_menu_my_dates,
    R.drawable.sns_ic_my_dates_32dp,
    NavigationRoute.MY_DATES
)
