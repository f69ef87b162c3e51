package io.wondrous.sns.data.exception.scheduledshows

/**
 * The user's rank does not allow scheduling shows.
 */
class NotEligibleRankException : ScheduledShowsException()
