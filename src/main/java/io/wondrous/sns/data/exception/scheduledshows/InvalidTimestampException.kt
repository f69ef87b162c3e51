package io.wondrous.sns.data.exception.scheduledshows

/**
 * The start time of the show could not be read.
 */
class InvalidTimestampException : ScheduledShowsException()
