package io.wondrous.sns.data.model.goals

/**
 * What last happened to a goal; NONE until a goal update says otherwise.
 */
enum class GoalAction {
    NONE
}
