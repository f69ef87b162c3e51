/*
 * Reads from live config whether the host app profile may be opened from a streamer profile.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.data.config.LiveConfig

internal object HostAppProfileFromStreamerEnabledFunction : Function1<LiveConfig, Boolean> {

    override operator fun invoke(it: LiveConfig): Boolean {
        return it.hostAppProfileFromStreamerProfileEnabled
    }
}
