/*
 * Ignores the disposable it receives and sets the view model's flag marking the contestant start
 * message as postponed.
 */
package io.wondrous.sns.nextguest

import io.reactivex.disposables.Disposable

internal class PostponeContestantStartMarker(private val viewModel: LiveNextGuestViewModel) : (Disposable) -> Unit {

    override fun invoke(disposable: Disposable) {
        viewModel.isStartContestantMessagePostponed.set(true)
    }
}
