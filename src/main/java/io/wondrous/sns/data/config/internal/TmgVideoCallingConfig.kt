/*
 * Exposes the video-call flags and the bottom-bar button order from the config. Each property is a
 * custom getter, so every read queries the config again and nothing is cached.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.VideoCallingButtons
import io.wondrous.sns.data.config.VideoCallingConfig

/**
 * Video call settings read from the "videoCalling" section of the config.
 */
internal class TmgVideoCallingConfig(
    private val config: ConfigContainer = EmptyConfigContainer()
) : VideoCallingConfig {

    /**
     * The boolean flags pass no default, so a missing key yields whatever getBoolean returns for
     * it.
     */
    override val enabled: Boolean
        get() = config.getBoolean("videoCalling.enabled")

    override val allowOutgoingCalls: Boolean
        get() = config.getBoolean("videoCalling.allowOutgoingCalls")

    /**
     * DEFAULT_SORT is passed as the fallback order for a config without this list.
     */
    override val bottomBarButtons: List<String>
        get() = config.getStringList("videoCalling.bottomBarButtons", VideoCallingButtons.DEFAULT_SORT)

    override val showDisableOptionOnMenu: Boolean
        get() = config.getBoolean("videoCalling.showDisableOptionOnMenu")

    override val showOptOutOptionOnMenu: Boolean
        get() = config.getBoolean("videoCalling.showOptOutOptionOnMenu")

    override val enableEncryption: Boolean
        get() = config.getBoolean("videoCalling.enableEncryption")

    override val modbotWarningEnabled: Boolean
        get() = config.getBoolean("videoCalling.modbotWarningEnabled")
}
