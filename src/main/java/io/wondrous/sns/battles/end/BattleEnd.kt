/*
 * Holds a battle and a winner id, both nullable and defaulting to null.
 */
package io.wondrous.sns.battles.end

import io.wondrous.sns.data.model.battles.SnsBattle

data class BattleEnd(val battle: SnsBattle? = null, val winnerId: String? = null)
