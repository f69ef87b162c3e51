/*
 * Provides a viewer-level lookup: given a viewer level number, it returns the profile's own level
 * when the numbers match.
 */
package io.wondrous.sns.streamerprofile

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.wondrous.sns.data.model.levels.Level
import io.wondrous.sns.data.model.levels.UserLevel
import io.wondrous.sns.data.model.metadata.StreamerProfile

internal class StreamerProfileUserViewerLevel(
    private val profile: StreamerProfile
) : (Int) -> ObservableSource<Level> {

    /**
     * This emits at most one Level. It emits nothing if the profile isn't viewable, its viewerVal
     * differs from level, or the converted Level is invalid.
     */
    override fun invoke(level: Int): ObservableSource<Level> {
        return Observable.just(profile)
            .filter { it.isViewable }
            .map { it.toUserLevel() }
            .filter { it.currentLevelNumber.viewerVal == level }
            .map { it.toLevel() }
            .filter { it.isValid }
    }
}
