package com.meetme.broadcast.service

import unnamed.Disposable2

internal class RequestJoinAction(
    private val viewModel: StreamingViewModel,
    private val joinOptions: JoinOptions
) : (Disposable2) -> Unit {
    /**
     * Runs on subscribe, so the join request is published before upstream emits.
     */
    override fun invoke(disposable: Disposable2) {
        viewModel._requestedChannel.onNext(joinOptions.asJoinRequestedEvent())
    }
}
