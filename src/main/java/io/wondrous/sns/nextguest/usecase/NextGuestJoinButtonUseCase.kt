/*
 * Exposes whether the join button may be shown, mapping each next-guest config emission to its
 * join-button flag.
 */
package io.wondrous.sns.nextguest.usecase

import io.reactivex.Observable
import io.wondrous.sns.data.ConfigRepository
import javax.inject.Inject

class NextGuestJoinButtonUseCase @Inject constructor(
    private val configRepository: ConfigRepository
) {

    fun canShowJoinButton(): Observable<Boolean> {
        return configRepository.nextGuestConfig
                .map { it.joinButtonEnabled }
    }
}
