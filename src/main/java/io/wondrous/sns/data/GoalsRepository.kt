/*
 * Declares goal operations for a broadcast: creating one with a title, type and integer amount,
 * ending one by id, and streaming a user's GoalUpdateMessage events as a Flowable.
 */
package io.wondrous.sns.data

import io.wondrous.sns.data.model.goals.GoalUpdateMessage
import io.wondrous.sns.data.model.userids.TmgUserId

import io.reactivex.Completable
import io.reactivex.Flowable

interface GoalsRepository {
    fun createGoal(
        broadcastId: String,
        title: String,
        type: String,
        amount: Int
    ): Completable

    fun endGoal(challengesId: String): Completable
    fun getUserEvents(@TmgUserId userId: String): Flowable<GoalUpdateMessage>
}
