package io.wondrous.sns.data

import io.wondrous.sns.data.model.gifts.bingo.BingoCard
import io.wondrous.sns.data.model.gifts.bingo.BingoStatus
import io.wondrous.sns.data.model.userids.TmgUserId

import unnamed.RxSingle
import unnamed.Observable2

interface BingoRepository {
    /**
     * broadcasterId must be a TmgUserId. The status is a stream, while startBingo emits once.
     */
    fun getBingoStatus(broadcasterId: @TmgUserId String): Observable2<BingoStatus>

    fun startBingo(cardId: String): RxSingle<BingoStatus>

    fun getBingoCatalog(): Observable2<List<BingoCard>>
}
