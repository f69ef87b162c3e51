/*
 * Maps any SnsBattle to false, ignoring everything in the battle.
 */
package io.wondrous.sns.battles

import io.wondrous.sns.data.model.battles.SnsBattle

internal object RightDisqualifiedFalse : Function1<SnsBattle, Boolean> {
    override fun invoke(it: SnsBattle): Boolean = false
}
