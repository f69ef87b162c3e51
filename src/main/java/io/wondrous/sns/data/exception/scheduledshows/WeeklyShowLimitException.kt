package io.wondrous.sns.data.exception.scheduledshows

/**
 * The user has scheduled as many shows as allowed this week, until [resetsAtTimestamp] (epoch ms).
 */
class WeeklyShowLimitException(val resetsAtTimestamp: Long) : ScheduledShowsException()
