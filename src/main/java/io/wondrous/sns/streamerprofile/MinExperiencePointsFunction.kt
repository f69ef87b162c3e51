/*
 * Reads from live config the minimum viewer experience points for showing to a streamer.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.data.config.LiveConfig

internal object MinExperiencePointsFunction : Function1<LiveConfig, Int> {

    override operator fun invoke(it: LiveConfig): Int {
        return it.minViewerExperiencePointsShowForStreamer
    }
}
