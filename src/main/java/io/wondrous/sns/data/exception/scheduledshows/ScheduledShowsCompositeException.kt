package io.wondrous.sns.data.exception.scheduledshows

/**
 * Several errors at once, e.g. both the title and the description were refused.
 */
class ScheduledShowsCompositeException(val exceptions: List<ScheduledShowsException>?) : ScheduledShowsException()
