/*
 * Pairs newly chosen host settings with the current next-guest state so both travel together
 * through the following stream steps.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.data.model.nextguest.NextGuestHostSettings

internal object NextGuestLiveViewModelBroadcasterUpdateGameResult2 : (NextGuestHostSettings, NextGuestState) -> Pair<NextGuestHostSettings, NextGuestState> {
    override fun invoke(newSettings: NextGuestHostSettings, nextGuestState: NextGuestState) = Pair(newSettings, nextGuestState)
}
