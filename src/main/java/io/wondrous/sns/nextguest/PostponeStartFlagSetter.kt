/*
 * Sets the view model's isStartContestantMessagePostponed flag to true on every call and ignores
 * the Disposable it receives.
 */
package io.wondrous.sns.nextguest

import io.reactivex.disposables.Disposable

internal class PostponeStartFlagSetter(
    private val viewModel: NextGuestLiveViewModel
) : (Disposable) -> Unit {

    override fun invoke(disposable: Disposable) {
        viewModel.isStartContestantMessagePostponed.set(true)
    }
}
