/*
 * Turns a vote-sending failure into a failing Completable carrying a send-gift exception built
 * with the battler name and product.
 */
package io.wondrous.sns.battles

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.wondrous.sns.broadcast.misc.mapToSendGiftException
import io.wondrous.sns.data.model.VideoGiftProduct

internal class SendBattleVoteErrorMapper(
    private val battlerName: String,
    private val product: VideoGiftProduct
) : Function1<Throwable, CompletableSource> {

    /**
     * The result never completes normally; it only re-signals the mapped error.
     */
    override fun invoke(it: Throwable): CompletableSource =
        Completable.error(it.mapToSendGiftException(battlerName, product))
}
