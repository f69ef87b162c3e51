/*
 * Builds host settings from the next-guest config, overlaying the host's saved round time and
 * allow-repeats choices where set. Saved choices for features the config disables are cleared
 * first, so those fields fall back to config defaults.
 */
package io.wondrous.sns.nextguest.usecase

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.model.nextguest.NextGuestHostSettings
import io.wondrous.sns.nextguest.settings.NextGuestSettingsPreference
import javax.inject.Inject

class NextGuestSettingsUseCase @Inject constructor(
    private val configRepository: ConfigRepository,
    private val settingsPreference: NextGuestSettingsPreference
) {

    fun execute(): Observable<NextGuestHostSettings> = configRepository.nextGuestConfig
        .map { it.hostSettings }
        .doOnNext { settings ->
            if (!settings.roundTimeEnabled) settingsPreference.clearRoundTimePreference()
            if (!settings.allowRepeatsEnabled) settingsPreference.clearAllowRepeatsPreference()
        }
        .map {
            // Each field is decided on its own: with only round time saved, the saved round time
            // is used while allowRepeats keeps the config value.
            val settings = settingsPreference.get()
            it.copy(
                roundTimeInSec = if (settingsPreference.isRoundTimePreferenceSet()) settings.roundTime
                            else it.roundTimeInSec,
                allowRepeats = if (settingsPreference.isAllowRepeatsPreferenceSet()) settings.allowRepeats
                            else it.allowRepeats
            )
        }
        .subscribeOn(Schedulers.io())
}
