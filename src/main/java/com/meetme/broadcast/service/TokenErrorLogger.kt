/*
 * Error callback that logs a failure while observing tokens, including both the throwable's
 * message and the throwable itself.
 */
package com.meetme.broadcast.service

import com.meetme.broadcast.BroadcastUtils

internal object TokenErrorLogger : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        BroadcastUtils.errorWithTagAndThrowable("StreamingViewModel", "***** Exception when observing tokens: ${t.message}", t)
    }
}
