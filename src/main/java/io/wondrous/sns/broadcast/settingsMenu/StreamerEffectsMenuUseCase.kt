/*
 * Builds the effects menu from the config's item order, producing one StreamerSettingsArgs per
 * entry in the same order. Known names map to entries that are on, except touchUp, which takes its
 * flag from the stored preference. Unknown names become an empty, disabled entry. A config error
 * yields an empty list, and only the first result is emitted.
 */
package io.wondrous.sns.broadcast.settingsMenu

import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.streamer.effects.StreamerTouchUpSelectedPreference
import io.wondrous.sns.streamer.settings.StreamerSettingsArgs

import javax.inject.Inject

import io.reactivex.Observable

/*
* Gets items available of this menu
* */
class StreamerEffectsMenuUseCase @Inject constructor(
        private val configRepository: io.wondrous.sns.data.ConfigRepository,
        private val streamerTouchUpSelectedPreference: StreamerTouchUpSelectedPreference
) {
    /**
     * Each access builds a new Observable, and the preference is read when each config value is
     * mapped. For example, the order [masks, foo, touchUp] with the preference false gives [masks
     * true, "" false, touchUp false].
     */
    val streamerEffects: Observable<List<StreamerSettingsArgs>>
        get() = configRepository.magicMenuConfig
                .map { magicMenuConfig ->
                    magicMenuConfig.order.map { item ->
                        when (item) {
                            "masks" -> StreamerSettingsArgs("masks", true)
                            "gestures" -> StreamerSettingsArgs("gestures", true)
                            "backgrounds" -> StreamerSettingsArgs("backgrounds", true)
                            "touchUp" -> StreamerSettingsArgs("touchUp", streamerTouchUpSelectedPreference.get())
                            else -> StreamerSettingsArgs("", false)
                        }
                    }
                }.onErrorResumeNext(Observable.just(emptyList()))
                .take(1)
}
