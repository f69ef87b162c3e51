/*
 * Starts a game for a broadcast from the current host settings, emitting the repository's string
 * result and issuing a new start request whenever settings emit again.
 */
package io.wondrous.sns.nextguest.usecase

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.NextGuestRepository
import io.wondrous.sns.data.model.nextguest.NextGuestAllowRepeats
import io.wondrous.sns.util.extensions.then
import javax.inject.Inject

class NextGuestStartUseCase @Inject constructor(
    private val nextGuestRepository: NextGuestRepository,
    private val nextGuestSettingsUseCase: NextGuestSettingsUseCase
) {

    fun execute(broadcastId: String): Observable<String> = nextGuestSettingsUseCase.execute()
        .switchMapSingle { nextGuestRepository.startGame(broadcastId,
            roundTime = then(it.roundTimeEnabled, it.roundTimeInSec),
            allowRepeats = then(it.allowRepeatsEnabled, NextGuestAllowRepeats.from(it.allowRepeats))) }
        .subscribeOn(Schedulers.io())
}
