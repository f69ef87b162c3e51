/*
 * Combines the current follow state with a Unit event and returns its inverse, so true gives
 * false.
 */
package io.wondrous.sns.broadcast.end.viewer

import kotlin.Unit

internal object NegateFollow : (Boolean, Unit) -> Boolean {
    override fun invoke(currentlyFollowing: Boolean, unit: Unit) = !currentlyFollowing
}
