/*
 * Pushes a host's next-guest settings to the repository for one game, stores them locally, and
 * returns the outcome as a Result stream. The current settings from NextGuestSettingsUseCase are
 * compared with the new ones. That flag goes to switchIfTrue together with the repository update.
 * Each emission after that saves the preference, and the whole chain is subscribed on the io
 * scheduler.
 */
package io.wondrous.sns.nextguest.usecase

import com.meetme.utils.rxjava.switchIfTrue
import com.meetme.utils.rxjava.toResult
import io.wondrous.sns.data.NextGuestRepository
import io.wondrous.sns.data.model.nextguest.NextGuestAllowRepeats
import io.wondrous.sns.data.model.nextguest.NextGuestHostSettings
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.nextguest.settings.NextGuestSettingsPreference
import javax.inject.Inject
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class NextGuestUpdateUseCase @Inject constructor(
    private val nextGuestRepository: NextGuestRepository,
    private val nextGuestSettingsUseCase: NextGuestSettingsUseCase,
    private val settingsPreference: NextGuestSettingsPreference
) {
    fun execute(gameId: String, newSettingsData: NextGuestHostSettings): Observable<Result<Boolean>> =
        nextGuestSettingsUseCase.execute()
            .map { it != newSettingsData }
            .switchIfTrue {
                nextGuestRepository
                    .updateGame(
                        gameId,
                        newSettingsData.takeIf { it.roundTimeEnabled }?.roundTimeInSec,
                        newSettingsData.takeIf { it.allowRepeatsEnabled }?.let {
                            NextGuestAllowRepeats.from(it.allowRepeats)
                        }
                    )
                    .andThen(Observable.just(true))
            }
            .doOnNext {
                settingsPreference.set(
                    NextGuestSettingsPreference.Settings(newSettingsData.roundTimeInSec, newSettingsData.allowRepeats)
                )
            }
            .toResult()
            .subscribeOn(Schedulers.io())
}
