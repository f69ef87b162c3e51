/*
 * Turns a Unit signal into the GameEnded state and ignores its input.
 */
package io.wondrous.sns.nextguest

internal object GameEndedOnUnit : (Unit) -> NextGuestState.GameEnded {
    override fun invoke(unit: Unit) = NextGuestState.GameEnded
}
