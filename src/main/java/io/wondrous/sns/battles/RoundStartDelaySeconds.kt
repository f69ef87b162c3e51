/*
 * Computes the wait before a battle round starts from a broadcast message and the view model's
 * clock.
 */
package io.wondrous.sns.battles

import io.wondrous.sns.data.model.battles.BattlesBroadcastMessage
import java.util.concurrent.TimeUnit

internal class RoundStartDelaySeconds(private val viewModel: BattlesViewModel) : (BattlesBroadcastMessage) -> Long {
    // Seconds left until the round starts, never negative.
    override fun invoke(it: BattlesBroadcastMessage): Long {
        val serverTimeSec = TimeUnit.MILLISECONDS.toSeconds(viewModel.snsClock.currentTime())
        // Example: a round start of 1000 and a clock at 990 seconds give 10, and a start time
        // already passed gives 0.
        return (it.roundStartTimeEpochInSeconds - serverTimeSec).let { if (it <= 0) 0 else it }
    }
}
