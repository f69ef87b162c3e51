/*
 * Reads from live config whether the top fan section is enabled in the streamer profile.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.data.config.LiveConfig

internal object TopFanSectionEnabled : (LiveConfig) -> Boolean {
    override fun invoke(it: LiveConfig) = it.topFansConfig.isTopFanSectionInStreamerProfileEnabled
}
