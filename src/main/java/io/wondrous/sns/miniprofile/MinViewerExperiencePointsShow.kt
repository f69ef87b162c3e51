/*
 * Reads the minimum viewer experience points from the live config as an Int.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.config.LiveConfig

internal object MinViewerExperiencePointsShow : (LiveConfig) -> Int {

    override operator fun invoke(config: LiveConfig): Int {
        return config.minViewerExperiencePointsShow
    }
}
