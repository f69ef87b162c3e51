package io.wondrous.sns.battles.skip

import io.wondrous.sns.data.model.battles.BattleSkipResponse

/**
 * What is left to the streamer after skipping a battle: a number of skips, or no limit at all.
 */
sealed class SkippedData {

    data class RemainingSkips(val count: Int) : SkippedData()

    data class Unlimited(val reason: BattleSkipResponse.UnlimitedSkipsReason) : SkippedData()
}
