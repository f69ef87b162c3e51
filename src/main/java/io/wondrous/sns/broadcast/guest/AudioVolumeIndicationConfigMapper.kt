/*
 * Reads the audio volume indication settings from the live config's multi-guest section and wraps
 * them in an Option through toOption.
 */
package io.wondrous.sns.broadcast.guest

import io.wondrous.sns.data.config.AudioVolumeIndicationConfig
import io.wondrous.sns.data.config.LiveConfig
import sns.option.Option
import sns.option.toOption

internal object AudioVolumeIndicationConfigMapper : Function1<LiveConfig, Option<AudioVolumeIndicationConfig>> {

    override fun invoke(it: LiveConfig): Option<AudioVolumeIndicationConfig> {
        return it.multiGuestConfig.audioVolumeIndicationConfig.toOption()
    }
}
