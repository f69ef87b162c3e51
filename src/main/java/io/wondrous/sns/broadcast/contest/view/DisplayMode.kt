package io.wondrous.sns.broadcast.contest.view

/**
 * How a broadcast's contest preview is drawn: full size, or the compact pill of a battler's side.
 */
enum class DisplayMode {
    NORMAL,
    COMPACT,
}
