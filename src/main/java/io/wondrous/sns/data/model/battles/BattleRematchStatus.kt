package io.wondrous.sns.data.model.battles

/**
 * Where a rematch stands: asked for, accepted, declined, or reset when the battle moved on.
 */
enum class BattleRematchStatus {
    REQUESTED,
    ACCEPTED,
    DECLINED,
    RESET
}
