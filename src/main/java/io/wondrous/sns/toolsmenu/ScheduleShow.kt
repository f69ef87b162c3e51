package io.wondrous.sns.toolsmenu

import io.wondrous.sns.toolsmenu.navigation.NavigationRoute
import sns.core.R

/**
 * Opens the creation of a scheduled show; shown when scheduled shows are on.
 */
object ScheduleShow : GenericItem(
    R.string.sns_schedule_show,
    R.drawable.sns_ic_schedule_show_32dp,
    NavigationRoute.SCHEDULE_SHOW
)
