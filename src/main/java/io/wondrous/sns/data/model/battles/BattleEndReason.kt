package io.wondrous.sns.data.model.battles

/**
 * Why a battle ended.
 */
enum class BattleEndReason {
    COMPLETED,
    CANCELLED,
    MAINTENANCE,
    UNKNOWN
}
