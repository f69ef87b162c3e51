package io.wondrous.sns.data.exception.scheduledshows

import io.wondrous.sns.data.exception.SnsException

/**
 * Base of the errors the scheduled shows service gives when a show cannot be created.
 */
open class ScheduledShowsException(message: String? = null) : SnsException(message)
