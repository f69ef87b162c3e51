/*
 * Emits, per config update, whether the join-button tooltip should appear: button and tooltip must
 * be enabled and the preference must allow the configured minute interval.
 */
package io.wondrous.sns.nextguest.usecase

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.nextguest.NextGuestJoinTooltipPreference
import javax.inject.Inject

class NextGuestShowJoinTooltipUseCase @Inject constructor(
    private val configRepository: ConfigRepository,
    private val tooltipPreference: NextGuestJoinTooltipPreference
) {

    fun needShowJoinBtnTooltip(): Observable<Boolean> {
        return configRepository.nextGuestConfig
            .map {
                // Short-circuiting means the preference is consulted only when both flags are
                // true.
                it.joinButtonEnabled && it.joinTooltip.enabled && tooltipPreference.shouldShow(it.joinTooltip.intervalInMin)
            }
            .subscribeOn(Schedulers.io())
    }
}
