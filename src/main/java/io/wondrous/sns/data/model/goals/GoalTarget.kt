/*
 * Immutable goal target: a type string and the amount to reach.
 */
package io.wondrous.sns.data.model.goals

data class GoalTarget(val type: String, val amount: Int)
