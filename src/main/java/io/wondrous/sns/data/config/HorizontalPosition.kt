package io.wondrous.sns.data.config

/**
 * Where a label sits on a recharge menu item; NONE hides it.
 */
enum class HorizontalPosition {
    LEFT,
    RIGHT,
    NONE
}
