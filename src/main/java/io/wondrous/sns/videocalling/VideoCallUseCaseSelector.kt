/*
 * Picks which video call use case to run from the video calling config, and falls back to the
 * legacy one whenever the choice can't be made.
 */
package io.wondrous.sns.videocalling

import io.wondrous.sns.data.ConfigRepository

import javax.inject.Inject

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class VideoCallUseCaseSelector @Inject constructor(
    legacyVideoCallUseCase: LegacyVideoCallUseCase,
    encryptVideoCallUseCase: EncryptVideoCallUseCase,
    configRepository: ConfigRepository
) {

    val useCase: Single<VideoCallUseCase>

    init {
        // Shares one subscription to the config if `useCase` is subscribed more than once.
        val configs = configRepository.videoCallingConfig
                .subscribeOn(Schedulers.io())
                .distinctUntilChanged()
                .replay(1)
                .refCount()

        // Only the first config counts: enableEncryption true gives the encrypt use case and false
        // gives legacy; an error, or a stream that ends empty, also gives legacy.
        useCase = configs
                .map {
                    if (it.enableEncryption) {
                        encryptVideoCallUseCase
                    } else {
                        legacyVideoCallUseCase
                    }
                }
                .onErrorReturnItem(legacyVideoCallUseCase)
                .first(legacyVideoCallUseCase)
    }
}
