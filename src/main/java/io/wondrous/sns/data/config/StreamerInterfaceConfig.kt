package io.wondrous.sns.data.config

/**
 * The order of the streamer's buttons, of the overflow menu and of the settings menu.
 */
interface StreamerInterfaceConfig {

    val streamerButtonsSortOrder: List<String>

    val streamerOverflowSortOrder: List<String>

    val streamerSettingsSortOrder: List<String>
}
