/*
 * Picks the source of contestant-start events: when the input is true, the view model's postponed
 * start event stream; otherwise start messages filtered by type from its realtime messages.
 */
package io.wondrous.sns.nextguest

import io.reactivex.ObservableSource
import io.wondrous.sns.data.model.nextguest.realtime.NextGuestContestantStartMessage

internal class NextGuestLiveViewModelContestantStartEvent1_2(
        private val viewModel: NextGuestLiveViewModel
) : (Boolean) -> ObservableSource<*> {

    override fun invoke(it: Boolean) = if (it) {
        viewModel.postponeContestantStartEvent()
    } else {
        viewModel.realtimeMessages.ofType(NextGuestContestantStartMessage::class.java)
    }
}
