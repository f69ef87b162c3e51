package io.wondrous.sns.nextguest

import io.reactivex.a
import io.wondrous.sns.data.model.nextguest.realtime.NextGuestContestantStartMessage

import unnamed.pp7

/**
 * The start message is passed on unchanged. Only its timing changes, keyed to
 * contestantAnimationEndedSubject.
 */
internal class PostponeContestantStartDelay(
    private val viewModel: LiveNextGuestViewModel
) : (NextGuestContestantStartMessage) -> pp7<NextGuestContestantStartMessage> {

    // Holds the start message back until the contestant animation has ended
    override fun invoke(it: NextGuestContestantStartMessage) =
            a.just(it).delaySubscription(viewModel.contestantAnimationEndedSubject)
}
