/*
 * Wraps the challenges REST API and the realtime event feed behind ChallengesRepository. Create
 * and end calls pass straight to the API, with HTTP failures rewritten by mapException into domain
 * exceptions. User events flow from a realtime topic through Gson parsing and grouping by type,
 * then through ChallengeGroupFlatMapper, which gets this repository, so only challenge updates
 * come out.
 */
package io.wondrous.sns.data

import com.google.gson.Gson

import io.reactivex.Completable
import io.reactivex.Flowable
import io.wondrous.sns.api.tmg.challenges.TmgChallengesApi
import io.wondrous.sns.api.tmg.challenges.model.TmgGoal
import io.wondrous.sns.api.tmg.challenges.request.CreateChallengeRequest
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeApi
import io.wondrous.sns.api.tmg.realtime.TopicEvent
import io.wondrous.sns.data.exception.ApiNotFoundException
import io.wondrous.sns.data.exception.SnsException
import io.wondrous.sns.data.exception.TemporarilyUnavailableException
import io.wondrous.sns.data.exception.challenges.ChallengesModerationException
import io.wondrous.sns.data.messages.TmgRealtimeMessage
import io.wondrous.sns.data.model.challenges.ChallengeUpdateMessage
import io.wondrous.sns.data.tmg.converter.TmgConverter

import java.util.UUID

import javax.inject.Inject

import retrofit2.HttpException

class TmgChallengesRepository @Inject constructor(
    var converter: TmgConverter,
    private var challengesApi: TmgChallengesApi,
    private val realtimeApi: TmgRealtimeApi,
    private val gson: Gson
) : ChallengesRepository {

    /**
     * A fresh random UUID string is generated on every call, so two calls with identical arguments
     * still send different ids.
     */
    override fun createChallenge(broadcastId: String, title: String, type: String, amount: Int): Completable {
        return challengesApi
            .createChallenge(UUID.randomUUID().toString(), CreateChallengeRequest(broadcastId, title, TmgGoal(type, amount)))
            .onErrorResumeNext { Completable.error(mapException(it)) }
    }

    override fun endChallenge(challengesId: String): Completable {
        return challengesApi
            .endChallenge(challengesId)
            .onErrorResumeNext { Completable.error(mapException(it)) }
    }

    override fun getUserEvents(userId: String): Flowable<ChallengeUpdateMessage> {
        // The topic path embeds the user id, for example user 42 subscribes to /general/user/42.
        return flatMapChallengesRealtime(realtimeApi.events("/general/user/$userId"))
    }

    // Parses realtime events, groups them by message type and maps the challenge ones
    private fun flatMapChallengesRealtime(source: Flowable<TopicEvent>): Flowable<ChallengeUpdateMessage> {
        // share() lets several subscribers reuse one upstream subscription to the realtime topic
        // instead of opening one each.
        return source
            .map {
                // Messages whose parsed type is null are filtered out next, so groupBy never
                // receives a null key.
                gson.fromJson(it.message, TmgRealtimeMessage::class.java)
            }
            .filter { it.type != null }
            .groupBy { it.type }
            .flatMap(ChallengeGroupFlatMapper(this))
            .share()
    }

    /**
     * Only an HttpException with one of the listed status codes is replaced; a 409 becomes an
     * SnsException about a running challenge, while a 500 or any non-HTTP error is returned
     * unchanged.
     */
    private fun mapException(throwable: Throwable): Throwable {
        return if (throwable is HttpException) {
            when (throwable.code()) {
                // The message embeds the Retrofit response's string form to keep failure details.
                400 -> SnsException("Request failed with ${throwable.response()}")
                403 -> SnsException("Caller is not the streamer")
                404 -> ApiNotFoundException("API does not exist")
                409 -> SnsException("There is already a running challenge")
                422 -> ChallengesModerationException()
                503 -> TemporarilyUnavailableException("Challenges does not exist")
                else -> throwable
            }
        } else throwable
    }
}
