/*
 * For a given battle, emits the onboarding config, the broadcast id and the battle together once
 * the gifting tooltip should show, for each eligible onboarding config.
 */
package io.wondrous.sns.battles

import io.wondrous.sns.data.config.LiveOnboardingConfig
import io.wondrous.sns.data.model.battles.BattleState
import io.wondrous.sns.data.model.battles.SnsBattle
import io.reactivex.Observable

internal class BattlesOnboardingSource(
    private val viewModel: BattlesViewModel,
    private val broadcastId: String
) : (SnsBattle) -> Observable<Triple<LiveOnboardingConfig, String, SnsBattle>> {
    override fun invoke(battle: SnsBattle): Observable<Triple<LiveOnboardingConfig, String, SnsBattle>> {
        // Battles still CREATED or PENDING wait for the round to start: one broadcast update gives
        // the seconds remaining, and any other state adds no delay.
        val roundStartDelay = when (battle.state) {
            BattleState.CREATED, BattleState.PENDING -> viewModel.battlesBroadcastUpdatedMessage
                .take(1)
                .map(RoundStartDelaySeconds(viewModel))
            else -> Observable.just(0L)
        }
        return viewModel.liveOnboardingConfig
            .filter(GiftingOnboardingEligible(viewModel))
            .switchMap(OnboardingTooltipSwitch(roundStartDelay, broadcastId, battle))
    }
}
