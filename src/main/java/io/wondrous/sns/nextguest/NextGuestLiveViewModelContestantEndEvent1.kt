/*
 * Bundles a contestant-end message with the queue count so later steps can read both from one
 * pair.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.data.model.nextguest.realtime.NextGuestContestantEndMessage

internal object NextGuestLiveViewModelContestantEndEvent1 : (NextGuestContestantEndMessage, Int) -> Pair<NextGuestContestantEndMessage, Int> {
    override fun invoke(endMessage: NextGuestContestantEndMessage, queueCount: Int) = Pair(endMessage, queueCount)
}
