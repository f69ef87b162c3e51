/*
 * Turns battle times given in seconds into an end time in milliseconds that includes the cooldown
 * period.
 */
package io.wondrous.sns.battles

import io.wondrous.sns.data.model.battles.SnsBattle

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class BattleEndTimeResolver @Inject constructor() {
    fun resolveWithRoundEndTime(battle: SnsBattle) =
        TimeUnit.SECONDS.toMillis(battle.roundEndTime + battle.cooldownSeconds)

    /**
     * For example, a start of 100, a duration of 180 and a cooldown of 20 give 300000 ms.
     */
    fun resolveWithRoundStartTime(roundStartTime: Long, battle: SnsBattle) =
        TimeUnit.SECONDS.toMillis(roundStartTime + battle.roundDurationSeconds + battle.cooldownSeconds)
}
