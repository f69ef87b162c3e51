package io.wondrous.sns.data.consumables.boost

/**
 * How a boost item raises a level: for a time (TIMED) or by a fixed amount of points (FLAT).
 */
enum class ConsumablesBoostType {
    TIMED,
    FLAT,
    NOT_DEFINED
}
