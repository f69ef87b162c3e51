package io.wondrous.sns.data.exception.scheduledshows

/**
 * The description of the show was refused.
 */
class NotEligibleDescriptionException : ScheduledShowsException()
