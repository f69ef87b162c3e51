/*
 * Combiner that drops the Unit queue-join event and returns the game state unchanged.
 */
package io.wondrous.sns.nextguest

private object JoinedQueueKeepGameState : (Unit, NextGuestState) -> NextGuestState {

    override fun invoke(unit: Unit, gameState: NextGuestState) = gameState
}
