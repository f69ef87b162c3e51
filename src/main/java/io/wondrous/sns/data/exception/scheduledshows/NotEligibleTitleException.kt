package io.wondrous.sns.data.exception.scheduledshows

/**
 * The title of the show was refused.
 */
class NotEligibleTitleException : ScheduledShowsException()
