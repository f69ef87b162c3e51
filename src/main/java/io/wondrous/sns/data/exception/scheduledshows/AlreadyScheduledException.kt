package io.wondrous.sns.data.exception.scheduledshows

/**
 * A show is already scheduled at that time.
 */
class AlreadyScheduledException : ScheduledShowsException()
