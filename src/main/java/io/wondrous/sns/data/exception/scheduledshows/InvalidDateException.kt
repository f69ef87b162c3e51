package io.wondrous.sns.data.exception.scheduledshows

/**
 * The start date of the show is not valid.
 */
class InvalidDateException : ScheduledShowsException()
