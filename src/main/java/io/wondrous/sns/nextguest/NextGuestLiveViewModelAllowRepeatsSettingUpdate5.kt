/*
 * Takes the allow-repeats setting from the feature's gameData rather than from a realtime message.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.data.model.nextguest.NextGuestAllowRepeats
import io.wondrous.sns.data.model.nextguest.SnsNextGuestFeature

internal object NextGuestLiveViewModelAllowRepeatsSettingUpdate5 : (SnsNextGuestFeature) -> NextGuestAllowRepeats {
    override fun invoke(it: SnsNextGuestFeature) = it.gameData.allowRepeats
}
