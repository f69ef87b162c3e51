/*
 * Combiner that drops the Unit queue-leave event and returns the game state unchanged.
 */
package io.wondrous.sns.nextguest

private object LeftQueueKeepGameState : (Unit, NextGuestState) -> NextGuestState {

    override fun invoke(unit: Unit, gameState: NextGuestState) = gameState
}
