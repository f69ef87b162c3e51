package io.wondrous.sns.data.model.discover

/**
 * How a discover section lays out its cards: a one-row marquee, several rows, or the feed.
 */
enum class DiscoverLayoutType {
    MARQUEE,
    MULTI_ROW,
    FEED
}
