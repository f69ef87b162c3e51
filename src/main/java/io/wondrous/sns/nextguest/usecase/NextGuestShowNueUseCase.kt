/*
 * Emits whether to show the new-user experience: true only when the config enables it and the
 * preference is not yet set.
 */
package io.wondrous.sns.nextguest.usecase

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.nextguest.NextGuestNuePreference
import javax.inject.Inject

class NextGuestShowNueUseCase @Inject constructor(
    private val configRepository: ConfigRepository,
    private val nuePreference: NextGuestNuePreference
) {

    fun execute(): Observable<Boolean> = configRepository.nextGuestConfig
        .map { it.newUserExperienceEnabled && !nuePreference.isSet() }
        .subscribeOn(Schedulers.io())
}
