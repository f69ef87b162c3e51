package io.wondrous.sns.data.exception.scheduledshows

/**
 * The start time of the show is not valid.
 */
class InvalidTimeException : ScheduledShowsException()
