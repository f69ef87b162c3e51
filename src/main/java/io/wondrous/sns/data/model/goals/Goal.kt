/*
 * Mutable goal with reached amount; action defaults to GoalAction.NONE when omitted.
 */
package io.wondrous.sns.data.model.goals

data class Goal(
    var id: String,
    var title: String?,
    var goalTarget: GoalTarget?,
    var amountReached: Int,
    var action: GoalAction = GoalAction.NONE
)
