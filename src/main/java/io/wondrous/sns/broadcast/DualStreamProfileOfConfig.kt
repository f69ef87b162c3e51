/*
 * Reads the video profile string out of the live config.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.config.LiveConfig

internal object DualStreamProfileOfConfig : Function1<LiveConfig, String> {

    override fun invoke(config: LiveConfig) = config.videoProfile
}
