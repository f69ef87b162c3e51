/*
 * Reads the allow-repeats setting out of a game-updated message's game data, the same lookup as
 * for started messages.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.data.model.nextguest.NextGuestAllowRepeats
import io.wondrous.sns.data.model.nextguest.realtime.NextGuestUpdatedMessage

internal object NextGuestLiveViewModelAllowRepeatsSettingUpdate3 : (NextGuestUpdatedMessage) -> NextGuestAllowRepeats {
    override fun invoke(it: NextGuestUpdatedMessage) = it.nextGuestGameData.allowRepeats
}
