/*
 * Reads from the levels config whether the viewer profile badge should be shown.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.config.LevelsConfig

internal object ShouldShowViewerProfileBadge : (LevelsConfig) -> Boolean {

    override operator fun invoke(it: LevelsConfig): Boolean {
        return it.shouldShowViewerProfileBadge
    }
}
