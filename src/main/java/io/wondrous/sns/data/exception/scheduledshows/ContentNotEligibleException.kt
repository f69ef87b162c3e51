package io.wondrous.sns.data.exception.scheduledshows

/**
 * The content of the show (title and description) was refused.
 */
class ContentNotEligibleException : ScheduledShowsException()
