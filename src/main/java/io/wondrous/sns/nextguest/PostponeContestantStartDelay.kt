/*
 * Turns each contestant start message into a one-item stream that emits it and then completes.
 */
package io.wondrous.sns.nextguest

import io.reactivex.Observable
import io.wondrous.sns.data.model.nextguest.realtime.NextGuestContestantStartMessage

import io.reactivex.ObservableSource

/**
 * Reads the view model's animation-ended subject on each call. The delayed subscription waits
 * until that subject emits or completes, so if neither happens the message is never emitted.
 */
internal class PostponeContestantStartDelay(
    private val viewModel: LiveNextGuestViewModel
) : (NextGuestContestantStartMessage) -> ObservableSource<NextGuestContestantStartMessage> {

    // Holds the start message back until the contestant animation has ended
    override fun invoke(it: NextGuestContestantStartMessage) =
            Observable.just(it).delaySubscription(viewModel.contestantAnimationEndedSubject)
}
