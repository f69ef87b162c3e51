/*
 * Reads from live config whether the mini profile shows block and report actions.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.data.config.LiveConfig

internal object LiveAdminMiniProfileShowFunction : Function1<LiveConfig, Boolean> {

    override operator fun invoke(it: LiveConfig): Boolean {
        return it.miniProfileShowBlockAndReport
    }
}
