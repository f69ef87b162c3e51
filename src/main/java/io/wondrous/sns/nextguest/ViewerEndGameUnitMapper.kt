/*
 * Maps a Unit signal to the single GameEnded state object.
 */
package io.wondrous.sns.nextguest

internal object ViewerEndGameUnitMapper : (Unit) -> NextGuestState.GameEnded {

    override fun invoke(it: Unit) = NextGuestState.GameEnded
}
