/*
 * Reads from live config whether banning is enabled in the mini profile.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.data.config.LiveConfig

internal object IsBanEnabledFunction : Function1<LiveConfig, Boolean> {

    override operator fun invoke(it: LiveConfig): Boolean {
        return it.isMiniProfileBanEnabled
    }
}
