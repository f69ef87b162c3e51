/*
 * Abstracts where level data comes from: one stream of a user's level and one stream of the full
 * list of levels.
 */
package io.wondrous.sns.levels.progress.common

import io.wondrous.sns.data.model.levels.Level
import io.wondrous.sns.data.model.levels.UserLevel
import io.reactivex.Observable

interface LevelProgressSource {

    fun userLevel(userId: String): Observable<UserLevel>

    fun catalog(): Observable<List<Level>>
}
