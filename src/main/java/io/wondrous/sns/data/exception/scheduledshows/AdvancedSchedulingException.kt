package io.wondrous.sns.data.exception.scheduledshows

/**
 * The show is scheduled too far ahead: at most [weeks] weeks in advance are allowed.
 */
class AdvancedSchedulingException(val weeks: Int) : ScheduledShowsException()
