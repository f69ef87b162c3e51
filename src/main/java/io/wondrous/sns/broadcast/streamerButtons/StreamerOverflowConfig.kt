package io.wondrous.sns.broadcast.streamerButtons

/**
 * Three sort-order lists; the overflow icon animation compares only streamerOverflowSortOrder.
 */
data class StreamerOverflowConfig(
    val streamerButtonsSortOrder: List<String>,
    val streamerOverflowSortOrder: List<String>,
    val streamerSettingsSortOrder: List<String>
)
