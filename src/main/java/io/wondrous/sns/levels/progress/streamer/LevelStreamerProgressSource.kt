/*
 * Supplies streamer level data for the level progress screens from the repository. The catalog is
 * narrowed to its streamer levels. A user's streamer level is loaded once, then loaded again each
 * time a private event reports a streamer level change.
 */
package io.wondrous.sns.levels.progress.streamer

import io.wondrous.sns.data.LevelRepository
import io.wondrous.sns.data.model.levels.Level
import io.wondrous.sns.data.model.levels.UserLevel
import io.wondrous.sns.data.realtime.MessageType
import io.wondrous.sns.levels.progress.common.LevelProgressSource

import javax.inject.Inject

import io.reactivex.Observable

class LevelStreamerProgressSource @Inject constructor(
    private val repository: LevelRepository
) : LevelProgressSource {
    override fun catalog(): Observable<List<Level>> =
        repository.catalog.map {
            it.streamer
        }

    /**
     * The first load and the reloads are merged, so a subscriber gets the current level and then
     * one more per change event.
     */
    override fun userLevel(userId: String): Observable<UserLevel> =
        loadUserLevel(userId)
            .mergeWith(onRefresh(userId))
            .map { it }

    /**
     * A user level with no streamer part emits nothing here rather than a null.
     */
    private fun loadUserLevel(userId: String) =
        repository.getUserLevel(userId)
            .filter { it.streamer != null }
            .map {
                it.streamer
            }

    private fun onRefresh(userId: String) =
        repository.getPrivateUserEvents()
            .toObservable()
            .filter { it.type == MessageType.LEVELS_STREAMER_LEVEL_CHANGED }
            .switchMap {
                when (it.type) {
                    MessageType.LEVELS_STREAMER_LEVEL_CHANGED -> loadUserLevel(userId)
                    else -> {
                        Observable.empty()
                    }
                }
            }
}
