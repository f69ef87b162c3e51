/*
 * Given a broadcast id, asks the view model's game controller for the game status of the stored
 * user network id.
 */
package io.wondrous.sns.nextguest

import io.reactivex.SingleSource

internal class UserGameStatus(
    val viewModel: NextGuestLiveViewModel,
    val userNetworkId: String
) : (String) -> SingleSource<NextGuestState> {
    override fun invoke(it: String): SingleSource<NextGuestState> {
        return viewModel.gameController
            .gameStatus(it, userNetworkId)
    }
}
