package io.wondrous.sns.feed2

/**
 * One of the two sides of a battle.
 */
enum class BattleSide {
    LEFT,
    RIGHT,
}
