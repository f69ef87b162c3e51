/*
 * Same lookup as UserGameStatus, passing the incoming string as broadcast id together with the
 * held user network id.
 */
package io.wondrous.sns.nextguest

import io.reactivex.SingleSource

private class UserGameStatusFallback(
    val viewModel: NextGuestLiveViewModel,
    val userNetworkId: String
) : (String) -> SingleSource<NextGuestState> {
    override fun invoke(it: String): SingleSource<NextGuestState> {
        return viewModel.gameController
            .gameStatus(it, userNetworkId)
    }
}
