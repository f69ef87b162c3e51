package io.wondrous.sns.battles

import io.wondrous.sns.data.model.battles.BattleStatusMessage
import java.util.concurrent.TimeUnit

/**
 * Returns the battle end time in milliseconds extracted from a [BattleStatusMessage].
 *
 * Uses:
 *  - [BattlesViewModel]
 */
internal object BattleEndTimeFromStatusUpdate : (BattleStatusMessage) -> Long {
    /**
     * battleEndTime is in seconds, e.g. 90 s gives 90000 ms; TimeUnit saturates at Long.MAX_VALUE
     * on overflow.
     */
    override fun invoke(statusUpdate: BattleStatusMessage) = TimeUnit.SECONDS.toMillis(statusUpdate.meta.battleEndTime)
}
