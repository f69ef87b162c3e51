package io.wondrous.sns.api.tmg.profile

import io.reactivex.Single
import io.wondrous.sns.api.tmg.profile.request.ProfileBatchRequest
import io.wondrous.sns.api.tmg.profile.response.ProfileResponse
import io.wondrous.sns.api.tmg.profile.response.TmgBatchProfile
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Profiles of TMG users, by TMG user id ("network:id").
 */
interface TmgProfileApi {

    @GET("/profiles/{userId}")
    fun getProfile(@Path("userId") userId: String): Single<ProfileResponse>

    /**
     * One entry per request, in the same order; each carries its own status, so one missing
     * profile does not fail the others. An empty list only checks the session.
     */
    @POST("/profiles/batch")
    fun getProfilesBatch(@Body requests: List<ProfileBatchRequest>): Single<List<TmgBatchProfile>>
}
