package io.wondrous.sns.data

import io.wondrous.sns.data.model.polls.PollVoteProduct
import java.util.LinkedHashMap
import io.reactivex.Single

/**
 * The catalog is a LinkedHashMap with Float keys, so iteration keeps insertion order.
 * getProductByDiamonds also takes a Float.
 */
interface PollsRepository {

    /**
     * Requests catalog of available poll gifts.
     */
    fun getProductCatalog(): Single<LinkedHashMap<Float, PollVoteProduct>>

    /**
     * Returns poll gift matched with particular [diamonds].
     */
    fun getProductByDiamonds(diamonds: Float): Single<PollVoteProduct>

    /**
     * Sends poll vote request for the option at [optionIndex] to server.
     */
    fun sendVote(pollId: String, optionIndex: Int, productId: String): Single<Int>

    /**
     * Create new poll during broadcast.
     * @property [broadcastId] ID of existing broadcast
     * @property [title] poll title
     * @property [options] list of poll options
     * @property [diamonds] poll price
     * @property [duration] poll duration
     */
    fun createPoll(
        broadcastId: String,
        title: String,
        options: List<String>,
        diamonds: Float?,
        duration: Long?
    ): Single<Int>

    /**
     * Force poll stopping on server side.
     *
     * @property [pollId] poll ID
     */
    fun endPoll(pollId: String): Single<Int>

    companion object {
        // Retry limit, declared Long so it fits where a Long count is expected.
        const val MAX_RETRY = 3L
    }
}
