package io.wondrous.sns.data.model.feed

/**
 * How a feed card is decorated: with a frame or a pill.
 */
enum class FeedCardDecorationStyle {
    FRAME,
    PILL
}
