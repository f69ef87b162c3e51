/*
 * Reads from levels config whether a viewer's profile badge should be shown to a streamer.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.data.config.LevelsConfig

internal object MinExperienceRequiredFunction : Function1<LevelsConfig, Boolean> {

    override operator fun invoke(it: LevelsConfig): Boolean {
        return it.shouldShowViewerProfileBadgeForStreamer
    }
}
