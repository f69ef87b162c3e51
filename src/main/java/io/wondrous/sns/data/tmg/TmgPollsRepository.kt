/*
 * Creates polls and sends votes through the polls API. Each method builds a request object and
 * calls the API with a freshly generated random UUID string. It then routes the resulting Single
 * through the same error mapping, so HTTP failures reach callers as domain exceptions. The class
 * keeps no state of its own beyond its injected dependencies.
 */
package io.wondrous.sns.data.tmg

import io.reactivex.Single
import io.wondrous.sns.api.tmg.polls.TmgPollsApi
import io.wondrous.sns.api.tmg.polls.request.CreatePollRequest
import io.wondrous.sns.api.tmg.polls.request.SendVoteRequest
import io.wondrous.sns.data.PollsRepository
import io.wondrous.sns.data.exception.ApiNotFoundException
import io.wondrous.sns.data.exception.SnsException
import io.wondrous.sns.data.exception.TemporarilyUnavailableException
import io.wondrous.sns.data.tmg.converter.TmgConverter
import retrofit2.HttpException
import java.util.UUID
import javax.inject.Inject

class TmgPollsRepository @Inject constructor(
        var pollsApi: TmgPollsApi,
        var converter: TmgConverter
) : PollsRepository {
    override fun createPoll(
            broadcastId: String,
            title: String,
            options: List<String>,
            duration: Int?
    ): Single<Int> {
        val request = CreatePollRequest(
                broadcastId,
                title,
                options,
                duration
        )

        // A new UUID is generated on every call, so a repeated createPoll sends a different
        // identifier each time.
        return pollsApi.createPoll(UUID.randomUUID().toString(), request)
                .a(200)
                .onErrorResumeNext { throwable -> Single.error<Int>(mapException(throwable)) }
    }

    override fun sendVote(
            pollId: String,
            participantId: Int,
            productId: String
    ): Single<Int> {
        val request = SendVoteRequest(
                participantId,
                productId
        )

        // The poll ID comes first, followed by a new random UUID string generated for this vote.
        return pollsApi.sendVote(pollId, UUID.randomUUID().toString(), request)
                .a(200)
                .onErrorResumeNext { throwable -> Single.error<Int>(mapException(throwable)) }
    }

    /**
     * Translates HTTP 503, 404 and 400 into specific exceptions. Any other status, and any
     * throwable that is not an HttpException, is returned unchanged; for example, a 500 stays an
     * HttpException.
     */
    private fun mapException(throwable: Throwable): Throwable {
        if (throwable is HttpException) {
            when (val status = throwable.code()) {
                503 -> { //Polls is down
                    return TemporarilyUnavailableException("Polls is in maintenance")
                }
                404 -> { //Api does not exist
                    return ApiNotFoundException("API does not exist")
                }
                400 -> { //Request was rejected
                    // The message includes the Retrofit response's string form, so callers can see
                    // the rejected request's details.
                    return SnsException("Create Poll failed with ${throwable.response()}")
                }
            }
        }
        return throwable
    }
}
