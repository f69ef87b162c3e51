/*
 * Maps every Unit emission to the single GameEnded state object.
 */
package io.wondrous.sns.nextguest

private object GameEndedMapper : (Unit) -> NextGuestState.GameEnded {
    override fun invoke(unit: Unit): NextGuestState.GameEnded {
        return NextGuestState.GameEnded
    }
}
