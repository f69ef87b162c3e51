/*
 * Combines an end-event tick with a boost status, returning the status unchanged.
 */
package io.wondrous.sns.broadcast

object BoostStatusEventCombiner {
    operator fun invoke(endEvent: Unit, boostActive: Boolean): Boolean = boostActive
}
