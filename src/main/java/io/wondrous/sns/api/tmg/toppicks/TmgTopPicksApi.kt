package io.wondrous.sns.api.tmg.toppicks

import io.reactivex.Completable
import io.reactivex.Single
import io.wondrous.sns.api.tmg.toppicks.model.TmgTopPicksAnswersPayload
import io.wondrous.sns.api.tmg.toppicks.model.TmgTopPicksAnswersResponse
import io.wondrous.sns.api.tmg.toppicks.model.TmgTopPicksLikePayload
import io.wondrous.sns.api.tmg.toppicks.model.TmgTopPicksMatchesResponse
import io.wondrous.sns.api.tmg.toppicks.model.TmgTopPicksQuestionsResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * Top picks: users answer questions, and are matched with the users whose answers fit theirs.
 */
interface TmgTopPicksApi {

    /** The answers of a user; an empty id means the current user. */
    @GET("top-picks/answers")
    fun getAnswers(@Query("userId") userId: String): Single<TmgTopPicksAnswersResponse>

    @GET("top-picks/questions")
    fun getQuestions(): Single<TmgTopPicksQuestionsResponse>

    /** The answers of a user that match the current user's answers. */
    @GET("top-picks/answers/matching")
    fun getMatchingAnswers(@Query("userId") userId: String): Single<TmgTopPicksAnswersResponse>

    @GET("top-picks/picks")
    fun getPicks(): Single<TmgTopPicksMatchesResponse>

    @PUT("top-picks/answers")
    fun updateAnswers(@Body payload: TmgTopPicksAnswersPayload): Completable

    @DELETE("top-picks/answers")
    fun deleteAnswers(): Completable

    @POST("top-picks/likes")
    fun likeAnswer(@Body payload: TmgTopPicksLikePayload): Completable
}
