package io.wondrous.sns.data.model.scheduledshows

/**
 * How many shows the current user scheduled this week, out of the [weeklyLimit].
 */
data class ScheduledShowsUserInfo(
    val weeklyScheduledShowsCount: Int,
    val weeklyLimit: Int
)
