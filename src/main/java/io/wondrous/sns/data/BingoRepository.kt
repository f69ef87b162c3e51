/*
 * Bingo operations: a broadcaster's status and the card catalog arrive as Observable streams,
 * while starting a card yields a single BingoStatus.
 */
package io.wondrous.sns.data

import io.wondrous.sns.data.model.gifts.bingo.BingoCard
import io.wondrous.sns.data.model.gifts.bingo.BingoStatus
import io.wondrous.sns.data.model.userids.TmgUserId

import io.reactivex.Single
import io.reactivex.Observable

interface BingoRepository {
    fun getBingoStatus(broadcasterId: @TmgUserId String): Observable<BingoStatus>

    fun startBingo(cardId: String): Single<BingoStatus>

    fun getBingoCatalog(): Observable<List<BingoCard>>
}
