package io.wondrous.sns.data.exception.scheduledshows

/**
 * The user has scheduled as many shows as allowed today, until [resetsAtTimestamp] (epoch ms).
 */
class DailyShowLimitException(val resetsAtTimestamp: Long) : ScheduledShowsException()
