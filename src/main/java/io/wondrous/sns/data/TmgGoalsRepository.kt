/*
 * Runs goal creation and ending through the goals REST API, and turns a user's realtime topic into
 * a stream of goal update messages. Create and end failures pass through mapException, which turns
 * known HTTP status codes into domain exceptions. Realtime events are parsed with Gson, kept only
 * when their application is goals, grouped by type, and only the four goal message types are
 * converted. The resulting stream is shared, so concurrent subscribers reuse one upstream
 * subscription.
 */
package io.wondrous.sns.data

import com.google.gson.Gson

import io.reactivex.Completable
import io.reactivex.Flowable

import io.wondrous.sns.api.tmg.goals.TmgGoalsApi
import io.wondrous.sns.api.tmg.goals.model.TmgGoalTarget
import io.wondrous.sns.api.tmg.goals.request.CreateGoalRequest
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeApi
import io.wondrous.sns.api.tmg.realtime.TopicEvent
import io.wondrous.sns.data.exception.ApiNotFoundException
import io.wondrous.sns.data.exception.SnsException
import io.wondrous.sns.data.exception.TemporarilyUnavailableException
import io.wondrous.sns.data.exception.goals.GoalsModerationException
import io.wondrous.sns.data.messages.TmgGoalUpdateMessage
import io.wondrous.sns.data.messages.TmgRealtimeMessage
import io.wondrous.sns.data.model.goals.GoalUpdateMessage
import io.wondrous.sns.data.realtime.MessageType
import io.wondrous.sns.data.tmg.converter.TmgConverter

import java.util.UUID

import javax.inject.Inject
import javax.inject.Singleton

import retrofit2.HttpException

@Singleton
class TmgGoalsRepository @Inject constructor(
        var converter: TmgConverter,
        private var goalsApi: TmgGoalsApi,
        private val realtimeApi: TmgRealtimeApi,
        private val gson: Gson
) : GoalsRepository {

    /**
     * Each call builds a new shared chain over the general topic of the given user.
     */
    override fun getUserEvents(userId: String): Flowable<GoalUpdateMessage> =
            realtimeApi.events("/general/user/$userId").flatMapGoalsRealtime()

    override fun createGoal(
            broadcastId: String, title: String, type: String, amount: Int
    ): Completable =
            goalsApi.createGoal(
                    UUID.randomUUID().toString(),
                    CreateGoalRequest(
                            broadcastId, title,
                            TmgGoalTarget(type, amount)
                    )
                )
                    .onErrorResumeNext {
                        // Replaces the API error with its mapped form; errors that are not
                        // HttpException pass through unchanged.
                        Completable.error(mapException(it))
                    }

    override fun endGoal(goalsId: String): Completable =
            goalsApi.endGoal(goalsId)
                    .onErrorResumeNext {
                        Completable.error(mapException(it))
                    }

    private fun Flowable<TopicEvent>.flatMapGoalsRealtime(): Flowable<GoalUpdateMessage> =
            map {
                // A parse failure here errors the whole stream, ending it for every sharing
                // subscriber.
                gson.fromJson(it.message, TmgRealtimeMessage::class.java)
            }
                    .filter { it.application == "goals" }
                    .groupBy { it.type }
                    .flatMap {
                        // Each group is keyed by message type; a GOAL_UPDATED group is mapped
                        // through the converter, while groups of other types complete without
                        // emitting.
                        when (it.key) {
                            MessageType.GOAL_CANCELED,
                            MessageType.GOAL_CREATED,
                            MessageType.GOAL_SUCCESSFUL,
                            MessageType.GOAL_UPDATED -> {
                                val message =
                                        it.map { converter.convertGoalUpdateMessage(it as TmgGoalUpdateMessage) }
                                message
                            }
                            // other message types are dropped
                            else -> it.ignoreElements().toFlowable<GoalUpdateMessage>()
                        }
                    }
                    .share()

    /**
     * Maps an HTTP status to a domain exception; for example 409 becomes an SnsException about an
     * already running goal, while an unlisted code such as 500 returns the original HttpException.
     */
    private fun mapException(exception: Throwable): Throwable {
        return when (exception) {
            is HttpException -> {
                when (exception.code()) {
                    503 -> TemporarilyUnavailableException("Goals does not exist")
                    404 -> ApiNotFoundException("API does not exist")
                    403 -> SnsException("Caller is not the streamer")
                    // The message embeds the Retrofit response's string form.
                    400 -> SnsException("Request failed with ${exception.response()}")
                    409 -> SnsException("There is already a running goal")
                    422 -> GoalsModerationException()
                    else -> exception
                }
            }
            else -> exception
        }
    }
}
