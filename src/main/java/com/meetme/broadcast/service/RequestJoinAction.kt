/*
 * When invoked with a Disposable, as at subscription, it publishes the join options as a
 * join-requested event on the view model's requested-channel subject.
 */
package com.meetme.broadcast.service

import io.reactivex.disposables.Disposable

internal class RequestJoinAction(
    private val viewModel: StreamingViewModel,
    private val joinOptions: JoinOptions
) : (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) {
        viewModel._requestedChannel.onNext(joinOptions.asJoinRequestedEvent())
    }
}
