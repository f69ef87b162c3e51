package io.wondrous.sns.levels.progress.common

import io.wondrous.sns.data.model.levels.Level
import io.wondrous.sns.data.model.levels.UserLevel
import unnamed.Observable2

/**
 * Supplies a user's level and the full level catalog, each as a stream.
 */
interface LevelProgressSource {

    fun userLevel(userId: String): Observable2<UserLevel>

    fun catalog(): Observable2<List<Level>>
}
