package io.wondrous.sns.data.model.goals

/**
 * What a goal counts, with the type the API uses.
 */
enum class GoalType(val type: String) {
    DIAMONDS("diamonds")
}
