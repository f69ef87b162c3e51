/*
 * Wraps a game id in the Waiting state, passing the id through unchanged.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.nextguest.NextGuestState.Waiting

internal object NextGuestLiveViewModelBroadcasterStartGame1 : (String) -> Waiting {
    override fun invoke(it: String) = Waiting(gameId = it)
}
