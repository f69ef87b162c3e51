package io.wondrous.sns.nextguest

import unnamed.y13

internal class PostponeContestantStartMarker(private val viewModel: LiveNextGuestViewModel) : (y13) -> Unit {

    /**
     * The disposable is ignored. Subscribing alone sets the postponed flag to true, and nothing
     * here resets it.
     */
    override fun invoke(disposable: y13) {
        viewModel.isStartContestantMessagePostponed.set(true)
    }
}
