/*
 * Starts a game for the given broadcast id through the game controller, wrapping the outcome with
 * toResult.
 */
package io.wondrous.sns.nextguest

import com.meetme.utils.rxjava.toResult
import io.reactivex.ObservableSource

internal class NextGuestLiveViewModelBroadcasterStartGameResult2_3(
        private val viewModel: NextGuestLiveViewModel
) : (String) -> ObservableSource<*> {
    override fun invoke(it: String) = viewModel.gameController.startGame(it).toResult()
}
