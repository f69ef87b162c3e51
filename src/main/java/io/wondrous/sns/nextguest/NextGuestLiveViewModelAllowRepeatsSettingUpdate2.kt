/*
 * Reads the allow-repeats setting out of a game-started message's game data, as one function
 * object for stream mapping.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.data.model.nextguest.NextGuestAllowRepeats
import io.wondrous.sns.data.model.nextguest.realtime.NextGuestStartedMessage

internal object NextGuestLiveViewModelAllowRepeatsSettingUpdate2 : (NextGuestStartedMessage) -> NextGuestAllowRepeats {
    override fun invoke(it: NextGuestStartedMessage) = it.nextGuestGameData.allowRepeats
}
