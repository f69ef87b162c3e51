/*
 * On any error, resets the view model's requested channel to NoChannel; the throwable itself is
 * ignored.
 */
package com.meetme.broadcast.service

import com.meetme.broadcast.event.NoChannel

internal class RequestNoChannelOnError(private val viewModel: StreamingViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        viewModel._requestedChannel.onNext(NoChannel)
    }
}
