package io.wondrous.sns.feed2

/**
 * What the empty screen of a live feed offers: to start broadcasting, or to change the filters
 * that left the feed empty.
 */
enum class LiveFeedEmptyType {
    DEFAULT_START_BROADCASTING,
    CHANGE_FILTERS,
}
