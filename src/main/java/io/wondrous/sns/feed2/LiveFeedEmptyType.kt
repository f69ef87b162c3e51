package io.wondrous.sns.feed2

import androidx.annotation.StringRes
import sns.core.R

/**
 * What the empty screen of a live feed offers: to start broadcasting, or to change the filters
 * that left the feed empty.
 */
enum class LiveFeedEmptyType(
    @StringRes val titleStringId: Int,
    @StringRes val messageStringId: Int,
    @StringRes val buttonStringId: Int
) {
    DEFAULT_START_BROADCASTING(
        R.string.sns_feed_empty_title,
        R.string.sns_feed_empty_start_broadcasting_message,
        R.string.sns_feed_empty_start_broadcasting_button
    ),
    CHANGE_FILTERS(
        R.string.sns_feed_empty_title,
        R.string.sns_feed_empty_change_filters_message,
        R.string.sns_feed_empty_change_filters_button
    ),
}
