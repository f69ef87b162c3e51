/*
 * Supplies the streamer's main, overflow and settings button orders from the "streamerInterface"
 * keys. Each is read again on every access and passes its own default sort list from
 * LiveVideoButtons as the fallback to getStringList.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.LiveVideoButtons
import io.wondrous.sns.data.config.StreamerInterfaceConfig

/**
 * The streamer's button orders read from the "streamerInterface" section of the config.
 */
internal class TmgStreamerInterfaceConfig(
    private val config: ConfigContainer = EmptyConfigContainer()
) : StreamerInterfaceConfig {

    override val streamerButtonsSortOrder: List<String>
        get() = config.getStringList("streamerInterface.buttons", LiveVideoButtons.STREAMER_BUTTONS_DEFAULT_SORT)

    override val streamerOverflowSortOrder: List<String>
        get() = config.getStringList("streamerInterface.overflow", LiveVideoButtons.STREAMER_OVERFLOW_BUTTONS_DEFAULT_SORT)

    override val streamerSettingsSortOrder: List<String>
        get() = config.getStringList("streamerInterface.settings", LiveVideoButtons.STREAMER_SETTINGS_BUTTONS_DEFAULT_SORT)
}
