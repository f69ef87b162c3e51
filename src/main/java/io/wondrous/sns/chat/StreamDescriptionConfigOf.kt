/*
 * Selects the streamDescriptionConfig section of a LiveConfig and exposes it as a singleton
 * (LiveConfig) -> StreamDescriptionConfig function.
 */
package io.wondrous.sns.chat

import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.config.StreamDescriptionConfig

internal object StreamDescriptionConfigOf : ((LiveConfig) -> StreamDescriptionConfig) {

    override fun invoke(it: LiveConfig): StreamDescriptionConfig {
        return it.streamDescriptionConfig
    }
}
