package io.wondrous.sns.broadcast.streamerButtons

/**
 * Three sort-order lists; the overflow icon animation compares only streamerOverflowSortOrder.
 */
data class StreamerOverflowConfig(
    val streamerButtonsSortOrder: List<String>,
    val streamerOverflowSortOrder: List<String>,
    val streamerSettingsSortOrder: List<String>
) {
    /** Whether the mute option is among the main or overflow buttons. */
    val showStreamerOption: Boolean
        get() = "mute" in streamerButtonsSortOrder || "mute" in streamerOverflowSortOrder
}
