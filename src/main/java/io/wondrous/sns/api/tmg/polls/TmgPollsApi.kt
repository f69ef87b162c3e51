package io.wondrous.sns.api.tmg.polls

import io.reactivex.Completable
import io.reactivex.Single
import io.wondrous.sns.api.tmg.economy.model.TmgPollVoteProduct
import io.wondrous.sns.api.tmg.polls.request.CreatePollRequest
import io.wondrous.sns.api.tmg.polls.request.SendVoteRequest
import io.wondrous.sns.api.tmg.polls.response.TmgSendVoteResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Polls in broadcasts: starting and ending one, the vote products, and paid votes. Ids made by
 * the client keep a resent request from acting twice.
 */
interface TmgPollsApi {

    @PUT("/polls/{pollId}")
    fun createPoll(@Path("pollId") pollId: String, @Body request: CreatePollRequest): Completable

    @DELETE("/polls/{pollId}")
    fun endPoll(@Path("pollId") pollId: String): Completable

    @GET("/polls/products")
    fun getProductCatalog(): Single<List<TmgPollVoteProduct>>

    @PUT("/polls/{pollId}/votes/{voteId}")
    fun sendVote(
        @Path("pollId") pollId: String,
        @Path("voteId") voteId: String,
        @Body request: SendVoteRequest
    ): Single<TmgSendVoteResponse>
}
