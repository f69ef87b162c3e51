/*
 * Predicate over SnsBattle values that rejects every battle, whatever its fields hold.
 */
package io.wondrous.sns.battles

import io.wondrous.sns.data.model.battles.SnsBattle

internal object AlwaysFalseSnsBattle : (SnsBattle) -> Boolean {

    override fun invoke(it: SnsBattle): Boolean = false
}
