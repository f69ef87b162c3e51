package io.wondrous.sns.data.realtime

import io.wondrous.sns.data.messages.TmgUserContestChangedMessage

import unnamed.EventStream

interface ContestRealtime {
    /**
     * Emits contest-change messages for the given user only.
     */
    fun userContestEvents(userId: String): EventStream<TmgUserContestChangedMessage>
}
