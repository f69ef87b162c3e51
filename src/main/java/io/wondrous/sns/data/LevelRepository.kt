package io.wondrous.sns.data

import io.wondrous.sns.data.model.levels.LevelCatalog
import io.wondrous.sns.data.model.levels.UserLevelProfile
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.data.realtime.RealtimeMessage
import io.reactivex.Flowable
import io.reactivex.Observable

/**
 * The two event streams differ in scope. getUserEvents takes any user's id. getPrivateUserEvents
 * takes no id and carries messages only for the current user.
 */
interface LevelRepository {

    /**
     * Returns the [LevelCatalog].
     */
    val catalog: Observable<LevelCatalog>

    /**
     * Returns a [UserLevelProfile] related to a [userId]
     */
    fun getUserLevel(@TmgUserId userId: String): Observable<UserLevelProfile>

    /**
     * Streams any level "public" realtime messages for the given [userId]
     */
    fun getUserEvents(@TmgUserId userId: String): Flowable<RealtimeMessage>

    /**
     * Streams any level "private" realtime messages that are only for the current user
     */
    fun getPrivateUserEvents(): Flowable<RealtimeMessage>

}
