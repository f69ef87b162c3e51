package io.wondrous.sns.battles

import io.wondrous.sns.data.model.battles.BattleStatusMessage
import sns.animation.scene.data.SnsAnimationScene

/**
 * Pairs the captured [status] as a [BattleStatusMessage.Winner] with the given animation [scenes].
 *
 * Uses:
 *  - [BattlesViewModel]
 */
internal class BattleStatusWithEndAnimationScenesPair(
    private val status: BattleStatusMessage
) : (Map<String, SnsAnimationScene>) -> Pair<BattleStatusMessage.Winner, Map<String, SnsAnimationScene>> {

    /**
     * The cast throws ClassCastException unless status is a Winner. The same captured status is
     * paired with every scenes map.
     */
    override fun invoke(scenes: Map<String, SnsAnimationScene>) = (status as BattleStatusMessage.Winner) to scenes
}
