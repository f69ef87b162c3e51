/*
 * Provides viewer level data from a LevelRepository. userLevel emits from an initial load and
 * again whenever a private realtime event reports that the viewer level changed. catalog exposes
 * only the viewer level list.
 */
package io.wondrous.sns.levels.progress.viewer

import io.wondrous.sns.data.LevelRepository
import io.wondrous.sns.data.model.levels.Level
import io.wondrous.sns.data.model.levels.UserLevel
import io.wondrous.sns.data.realtime.MessageType
import io.wondrous.sns.levels.progress.common.LevelProgressSource

import javax.inject.Inject

import io.reactivex.Observable

class LevelViewerProgressSource @Inject constructor(
    private val repository: LevelRepository
) : LevelProgressSource {

    /**
     * Responses with no viewer level are dropped rather than emitted, so the stream may emit
     * nothing.
     */
    private fun loadUserLevel(userId: String): Observable<UserLevel> =
        repository.getUserLevel(userId)
            .filter { userLevels ->
                userLevels.viewer != null
            }
            .map { userLevels ->
                userLevels.viewer
            }

    private fun onRefresh(userId: String): Observable<UserLevel> =
        repository.getPrivateUserEvents()
            .toObservable()
            .share()
            .filter { it.type == MessageType.LEVELS_VIEWER_LEVEL_CHANGED }
            .switchMap {
                when (it.type) {
                    MessageType.LEVELS_VIEWER_LEVEL_CHANGED -> loadUserLevel(userId)
                    else -> Observable.empty()
                }
            }

    override fun catalog(): Observable<List<Level>> =
        repository.catalog
            .map { levels -> levels.viewer }

    override fun userLevel(userId: String): Observable<UserLevel> =
        loadUserLevel(userId)
            .mergeWith(onRefresh(userId))
            .map { it }
}
