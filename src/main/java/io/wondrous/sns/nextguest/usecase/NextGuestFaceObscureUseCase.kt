/*
 * Turns the next-guest config stream into blur radius values, emitting only while face obscuring
 * is enabled both generally and for junior viewers.
 */
package io.wondrous.sns.nextguest.usecase

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.ConfigRepository
import javax.inject.Inject

class NextGuestFaceObscureUseCase @Inject constructor(
    private val configRepository: ConfigRepository
) {

    fun execute(): Observable<Int> = configRepository.nextGuestConfig
        .map { it.faceObscureConfig }
        .filter { it.enabled && it.enabledForJuniorViewerLevel }
        .map { it.blurRadius }
        .subscribeOn(Schedulers.io())
}
