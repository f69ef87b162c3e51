package io.wondrous.sns.api.tmg.polls

import io.reactivex.Completable
import io.reactivex.Single
import io.wondrous.sns.api.tmg.economy.model.TmgPollVoteProduct
import io.wondrous.sns.api.tmg.exception.giftorders.TmgErrorConverter
import io.wondrous.sns.api.tmg.polls.request.CreatePollRequest
import io.wondrous.sns.api.tmg.polls.request.SendVoteRequest
import io.wondrous.sns.api.tmg.polls.response.TmgSendVoteResponse

/**
 * Hands every call to [delegate], whose annotations build the requests. Starting a poll and
 * voting pass their errors through [errorConverter], so a refused title or an exhausted vote count
 * arrives as its own exception; the other calls return the delegate's result unchanged.
 */
class TmgPollsWrapperApi(
    private val delegate: TmgPollsApi,
    private val errorConverter: TmgErrorConverter
) : TmgPollsApi {

    override fun createPoll(pollId: String, request: CreatePollRequest): Completable =
        delegate.createPoll(pollId, request)
            .onErrorResumeNext(errorConverter.resumeCompletable())

    override fun endPoll(pollId: String): Completable = delegate.endPoll(pollId)

    override fun getProductCatalog(): Single<List<TmgPollVoteProduct>> = delegate.getProductCatalog()

    override fun sendVote(pollId: String, voteId: String, request: SendVoteRequest): Single<TmgSendVoteResponse> =
        delegate.sendVote(pollId, voteId, request)
            .onErrorResumeNext(errorConverter.resumeSingle())
}
