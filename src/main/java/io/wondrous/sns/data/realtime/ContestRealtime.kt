/*
 * Declares a stream of contest-change messages for one user, chosen by user id.
 */
package io.wondrous.sns.data.realtime

import io.wondrous.sns.data.messages.TmgUserContestChangedMessage

import io.reactivex.Flowable

interface ContestRealtime {
    fun userContestEvents(userId: String): Flowable<TmgUserContestChangedMessage>
}
