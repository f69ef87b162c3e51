package io.wondrous.sns.data.model.challenges

/**
 * What a challenge counts, with the type the API uses.
 */
enum class GoalType(val type: String) {
    DIAMONDS("diamonds")
}
