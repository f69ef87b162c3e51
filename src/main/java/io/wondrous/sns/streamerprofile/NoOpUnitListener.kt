/*
 * A shared listener that accepts a Unit value and does nothing with it.
 */
package io.wondrous.sns.streamerprofile

internal object NoOpUnitListener : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        // No op
    }
}
