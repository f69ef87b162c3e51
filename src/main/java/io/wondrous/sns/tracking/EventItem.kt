package io.wondrous.sns.tracking

/**
 * One event logged through Redshift, waiting for the next flush.
 */
data class EventItem(val event: Event<*>)
