/*
 * Wraps each contestant start message in an Observable for use as a flatMap-style function. Its
 * subscription begins only after the view model's contestantAnimationEndedSubject emits an item or
 * completes, and an error from that subject ends the inner stream.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.data.model.nextguest.realtime.NextGuestContestantStartMessage
import io.reactivex.Observable
import io.reactivex.ObservableSource

internal class PostponedContestantStartDelay(
    private val viewModel: NextGuestLiveViewModel
) : (NextGuestContestantStartMessage) -> ObservableSource<NextGuestContestantStartMessage> {

    // Holds the start message back until the contestant animation has ended
    override fun invoke(message: NextGuestContestantStartMessage) =
        Observable.just(message).delaySubscription(viewModel.contestantAnimationEndedSubject)
}
